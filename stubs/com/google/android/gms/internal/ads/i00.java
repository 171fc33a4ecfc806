// Stand-in for a Mobile Ads SDK internal module (R8 name i00): b is its value.
package com.google.android.gms.internal.ads;

public class i00 {
    public vo0 b;
}
