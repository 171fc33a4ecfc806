/*
 * Runs delayed steps for the rating dialog, with the action code chosen at construction. Code 0
 * reveals one star per run and reposts itself. Code 1 shows the feedback icon, and other codes
 * dismiss the dialog. The two UI steps check isShowing, so a step that fires after the dialog has
 * closed does nothing.
 */
package app.rating;

import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.cytatia.videoplayer.R;

public final class RatingRunnable implements Runnable {
    public final int action;
    public final RatingDialog dialog;

    @Override
    public final void run() {
        int which = action;
        RatingDialog ratingDialog = dialog;
        switch (which) {
            case 0:
                if (ratingDialog.isShowing() && ratingDialog.starViews != null) {
                    int step = ratingDialog.animStep;
                    ImageView[] stars = ratingDialog.starViews;
                    // With five stars the step runs at animStep 0 to 4, with one animated per 200
                    // ms. Reposting stops when nextStep reaches 5, so there are five runs in
                    // total.
                    if (step < stars.length) {
                        stars[step].setImageResource(R.drawable.library_rate_app_ic_star);
                        stars[ratingDialog.animStep].startAnimation(AnimationUtils.loadAnimation(ratingDialog.getContext(), R.anim.library_rate_app_anim_start));
                        int nextStep = ratingDialog.animStep + 1;
                        ratingDialog.animStep = nextStep;
                        if (nextStep < stars.length) {
                            ratingDialog.handler.postDelayed(ratingDialog.starAnimRunnable, 200L);
                        }
                    }
                }
                break;
            case 1:
                if (ratingDialog.isShowing() && ratingDialog.iconView != null) {
                    ratingDialog.iconView.setImageResource(R.drawable.library_rate_app_ic_feedback);
                    ratingDialog.iconView.startAnimation(AnimationUtils.loadAnimation(ratingDialog.getContext(), R.anim.library_rate_app_amin_icon_feedback));
                }
                break;
            // Used with code 2 after feedback is sent, so the dialog closes only after the send
            // animation has had 500 ms.
            default:
                ratingDialog.dismiss();
                break;
        }
    }

    public RatingRunnable(RatingDialog ratingDialog, int action) {
        this.action = action;
        dialog = ratingDialog;
    }
}
