// Stand-in for AndroidX ProcessLifecycleOwner (androidx.lifecycle, lifecycle-process; the files name
// it androidx.lifecycle.f0_2): the lifecycle of the whole app process, STARTED while any activity
// is started and RESUMED while any is resumed; pause and stop come 700 ms after the last activity
// goes, so a configuration change does not count. ProcessLifecycleInitializer sets it up.
package androidx.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

/**
 * Counts started and resumed activities in onActivityStarted and onActivityResumed, which run
 * inside the activity's super.onStart and super.onResume, so the process can move before the
 * activity's own onStart or onResume returns. AndroidX counts them only after those methods
 * return, through post-start and post-resume callbacks, or a report fragment on older releases.
 */
public final class ProcessLifecycleOwner implements LifecycleOwner {
    private static final long TIMEOUT_MS = 700;
    private static final ProcessLifecycleOwner INSTANCE = new ProcessLifecycleOwner();

    private final LifecycleRegistry registry = new LifecycleRegistry(this);
    private int startedCounter;
    private int resumedCounter;
    private boolean pauseSent = true;
    private boolean stopSent = true;
    private Handler handler;
    private final Runnable delayedPauseRunnable = () -> {
        dispatchPauseIfNeeded();
        dispatchStopIfNeeded();
    };

    private ProcessLifecycleOwner() {
    }

    public static ProcessLifecycleOwner get() {
        return INSTANCE;
    }

    @Override
    public Lifecycle getLifecycle() {
        return registry;
    }

    static void init(Context context) {
        INSTANCE.attach(context);
    }

    private void attach(Context context) {
        if (handler != null) return;
        handler = new Handler(Looper.getMainLooper());
        registry.handleLifecycleEvent(Lifecycle.Event.ON_CREATE);
        Application application = (Application) context.getApplicationContext();
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override public void onActivityCreated(Activity activity, Bundle state) { }
            @Override public void onActivityStarted(Activity activity) { activityStarted(); }
            @Override public void onActivityResumed(Activity activity) { activityResumed(); }
            @Override public void onActivityPaused(Activity activity) { activityPaused(); }
            @Override public void onActivityStopped(Activity activity) { activityStopped(); }
            @Override public void onActivitySaveInstanceState(Activity activity, Bundle state) { }
            @Override public void onActivityDestroyed(Activity activity) { }
        });
    }

    private void activityStarted() {
        startedCounter++;
        if (startedCounter == 1 && stopSent) {
            registry.handleLifecycleEvent(Lifecycle.Event.ON_START);
            stopSent = false;
        }
    }

    private void activityResumed() {
        resumedCounter++;
        if (resumedCounter == 1) {
            if (pauseSent) {
                registry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME);
                pauseSent = false;
            } else {
                handler.removeCallbacks(delayedPauseRunnable);
            }
        }
    }

    private void activityPaused() {
        resumedCounter--;
        if (resumedCounter == 0) handler.postDelayed(delayedPauseRunnable, TIMEOUT_MS);
    }

    private void activityStopped() {
        startedCounter--;
        dispatchStopIfNeeded();
    }

    private void dispatchPauseIfNeeded() {
        if (resumedCounter == 0) {
            pauseSent = true;
            registry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE);
        }
    }

    private void dispatchStopIfNeeded() {
        if (startedCounter == 0 && pauseSent) {
            registry.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
            stopSent = true;
        }
    }
}
