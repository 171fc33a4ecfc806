/*
 * Builds the centered overlay box shown while a double-tap seek runs. It inflates its layout into
 * itself and keeps a disabled seek bar, progress and duration texts, and an icon that animates
 * from construction. It sizes itself from the smaller screen dimension.
 */
package app.ui2;

import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytatia.videoplayer.R;
import com.cytatia.videoplayer.activity.ActivityVideoView;
import com.cytatia.videoplayer.view.SeekBar;

public final class DoubleTapOverlay extends FrameLayout {
    public ImageView iconView;
    public TextView progressText;
    public SeekBar seekBar;
    public TextView durationText;

    public DoubleTapOverlay(ActivityVideoView activity) {
        super(activity);

        // Forced left-to-right so the seek bar and texts keep the same order under right-to-left
        // locales.
        setLayoutDirection(LAYOUT_DIRECTION_LTR);

        LayoutInflater inflater = LayoutInflater.from(activity);

        inflater.inflate(R.layout.layout_double_tap, this);

        seekBar = findViewById(R.id.seekBar_double_tap);
        // Disabled so the bar only displays a position and cannot be dragged.
        seekBar.setEnabled(false);
        seekBar.setSizeThumb(10.0f);

        progressText = findViewById(R.id.text_progrees);
        durationText = findViewById(R.id.text_duration);

        iconView = findViewById(R.id.icon_view);
        Animation RotateAnimation = AnimationUtils.loadAnimation(activity, R.anim.anim_icon_double_tap);
        iconView.startAnimation(RotateAnimation);

        DisplayMetrics metrics = getResources().getDisplayMetrics();
        int min = Math.min(metrics.widthPixels, metrics.heightPixels);
        // For a 1080 x 2340 screen, min is 1080, so w = 378 and h = 302 pixels.
        int w = (int) (min * 0.35f);
        int h = (int) (w * 0.8f);

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(w, h, Gravity.CENTER);
        setLayoutParams(params);
    }
}
