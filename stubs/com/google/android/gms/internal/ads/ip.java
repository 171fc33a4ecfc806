// Stand-in for the Mobile Ads RewardedAd. Plain stand-in: no ad is ever available, so a load
// always ends in onAdFailedToLoad (posted to the main thread) and no instance is ever made.
package com.google.android.gms.internal.ads;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import app.adcallbacks.LoadCallback;
import app.adload.LoadError;
import app.adload.LoadRequest;

public final class ip {
    /** Holds the show callback in G. */
    public final ka_2.Callbacks c = new ka_2.Callbacks();

    public static void a(Context context, String adUnitId, LoadRequest request, LoadCallback callback) {
        // Reported later on the main thread, as the ads SDK does.
        new Handler(Looper.getMainLooper()).post(() -> callback.onAdFailedToLoad(new LoadError()));
    }

    /** Shows the ad; none exists. */
    public void b(Activity activity, s5.m_2 onReward) {
    }
}
