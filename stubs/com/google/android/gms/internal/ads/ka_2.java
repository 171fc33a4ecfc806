// Stand-in for the Mobile Ads AppOpenAd. Plain stand-in: no ad is ever available, so a load
// always ends in onAdFailedToLoad (posted to the main thread) and no instance is ever made.
package com.google.android.gms.internal.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;

import app.adcallbacks.LoadCallback;
import app.adload.LoadError;
import app.adload.LoadRequest;
import app.remote.RemoteWrapper;

public final class ka_2 {
    /** The remote ad. */
    public final Remote a = new Remote();
    /** Holds the show callback in G. */
    public final Callbacks b = new Callbacks();

    public static void a(Context context, String adUnitId, LoadRequest request, LoadCallback callback) {
        // Reported later on the main thread, as the ads SDK does.
        new Handler(Looper.getMainLooper()).post(() -> callback.onAdFailedToLoad(new LoadError()));
    }

    public static final class Remote {
        /** Shows the ad. */
        public void U3(RemoteWrapper activity, Callbacks callbacks) throws RemoteException {
        }
    }

    public static final class Callbacks {
        public Object G;
    }
}
