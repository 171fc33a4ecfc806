// Stand-in for a Mobile Ads SDK overlay event: a = event code, b = token. No ad SDK sends any.
package com.google.android.gms.internal.ads;

public class hu0 {
    public int a;
    public String b;
}
