// Stand-in for the Mobile Ads SDK's bundled ExoPlayer NetworkTypeObserver: keeps the last network
// type reported.
package com.google.android.gms.internal.ads;

public class rp0 {
    public int networkType;

    public static void e(int networkType, rp0 observer) {
        observer.networkType = networkType;
    }
}
