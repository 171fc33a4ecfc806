// Stand-in for a Mobile Ads SDK object told about a broadcast (R8 name m8_2); no ad SDK runs.
package com.google.android.gms.internal.ads;

public class m8_2 {
    public void d() {
    }
}
