/*
 * Decides, each time the whole app returns to the foreground, whether to show a cached app-open ad
 * or fetch a new one through the shared AppOpenManager. The manager registers this observer with
 * the process lifecycle, so onStart fires once per return to the foreground, not once per
 * activity.
 */
package app.core;

import android.app.Activity;

import androidx.lifecycle.LifecycleOwner;

import com.cytatia.videoplayer.activity.ActivityDefault;
import com.cytatia.videoplayer.activity.ActivityPlaylist;
import com.cytatia.videoplayer.activity.ActivityRecently;
import com.cytatia.videoplayer.activity.ActivityRemote;

/**
 * Runs show-or-load for AppOpenManager from lifecycle callbacks; every callback except onStart is empty.
 */
public final class AppOpenLifecycleObserver implements androidx.lifecycle.DefaultLifecycleObserver {
    public final AppOpenManager manager;

    public AppOpenLifecycleObserver(AppOpenManager manager) {
        this.manager = manager;
    }

    @Override
    public final void onCreate(LifecycleOwner owner) {
    }

    @Override
    public final void onResume(LifecycleOwner owner) {
    }

    @Override
    public final void onPause(LifecycleOwner owner) {
    }

    @Override
    public final void onStop(LifecycleOwner owner) {
    }

    @Override
    public final void onDestroy(LifecycleOwner owner) {
    }

    @Override
    public final void onStart(LifecycleOwner owner) {
        AppOpenManager appOpenManager = manager;
        // Both show and load are skipped whenever isEnabledByDefault returns true.
        if (!AppPreferences.getInstance(appOpenManager.myApplication).isEnabledByDefault()) {
            if (appOpenManager.isAdAvailable()) {
                Activity activity = appOpenManager.currentActivity;
                // A fresh ad is shown only over these four screens. Over any other activity, or
                // when no activity is current, the ad stays cached for a later start.
                if (!(activity instanceof ActivityDefault) && !(activity instanceof ActivityRemote) && !(activity instanceof ActivityPlaylist) && !(activity instanceof ActivityRecently)) {
                    return;
                }
                appOpenManager.showAdIfAvailable(activity, null);
                return;
            }
            // With no fresh ad, a load starts. loadAd itself returns early without consent or
            // while a request is in flight.
            appOpenManager.loadAd();
        }
    }
}
