// Stand-in for AndroidX ReportFragment.LifecycleCallbacks (androidx.lifecycle, lifecycle-runtime;
// the files name it androidx.lifecycle.h0_2): on API 29+ hands an activity's lifecycle events to
// the activity's LifecycleRegistry, when it has one.
package androidx.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

public final class h0_2 implements Application.ActivityLifecycleCallbacks {
    /** The Kotlin companion the callers touch to load the class. */
    public static final Object Companion = new Object();

    private static void dispatch(Activity activity, Lifecycle.Event event) {
        if (activity instanceof LifecycleOwner) {
            Lifecycle lifecycle = ((LifecycleOwner) activity).getLifecycle();
            if (lifecycle instanceof LifecycleRegistry) ((LifecycleRegistry) lifecycle).handleLifecycleEvent(event);
        }
    }

    @Override public void onActivityCreated(Activity activity, Bundle state) { }
    @Override public void onActivityPostCreated(Activity activity, Bundle state) { dispatch(activity, Lifecycle.Event.ON_CREATE); }
    @Override public void onActivityStarted(Activity activity) { }
    @Override public void onActivityPostStarted(Activity activity) { dispatch(activity, Lifecycle.Event.ON_START); }
    @Override public void onActivityResumed(Activity activity) { }
    @Override public void onActivityPostResumed(Activity activity) { dispatch(activity, Lifecycle.Event.ON_RESUME); }
    @Override public void onActivityPrePaused(Activity activity) { dispatch(activity, Lifecycle.Event.ON_PAUSE); }
    @Override public void onActivityPaused(Activity activity) { }
    @Override public void onActivityPreStopped(Activity activity) { dispatch(activity, Lifecycle.Event.ON_STOP); }
    @Override public void onActivityStopped(Activity activity) { }
    @Override public void onActivitySaveInstanceState(Activity activity, Bundle state) { }
    @Override public void onActivityPreDestroyed(Activity activity) { dispatch(activity, Lifecycle.Event.ON_DESTROY); }
    @Override public void onActivityDestroyed(Activity activity) { }
}
