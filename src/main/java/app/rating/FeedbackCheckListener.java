/*
 * Forwards each check-box change to the owning dialog so it can decide again whether the submit
 * button should be enabled. The stored index selects a switch branch, but every branch makes the
 * same refreshSubmitState call, so the index has no effect on the outcome.
 */
package app.rating;

import android.widget.CompoundButton;

public final class FeedbackCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final int index;
    public final RatingDialog dialog;

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        switch (index) {
            case 0:
                dialog.refreshSubmitState();
                break;
            case 1:
                dialog.refreshSubmitState();
                break;
            case 2:
                dialog.refreshSubmitState();
                break;
            case 3:
                dialog.refreshSubmitState();
                break;
            default:
                dialog.refreshSubmitState();
                break;
        }
    }

    public FeedbackCheckListener(RatingDialog ratingDialog, int index) {
        this.index = index;
        dialog = ratingDialog;
    }
}
