/*
 * Shows a bottom sheet for changing playback speed in the video activity. A seek bar with 13
 * positions, 0 to 12, maps to speeds from 0.2x to 3.0x. updateSpeedFromProgress sends each
 * position's speed to the player at once and moves a speed label and an arrow to follow the thumb.
 * A global layout listener is registered on the content view when the dialog is built and again
 * after each configuration change.
 */
package app.dialog;

import android.app.Dialog;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytatia.videoplayer.R;
import com.cytatia.videoplayer.activity.ActivityVideoView;
import com.cytatia.videoplayer.view.SeekBarRuler;

import app.core.AppPreferences;
import app.touch.TouchListener;
import shape.HiddenPlaylistStore;

public class SpeedDialogFragment extends sheet.BaseDialogFragment {

    public static final int DEFAULT_INDEX = 0;

    public TextView speedLabel;
    public ImageView arrowView;
    public float currentSpeed = 1.0f;
    public View contentView;
    public ActivityVideoView activity;
    public SeekBarRuler speedSeekBar;

    // Only registers the show listener; the dialog supplies the content.
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        dialog.setOnShowListener(new BottomSheetShowListener(5));
        return null;
    }

    // Builds the playback speed bottom sheet.
    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        this.activity = (ActivityVideoView) getHost();

        sheet.BottomSheetDialog dialog = new sheet.BottomSheetDialog(activity, R.style.BottomSheetDialogTheme);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.layout_speed);

        AppPreferences preferences = AppPreferences.getInstance(activity);

        // The dialog opens at the player's current speed rather than the field's initial 1.0.
        currentSpeed = activity.videoView.getSpeed();
        contentView = dialog.findViewById(R.id.view_content);
        dialog.findViewById(R.id.button_reset).setOnClickListener(new androidx.mediarouter.app.AppClickListener(24, this));
        speedLabel = dialog.findViewById(R.id.text_time);
        arrowView = dialog.findViewById(R.id.image_arrow);

        Object obj = androidx.core.content.ContextCompat.lock;
        Drawable thumrDrawable = androidx.core.content.ContextCompat.getDrawable(activity, R.drawable.bg_seekbar_thumr);
        thumrDrawable.setColorFilter(app.util.AppUtils.createColorFilter(
                preferences.getBackgroundItemColor()));
        speedLabel.setBackground(thumrDrawable);
        speedLabel.setTextColor(preferences.getTextColor());
        arrowView.setColorFilter(preferences.getBackgroundItemColor());

        speedSeekBar = dialog.findViewById(R.id.seekBar);
        // Max 12 with four steps per unit makes each step 0.25x, so positions 4, 8 and 12 land
        // exactly on the 1.0x, 2.0x and 3.0x marks.
        speedSeekBar.setMax(12);
        speedSeekBar.setLenghtLine(4);
        speedSeekBar.setText(new String[]{"0.2x", "1.0x", "2.0x", "3.0x"});
        speedSeekBar.setOnChangerSeekBar(new HiddenPlaylistStore(10, this));

        addLayoutListener();
        dialog.findViewById(R.id.line_speed).setOnTouchListener(new TouchListener(3, this));

        return dialog;
    }

    public final void updateSpeedFromProgress(int progress) {
        // Position 0 would give 0x, so it becomes 0.2x; position 6 gives 1.5x. The speed is sent
        // to the player on every call.
        float newSpeed = progress / 4.0f;
        if (newSpeed == 0) {
            newSpeed = 0.2f;
        }
        speedLabel.setText(newSpeed + "x");
        currentSpeed = newSpeed;
        activity.videoView.setSpeed(currentSpeed);

        float seekBarLeft = speedSeekBar.getX();
        float seekBarWidth = speedSeekBar.getWidth();
        // The thumb x is the bar's left edge plus its share of the width: a bar at x 20 with width
        // 400 at position 6 of 12 gives 220. The label is centered there, at 180 for an 80-wide
        // label, then clamped to stay inside the content view.
        float thumbX = seekBarLeft + (float) progress / speedSeekBar.getMax() * seekBarWidth;

        float labelMinX = 0f;
        float labelMaxX = contentView.getWidth() - speedLabel.getWidth();
        float labelX = Math.max(labelMinX, Math.min(thumbX - speedLabel.getWidth() / 2f, labelMaxX));
        speedLabel.setX(labelX);

        float arrowMinX = 0f;
        // The arrow is centered on the thumb, but its left edge is kept between 0 and the bar's
        // right edge minus half the arrow's width.
        float arrowMaxX = seekBarLeft + seekBarWidth - (float) arrowView.getWidth() / 2;
        float arrowX = Math.max(arrowMinX, Math.min(thumbX - arrowView.getWidth() / 2f, arrowMaxX));
        arrowView.setX(arrowX);
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        // After a rotation or other configuration change, a fresh layout listener is registered on
        // the content view.
        resumed = true;
        addLayoutListener();
    }

    public final void addLayoutListener() {
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(new m.LayoutListener(4, this));
    }
}
