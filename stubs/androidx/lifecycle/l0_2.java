// Stand-in for Material SwipeDismissBehavior.SettleRunnable (the app's files name it
// androidx.lifecycle.l0_2): keeps a released view settling, a frame at a time, until it rests.
package androidx.lifecycle;

import android.view.View;

import com.google.android.material.behavior.SwipeDismissBehavior;

public final class l0_2 implements Runnable {
    private final SwipeDismissBehavior behavior;
    private final View view;

    public l0_2(SwipeDismissBehavior behavior, View view, boolean dismiss) {
        this.behavior = behavior;
        this.view = view;
    }

    @Override
    public void run() {
        if (behavior.viewDragHelper != null && behavior.viewDragHelper.continueSettling(true)) {
            view.postOnAnimation(this);
        }
    }
}
