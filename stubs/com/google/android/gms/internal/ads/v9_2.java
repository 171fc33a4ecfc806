// Stand-in for a Mobile Ads SDK object told about a broadcast (R8 name v9_2); no ad SDK runs.
package com.google.android.gms.internal.ads;

public class v9_2 {
    public void c(int event) {
    }
}
