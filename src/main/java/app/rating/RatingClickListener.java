/*
 * Handles every click in the rating dialog, and the action code chosen at construction decides the
 * response. Codes 1 to 5 pick stars, 0 and 9 close the dialog, and 6 submits the rating. On a
 * rating below five, code 6 swaps in the feedback layout and rewires its controls to codes 9 and
 * 10. On five stars it turns the same views into a store prompt that uses codes 7 and 8.
 * Shown-count and quota state is written to the RatingStore preferences held in the dialog's
 * callback.
 */
package app.rating;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Handler;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytatia.videoplayer.R;

import app.callbacks.ListenerHolder;

public final class RatingClickListener implements View.OnClickListener {
    public final int action;
    public final RatingDialog dialog;

    @Override
    public final void onClick(View view) {
        // The index starts at 0 and is shared by two paths. The feedback branch of case 6 uses it
        // as the first box's listener index, and the five-star branch and the default case use it
        // as a loop counter.
        int which = action;
        int index = 0;
        RatingDialog ratingDialog = dialog;
        switch (which) {
            // Cancel on the first screen. It postpones the next prompt and counts this showing
            // before the dialog closes.
            case 0:
                ListenerHolder listenerHolder = ratingDialog.callback;
                // The callback may be null, and then no preferences are touched, but the dialog
                // still closes.
                if (listenerHolder != null) {
                    RatingStore ratingStore = (RatingStore) listenerHolder.value;
                    // A missing counter reads as 0, so the first cancel stores 1.
                    int timesShown = ratingStore.prefs.getInt("times_show", 0) + 1;
                    SharedPreferences.Editor editor = ratingStore.prefs.edit();
                    long currentTimeMillis = System.currentTimeMillis();
                    // The next allowed showing is now plus intervalDays days in milliseconds. With
                    // intervalDays 1 that is now + 86,400,000.
                    editor.putLong("day_show_review", ratingStore.intervalDays * 86400000L + currentTimeMillis);
                    editor.putInt("times_show", timesShown);
                    // With maxShows 5, the fifth cancel (timesShown 5) marks the quota as used and
                    // logs a "quota" event.
                    if (timesShown >= ratingStore.maxShows) {
                        editor.putBoolean("is_quota", true);
                        RatingDialog.logRatingEvent(ratingStore.context, "quota");
                    }
                    editor.apply();
                }
                ratingDialog.dismiss();
                break;
            // Codes 1 to 5 come from the five stars and pass the star count straight to setRating.
            case 1:
                ratingDialog.setRating(1);
                break;
            case 2:
                ratingDialog.setRating(2);
                break;
            case 3:
                ratingDialog.setRating(3);
                break;
            case 4:
                ratingDialog.setRating(4);
                break;
            case 5:
                ratingDialog.setRating(5);
                break;
            // Submit on the first screen. The button is enabled only by setRating, so
            // selectedStars is 1 to 5 here. Any submission marks the quota as used, so the prompt
            // is not offered again.
            case 6:
                ListenerHolder storeHolder = ratingDialog.callback;
                if (storeHolder != null) {
                    ((RatingStore) storeHolder.value).prefs.edit().putBoolean("is_quota", true).apply();
                }
                // Ratings below five lead to the in-dialog feedback form. Five stars lead to the
                // store prompt.
                if (ratingDialog.selectedStars < 5) {
                    // Replacing the content view makes the earlier button, icon and title
                    // references point at detached views, so each one is looked up again and
                    // reassigned before use.
                    ratingDialog.setContentView(R.layout.library_rate_layout_dialog_feedback);
                    ratingDialog.cancelButton = (ImageButton) ratingDialog.findViewById(R.id.button_cancel);
                    ratingDialog.cancelButton.setOnClickListener(new RatingClickListener(ratingDialog, 9));
                    ratingDialog.rateButton = (Button) ratingDialog.findViewById(R.id.button_rate);
                    // Submit stays disabled until a box is checked, which is enforced through
                    // FeedbackCheckListener and refreshSubmitState.
                    ratingDialog.disableSubmit();
                    ratingDialog.rateButton.setOnClickListener(new RatingClickListener(ratingDialog, 10));
                    ratingDialog.iconView = (ImageView) ratingDialog.findViewById(R.id.image_icon);
                    ratingDialog.titleText = (TextView) ratingDialog.findViewById(R.id.text_title);
                    // After 500 ms the runnable swaps the icon for the feedback image, but only if
                    // the dialog is still showing.
                    new Handler().postDelayed(new RatingRunnable(ratingDialog, 1), 500L);
                    // The five boxes fill feedbackBoxes in a fixed order. The default case below
                    // maps the same positions to the logged names, so the two orders must match.
                    CheckBox[] feedbackBoxes = ratingDialog.feedbackBoxes;
                    CheckBox faultyBox = (CheckBox) ratingDialog.findViewById(R.id.checkbox_faulty);
                    feedbackBoxes[0] = faultyBox;
                    // The index is still 0 at this point, so the first box gets listener index 0.
                    faultyBox.setOnCheckedChangeListener(new FeedbackCheckListener(ratingDialog, index));
                    CheckBox translationBox = (CheckBox) ratingDialog.findViewById(R.id.checkbox_translation);
                    feedbackBoxes[1] = translationBox;
                    translationBox.setOnCheckedChangeListener(new FeedbackCheckListener(ratingDialog, 1));
                    CheckBox interfaceBox = (CheckBox) ratingDialog.findViewById(R.id.checkbox_interface);
                    feedbackBoxes[2] = interfaceBox;
                    interfaceBox.setOnCheckedChangeListener(new FeedbackCheckListener(ratingDialog, 2));
                    CheckBox difficultUseBox = (CheckBox) ratingDialog.findViewById(R.id.checkbox_difficult_use);
                    feedbackBoxes[3] = difficultUseBox;
                    difficultUseBox.setOnCheckedChangeListener(new FeedbackCheckListener(ratingDialog, 3));
                    CheckBox manyAdsBox = (CheckBox) ratingDialog.findViewById(R.id.checkbox_many_ads);
                    feedbackBoxes[4] = manyAdsBox;
                    manyAdsBox.setOnCheckedChangeListener(new FeedbackCheckListener(ratingDialog, 4));
                } else {
                    // This keeps the current layout. Hiding all five stars turns the screen into a
                    // thank-you prompt.
                    ImageView[] stars = ratingDialog.starViews;
                    int length = stars.length;
                    while (index < length) {
                        stars[index].setVisibility(View.GONE);
                        index++;
                    }
                    // The cancel button and the rate button are rebound to codes 7 and 8 so that
                    // the store choice is logged.
                    ratingDialog.cancelButton.setOnClickListener(new RatingClickListener(ratingDialog, 7));
                    ratingDialog.iconView.clearAnimation();
                    ratingDialog.titleText.setText(ratingDialog.getContext().getString(R.string.library_rate_we_happy_rate_app));
                    ratingDialog.rateButton.setText(ratingDialog.getContext().getString(R.string.library_rate_reviews_on_googleplay));
                    ratingDialog.rateButton.setBackgroundResource(R.drawable.library_rate_app_bg_button_feedback);
                    ratingDialog.rateButton.setOnClickListener(new RatingClickListener(ratingDialog, 8));
                }
                // Logs the chosen rating as a label, such as "3 star" for selectedStars 3.
                RatingDialog.logRatingEvent(ratingDialog.getContext(), ratingDialog.selectedStars + " star");
                break;
            // Decline on the store prompt. It logs "cancel" and closes.
            case 7:
                ratingDialog.logStoreEvent("cancel");
                ratingDialog.dismiss();
                break;
            case 8:
                Context context = ratingDialog.getContext();
                String packageName = context.getApplicationContext().getPackageName();
                // The market: scheme opens the store app when one can handle it.
                Uri marketUri = Uri.parse("market://details?id=" + packageName);
                try {
                    Intent intent = new Intent("android.intent.action.VIEW");
                    intent.setData(marketUri);
                    context.startActivity(intent);
                } catch (Exception marketError) {
                    // No store app available, fall back to the web page.
                    try {
                        // If starting the store app throws, the same listing is opened as a web
                        // page. If that also fails, the error is only printed.
                        Uri webUri = Uri.parse("https://play.google.com/store/apps/details?id=" + packageName);
                        Intent webIntent = new Intent("android.intent.action.VIEW");
                        webIntent.setData(webUri);
                        context.startActivity(webIntent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // The "rate" event is logged and the dialog closes whether or not either intent
                // started.
                ratingDialog.logStoreEvent("rate");
                ratingDialog.dismiss();
                break;
            // Close button on the feedback form. It only dismisses, and no feedback is logged.
            case 9:
                ratingDialog.dismiss();
                break;
            // Code 10 is feedback submit. Disabling the button first keeps a second tap from
            // logging the same feedback twice.
            default:
                ratingDialog.disableSubmit();
                while (true) {
                    CheckBox[] boxes = ratingDialog.feedbackBoxes;
                    // Each checked box logs one event named by its position. For example, boxes 0
                    // and 4 checked log "faulty" and "many_ads".
                    if (index < boxes.length) {
                        if (boxes[index].isChecked()) {
                            switch (index) {
                                case 0:
                                    ratingDialog.logFeedback("faulty");
                                    break;
                                case 1:
                                    ratingDialog.logFeedback("translation");
                                    break;
                                case 2:
                                    ratingDialog.logFeedback("interface");
                                    break;
                                case 3:
                                    ratingDialog.logFeedback("difficult_use");
                                    break;
                                case 4:
                                    ratingDialog.logFeedback("many_ads");
                                    break;
                            }
                        }
                        index++;
                    } else {
                        // After the loop, the send animation plays and a runnable dismisses the
                        // dialog 500 ms later, so the animation can run first.
                        ratingDialog.iconView.startAnimation(AnimationUtils.loadAnimation(ratingDialog.getContext(), R.anim.library_rate_app_amin_icon_send_feedback));
                        new Handler().postDelayed(new RatingRunnable(ratingDialog, 2), 500L);
                        break;
                    }
                }
        }
    }

    public RatingClickListener(RatingDialog ratingDialog, int action) {
        this.action = action;
        dialog = ratingDialog;
    }
}
