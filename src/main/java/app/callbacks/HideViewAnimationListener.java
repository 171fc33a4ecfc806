/*
 * Hides the activity's markView when an animation using this listener finishes, so the view stays
 * on screen while the animation plays. The listener keeps the activity and a mode number set at
 * construction. Start and repeat events do nothing.
 */
package app.callbacks;

import android.view.View;
import android.view.animation.Animation;

import com.cytatia.videoplayer.activity.ActivityVideoView;

public final class HideViewAnimationListener implements Animation.AnimationListener {
    public final int mode;
    public final ActivityVideoView view;

    public HideViewAnimationListener(ActivityVideoView activityVideoView, int mode) {
        this.mode = mode;
        this.view = activityVideoView;
    }

    @Override // android.view.animation.Animation.AnimationListener
    public final void onAnimationEnd(Animation animation) {
        switch (this.mode) {
            case 0:
                // GONE rather than INVISIBLE also frees the view's layout space. Mode 0 and every
                // other mode take this same step.
                this.view.markView.setVisibility(View.GONE);
                return;
            default:
                this.view.markView.setVisibility(View.GONE);
                return;
        }
    }

    @Override // android.view.animation.Animation.AnimationListener
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override // android.view.animation.Animation.AnimationListener
    public final void onAnimationStart(Animation animation) {
    }
}
