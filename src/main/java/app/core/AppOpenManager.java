/*
 * Keeps at most one app-open ad cached, loads it on demand and shows it over the current activity.
 * Activity callbacks track which activity is current. A process-level observer created in the
 * constructor calls isAdAvailable, showAdIfAvailable and loadAd when the app returns to the
 * foreground. The fields appOpenAd, loadTime and isShowingAd are shared with AppOpenLoadCallback,
 * which fills them when a request ends. A load must succeed before a show, since showAdIfAvailable
 * reads appOpenAd without a null check.
 */
package app.core;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.RemoteException;

import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.android.gms.internal.ads.ka_2;
import com.cytatia.videoplayer.activity.MyApplication;
import com.cytatia.videoplayer.activity.SplashActivity;

import java.util.Date;

import app.adload.LoadRequest;
import app.adsruntime.AdsClient;
import app.adsruntime.AdsRuntime;
import app.callbacks.SplashCallback;
import app.common.Preconditions;
import registry.ServiceRegistry;
import logging.AdLog;
import app.measurement.TaskHandler;
import app.remote.RemoteWrapper;
import builder.RequestBuilder;
import app.userconsent.ConsentState;

public final class AppOpenManager implements Application.ActivityLifecycleCallbacks {
    public Activity currentActivity;
    public final com.cytatia.videoplayer.activity.MyApplication myApplication;
    public ka_2 appOpenAd = null;
    public long loadTime = 0;
    /**
     * Set true once a load request is sent and cleared by AppOpenLoadCallback on success or
     * failure, so it blocks overlapping requests rather than marking a visible ad.
     */
    public boolean isShowingAd = false;
    public boolean isLoadingAd = false;

    public AppOpenManager(com.cytatia.videoplayer.activity.MyApplication application) {
        this.myApplication = application;
        // Both registrations happen here, so activity tracking starts as soon as the manager
        // exists, before any ad is loaded.
        application.registerActivityLifecycleCallbacks(this);
        AppOpenLifecycleObserver observer = new AppOpenLifecycleObserver(this);
        ProcessLifecycleOwner.get().getLifecycle().addObserver(observer);
    }

    public final boolean isAdAvailable() {
        // A loaded ad counts as expired after four hours.
        return this.appOpenAd != null && new Date().getTime() - this.loadTime < 14400000;
    }

    public final void loadAd() {
        // Returns early without consent, or while a cached ad is still under four hours old, so a
        // fresh ad is never replaced.
        if (!((ConsentState) ServiceRegistry.getInstance(this.myApplication).consent).canRequestAds() || isAdAvailable()) {
            return;
        }
        AdsRuntime runtime = AdsRuntime.getInstance();
        com.cytatia.videoplayer.activity.MyApplication context = this.myApplication;
        runtime.initialize(context, null);

        // The runtime is initialized just above because the state check below requires its client
        // to be set.
        AdsRuntime mutedRuntime = AdsRuntime.getInstance();
        synchronized (mutedRuntime.lock) {
            Preconditions.checkState("MobileAds.initialize() must be called prior to setting app muted state.", mutedRuntime.client != null);
            try {
                AdsClient client = (AdsClient) mutedRuntime.client;
                client.setAppMuted(true);
            } catch (RemoteException e) {
                // A failed mute call is only logged; the load still goes ahead.
                AdLog.warn("Unable to set app mute state.", e);
            }
        }

        String decoded = new TaskHandler(context, 19).decrypt("bZBIc2qme0MlvKhDJ4FKT8O/aLj8zCwd50AZ/Ow0PCDVzFMa4RPkM6nHt32gbveP");
        // The in-flight check comes after initialization and muting, so a repeated call while a
        // request is pending still runs those steps before returning.
        if (decoded == null || isShowingAd) return;

        AppOpenLoadCallback callback = new AppOpenLoadCallback(this);
        RequestBuilder request = new RequestBuilder(18);
        ka_2.a(this.myApplication, decoded, new LoadRequest(request), callback);
        // Marked only after the request is handed off; AppOpenLoadCallback clears it again when
        // the request ends.
        this.isShowingAd = true;
    }

    /**
     * Precondition: appOpenAd must be non-null, which the lifecycle observer checks through
     * isAdAvailable before calling. splashCallback may be null.
     */
    public final void showAdIfAvailable(final Activity activity, final SplashCallback splashCallback) {
        // While isLoadingAd is set nothing is shown, and a splash caller is sent straight on to
        // the main activity instead.
        if (this.isLoadingAd) {
            if (splashCallback != null) {
                SplashActivity splash = splashCallback.activity;
                int i = SplashActivity.DEFAULT_VALUE;
                splash.openMainActivity();
                return;
            }
            return;
        }
        com.google.ads.mediation.d_2 callback = new com.google.ads.mediation.d_2(this, splashCallback);
        ka_2 ad = this.appOpenAd;
        ad.b.G = callback;
        try {
            ad.a.U3(new RemoteWrapper(activity), ad.b);
        } catch (RemoteException e) {
            // The RemoteException is logged and swallowed, so the caller gets no signal of the
            // failure from this method.
            AdLog.error("#007 Could not call remote method.", e);
        }
    }

    @Override
    public final void onActivityCreated(Activity activity, Bundle bundle) {
    }

    @Override
    public final void onActivityDestroyed(Activity activity) {
        // Cleared when any activity is destroyed, whichever one it is; the next start or resume
        // sets it again.
        this.currentActivity = null;
    }

    @Override
    public final void onActivityPaused(Activity activity) {
    }

    @Override
    public final void onActivityResumed(Activity activity) {
        this.currentActivity = activity;
    }

    @Override
    public final void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    @Override
    public final void onActivityStarted(Activity activity) {
        // Set on start as well as on resume, so a started but not yet resumed activity already
        // counts as current.
        this.currentActivity = activity;
    }

    @Override
    public final void onActivityStopped(Activity activity) {
    }
}
