// Stand-in for the Mobile Ads SDK's bundled ExoPlayer NetworkTypeObserver: a reported network
// type is dropped.
package com.google.android.gms.internal.ads;

public class rp0 {
    public static void e(int networkType, rp0 observer) {
    }
}
