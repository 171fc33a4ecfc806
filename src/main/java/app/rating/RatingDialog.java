/*
 * A non-cancelable rating dialog that first asks for one to five stars, then shows either a
 * feedback form or a store prompt. It holds the views and state that RatingClickListener,
 * FeedbackCheckListener and RatingRunnable read and change directly. The view fields are
 * reassigned when the feedback layout replaces the first one. The helpers here set the submit
 * button state, set the star display and log analytics events through FirebaseAnalytics.
 */
package app.rating;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.internal.measurement.e1_2;
import com.google.android.gms.internal.measurement.q1_2;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.cytatia.videoplayer.R;

import app.callbacks.ListenerHolder;

public final class RatingDialog extends Dialog {
    public ImageButton cancelButton;
    public ImageView iconView;
    public TextView titleText;
    public Button rateButton;
    /**
     * Its value is cast to RatingStore by the click listener. It may be null, and then no
     * preferences are written.
     */
    public ListenerHolder callback;
    public final ImageView[] starViews = new ImageView[5];
    /**
     * Stays 0 until a star is tapped and then holds 1 to 5.
     */
    public int selectedStars = 0;
    /**
     * Filled only when the feedback layout is shown. Until then every entry is null.
     */
    public final CheckBox[] feedbackBoxes = new CheckBox[5];
    /**
     * Counts how many stars the intro animation has revealed, from 0 up to starViews.length.
     */
    public int animStep = 0;
    public final Handler handler = new Handler();
    /**
     * One runnable instance is reposted for each animation step, so the steps share the dialog's
     * animStep.
     */
    public final RatingRunnable starAnimRunnable = new RatingRunnable(this, 0);
    public RatingDialog(Context context) {
        super(context, R.style.Library_Rate_Theme_Dialog);
    }

    /**
     * Logs a select_content event with content type "Rate App", using the given string as both
     * item id and item name.
     */
    public static void logRatingEvent(Context context, String string) {
        Bundle bundle = new Bundle();
        bundle.putString("item_id", string);
        bundle.putString("item_name", string);
        bundle.putString("content_type", "Rate App");
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(context);
        e1_2 analyticsClient = firebaseAnalytics.a;
        analyticsClient.getClass();
        analyticsClient.f(new q1_2(analyticsClient, null, "select_content", bundle, false));
    }

    /**
     * Enables submit as soon as any box is checked and otherwise disables it. This needs all five
     * feedback boxes to be set, which happens only after the feedback layout is loaded.
     */
    public final void refreshSubmitState() {
        CheckBox[] boxes = feedbackBoxes;
        int length = boxes.length;
        for (int i = 0; i < length; i++) {
            if (boxes[i].isChecked()) {
                rateButton.setAlpha(1.0f);
                rateButton.setEnabled(true);
                return;
            }
        }
        disableSubmit();
    }

    public final void disableSubmit() {
        rateButton.setAlpha(0.2f);
        rateButton.setEnabled(false);
    }

    public final void logFeedback(String str) {
        Bundle bundle = new Bundle();
        bundle.putString("feedback", str);
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(getContext());
        // Each reason gets its own event name, such as "feedback_many_ads" for "many_ads", with
        // the reason also stored in the bundle.
        String eventName = "feedback_".concat(str);
        e1_2 analyticsClient = firebaseAnalytics.a;
        analyticsClient.getClass();
        analyticsClient.f(new q1_2(analyticsClient, null, eventName, bundle, false));
    }

    /**
     * Works like logRatingEvent but tags the event with content type "Review Store", for the
     * choices made on the store prompt.
     */
    public final void logStoreEvent(String string) {
        Bundle bundle = new Bundle();
        bundle.putString("item_id", string);
        bundle.putString("item_name", string);
        bundle.putString("content_type", "Review Store");
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(getContext());
        e1_2 analyticsClient = firebaseAnalytics.a;
        analyticsClient.getClass();
        analyticsClient.f(new q1_2(analyticsClient, null, "select_content", bundle, false));
    }

    /**
     * Enables submit, stores the count and fills that many stars from the left. For stars 3, views
     * 0 to 2 show the selected image and views 3 and 4 show the plain one. Values outside 1 to 5
     * change no icon or title, but the icon animation still plays.
     */
    public final void setRating(int stars) {
        rateButton.setAlpha(1.0f);
        rateButton.setEnabled(true);
        selectedStars = stars;
        ImageView[] views = starViews;
        for (int i = 0; i < views.length; i++) {
            if (i < stars) {
                views[i].setImageResource(R.drawable.library_rate_app_ic_star_selected);
            } else {
                views[i].setImageResource(R.drawable.library_rate_app_ic_star);
            }
        }
        Resources resources = getContext().getResources();
        switch (selectedStars) {
            case 1:
                iconView.setImageResource(R.drawable.library_rate_app_ic_very_bad);
                titleText.setText(resources.getString(R.string.library_rate_very_bad));
                break;
            case 2:
                iconView.setImageResource(R.drawable.library_rate_app_ic_bad);
                titleText.setText(resources.getString(R.string.library_rate_not_good));
                break;
            case 3:
                iconView.setImageResource(R.drawable.library_rate_app_ic_no_good);
                titleText.setText(resources.getString(R.string.library_rate_normal));
                break;
            case 4:
                iconView.setImageResource(R.drawable.library_rate_app_ic_that_good);
                titleText.setText(resources.getString(R.string.library_rate_that_good));
                break;
            case 5:
                iconView.setImageResource(R.drawable.library_rate_app_ic_very_good);
                titleText.setText(resources.getString(R.string.library_rate_very_good));
                break;
        }
        iconView.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.library_rate_app_amin_icon));
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.library_rate_layout_dialog_rate);
        // With cancel disabled, back presses and outside touches do not close the dialog, so it
        // closes only through its own buttons and runnables.
        setCancelable(false);
        ImageButton imageButton = (ImageButton) findViewById(R.id.button_cancel);
        cancelButton = imageButton;
        imageButton.setOnClickListener(new RatingClickListener(this, 0));
        iconView = (ImageView) findViewById(R.id.image_icon);
        titleText = (TextView) findViewById(R.id.text_title);
        ImageView star0 = (ImageView) findViewById(R.id.image_star_0);
        ImageView[] stars = starViews;
        stars[0] = star0;
        // Star i gets action code i + 1, so the leftmost star rates 1 and the rightmost rates 5.
        star0.setOnClickListener(new RatingClickListener(this, 1));
        ImageView star1 = (ImageView) findViewById(R.id.image_star_1);
        stars[1] = star1;
        star1.setOnClickListener(new RatingClickListener(this, 2));
        ImageView star2 = (ImageView) findViewById(R.id.image_star_2);
        stars[2] = star2;
        star2.setOnClickListener(new RatingClickListener(this, 3));
        ImageView star3 = (ImageView) findViewById(R.id.image_star_3);
        stars[3] = star3;
        star3.setOnClickListener(new RatingClickListener(this, 4));
        ImageView star4 = (ImageView) findViewById(R.id.image_star_4);
        stars[4] = star4;
        star4.setOnClickListener(new RatingClickListener(this, 5));
        Button button = (Button) findViewById(R.id.button_rate);
        rateButton = button;
        // Submit starts disabled, and only setRating enables it.
        disableSubmit();
        rateButton.setOnClickListener(new RatingClickListener(this, 6));
        // The first star appears 200 ms after creation, and RatingRunnable reposts itself for the
        // rest.
        handler.postDelayed(starAnimRunnable, 200L);
    }
}
