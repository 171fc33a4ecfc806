/*
 * Deferred action that, when run, asks the application's AppOpenManager to load an app-open ad; it
 * shows nothing itself. Before that, it checks consent through the service registry and the state
 * of the captured activity.
 */
package app.core;

import android.app.Activity;
import android.app.Application;

import com.cytatia.videoplayer.activity.ActivityDefault;
import com.cytatia.videoplayer.activity.MyApplication;

import app.callbacks.ActivityDefaultListener;
import registry.ServiceRegistry;
import app.settings.Action;
import app.userconsent.ConsentState;

public final class DeferredAdShower implements Action {
    public final ServiceRegistry appComponent;
    public final ActivityDefaultListener activityRef;
    public final Activity activity;

    public DeferredAdShower(Activity activity, ServiceRegistry appComponent, ActivityDefaultListener activityRef) {
        this.appComponent = appComponent;
        this.activityRef = activityRef;
        this.activity = activity;
    }

    @Override
    public final void execute() {
        ServiceRegistry appComponent = this.appComponent;
        // getClass() throws a NullPointerException at once if the registry is null, before any
        // other work.
        appComponent.getClass();
        ActivityDefaultListener activityRef = this.activityRef;
        // With no listener nothing happens. A finishing or destroyed activity, or missing consent,
        // also stops the load.
        if (activityRef != null) {
            Activity activity = this.activity;
            if (activity.isFinishing() || activity.isDestroyed() || !((ConsentState) appComponent.consent).canRequestAds()) {
                return;
            }
            int i = ActivityDefault.DEFAULT_ITEM_TYPE;
            Application application = activityRef.activity.getApplication();
            // The application comes from the listener's activity, not from the captured one, and
            // any application other than MyApplication is skipped.
            if (application instanceof com.cytatia.videoplayer.activity.MyApplication) {
                ((com.cytatia.videoplayer.activity.MyApplication) application).appOpenManager.loadAd();
            }
        }
    }
}
