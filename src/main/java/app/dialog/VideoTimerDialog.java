/*
 * Runs a bottom-sheet sleep timer: a ruler seek bar picks a duration in steps, and a bubble above
 * it shows the remaining time and the clock time when playback would end. At creation it reads the
 * saved end time from preferences. A future end time means a countdown is running, so the ruler is
 * disabled and the save button becomes cancel; otherwise the draft duration starts at five
 * minutes. A java.util.Timer runs an update task every second, updateTimerDisplay recomputes the
 * texts and positions from timerSet or remainingTime, and onDestroy stops the timer and sets
 * isDestroyed.
 */
package app.dialog;

import android.app.Dialog;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cytatia.videoplayer.R;
import com.cytatia.videoplayer.activity.ActivityVideoView;
import com.cytatia.videoplayer.view.SeekBarRuler;

import app.callbacks.UpdateTimerTask;
import app.core.AppPreferences;
import app.listener.TimerRulerListener;
import app.touch.TouchListener;
import app.util.AppUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.Timer;

public class VideoTimerDialog extends sheet.BaseDialogFragment {

    public boolean isDestroyed;
    public ActivityVideoView activity;
    public Timer timer;
    public boolean isCountingDown;
    public long timerSet, remainingTime;
    public int stepMinutes;
    public LinearLayout timerContent;
    public TextView dateText, timeText, endPlayText;
    public ImageView imageArrow;
    public SeekBarRuler seekBarTime;
    public Button buttonSave;

    public static final int DEFAULT_VALUE = 0;

    public UpdateTimerTask timerTask;
    public Calendar calendar;
    public SimpleDateFormat timeFmt;
    public View view;

    public VideoTimerDialog() {
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        dialog.setOnShowListener(new BottomSheetShowListener(7));
        return null;
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        this.activity = (ActivityVideoView) getHost();
        sheet.BottomSheetDialog dialog = new sheet.BottomSheetDialog(this.activity, R.style.BottomSheetDialogTheme);
        // Feature 1 is Window.FEATURE_NO_TITLE, and it has to be requested before setContentView.
        dialog.requestWindowFeature(1);
        dialog.setContentView(R.layout.layout_timer);
        final AppPreferences prefs = AppPreferences.getInstance(this.activity);
        this.view = dialog.findViewById(R.id.view_content);
        this.calendar = Calendar.getInstance();
        // The clock format follows the device's 24-hour setting, so 14:05 shows either as 14:05 or
        // as 02:05 PM.
        String time = "hh:mm aa";
        if (DateFormat.is24HourFormat(this.activity)) {
            time = "HH:mm";
        }
        this.timeFmt = new SimpleDateFormat(time, Locale.getDefault());
        this.timerContent = dialog.findViewById(R.id.content_text_timer);
        this.dateText = dialog.findViewById(R.id.text_date);
        this.timeText = dialog.findViewById(R.id.text_time);
        this.imageArrow = dialog.findViewById(R.id.image_arrow);
        // When the drawable exists it is tinted with the accent color; when it is missing, the
        // bubble gets a null background.
        Drawable background = androidx.core.content.ContextCompat.getDrawable(this.activity, R.drawable.bg_seekbar_thumr);
        if (background != null) {
            background.setColorFilter(AppUtils.createColorFilter(prefs.getAccentColor()));
        }
        this.timerContent.setBackground(background);
        this.timeText.setTextColor(prefs.getTextColor());
        this.dateText.setTextColor(prefs.getTextColor());
        this.imageArrow.setColorFilter(prefs.getAccentColor());
        this.seekBarTime = dialog.findViewById(R.id.seekBar);
        // This sets stepMinutes and the ruler maximum, and updateTimerDisplay divides by both, so
        // it must run before any display update.
        this.configureSeekBar();
        this.seekBarTime.setOnChangerSeekBar(new TimerRulerListener(this));
        this.endPlayText = dialog.findViewById(R.id.text_play_end);
        this.endPlayText.setOnClickListener(new SleepTimerClickListener(this, 0));
        this.buttonSave = dialog.findViewById(R.id.button_save);
        this.buttonSave.setOnClickListener(new SleepTimerClickListener(this, 1));
        this.timerSet = prefs.getTimerSet();
        boolean countdown = false;
        // A saved end time in the future means a countdown is still running; a past or zero time
        // counts as no timer, and timerSet is reset to 0.
        if (this.timerSet > System.currentTimeMillis()) {
            countdown = true;
        }
        this.isCountingDown = countdown;
        if (this.isCountingDown) {
            this.remainingTime = this.timerSet - System.currentTimeMillis();
            this.seekBarTime.setEnabled(false);
            this.seekBarTime.setAlpha(0.5F);
            this.endPlayText.setVisibility(View.INVISIBLE);
            this.updateSaveButton(false);
        } else {
            this.timerSet = 0L;
            this.updateSaveButton(true);
            // 300000 ms is five minutes, which is one step on the portrait ruler and five steps on
            // the landscape ruler.
            this.remainingTime = 300000L;
        }

        this.timer = new Timer();
        this.timerTask = new UpdateTimerTask(1, this);
        long delay = 0L;
        long period = 1000L;
        // A delay of 0 and a period of 1000 run the task at once and then once a second, on the
        // Timer's own background thread.
        this.timer.schedule(timerTask, delay, period);
        dialog.findViewById(R.id.seekBar_time).setOnTouchListener(new TouchListener(4, this));
        return dialog;
    }

    public final void updateSaveButton(boolean isSet) {
        Drawable icon;
        // isSet true means no countdown is running, so the button shows the save icon and "Ok";
        // false shows the cancel icon and text.
        if (isSet) {
            icon = androidx.core.content.ContextCompat.getDrawable(this.activity, R.drawable.ic_button_save);
            this.buttonSave.setText("Ok");
        } else {
            icon = androidx.core.content.ContextCompat.getDrawable(this.activity, R.drawable.ic_button_cancel);
            this.buttonSave.setText(this.activity.getString(R.string.cancel));
        }
        if (icon != null) {
            // Bounds are set by hand because setCompoundDrawablesRelative draws the drawable with
            // the bounds it already has.
            icon.setBounds(0, 0, icon.getIntrinsicWidth(), icon.getIntrinsicHeight());
        }
        this.buttonSave.setCompoundDrawablesRelative(icon, null, null, null);
    }

    public final void configureSeekBar() {
        int portrait = Configuration.ORIENTATION_PORTRAIT;
        // Portrait uses 24 steps of 5 minutes, covering 2 hours, with a line every 6 steps, which
        // is 30 minutes and gives the 5 labels. Landscape uses 120 one-minute steps with a line
        // every 15 steps, which gives the 9 labels.
        if (this.activity.getResources().getConfiguration().orientation == portrait) {
            this.seekBarTime.setMax(24);
            this.seekBarTime.setMin(1);
            this.seekBarTime.setLenghtLine(6);
            this.stepMinutes = 5;
            this.seekBarTime.setText(new String[]{"0", "30", "1h", "1h30", "2h"});
        } else {
            this.seekBarTime.setMax(120);
            this.seekBarTime.setMin(1);
            this.stepMinutes = 1;
            this.seekBarTime.setLenghtLine(15);
            this.seekBarTime.setText(new String[]{"0", "15", "30", "45", "1h", "1h15", "1h30", "1h45", "2h"});
        }
    }

    @Override
    public final void onDestroy() {
        resumed = true;
        this.isDestroyed = true;
        if (this.timer != null) {
            // After stopping, the timer field is set to null, so a second destroy skips this
            // block; the task is also cancelled on its own.
            this.timer.purge();
            this.timer.cancel();
            this.timer = null;
        }
        if (this.timerTask != null) {
            this.timerTask.cancel();
        }
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        resumed = true;
        // This applies the range and step for the new orientation.
        this.configureSeekBar();
    }

    public final int updateTimerDisplay() {
        long currentTime = System.currentTimeMillis();
        // While counting down, time left is measured against the saved end time. Otherwise the
        // draft remainingTime is shown, and the end clock is now plus that draft.
        long duration = this.timerSet - currentTime;
        int counts;
        long minutes;
        if (this.isCountingDown) {
            this.timeText.setText(AppUtils.formatDuration(duration));
            this.calendar.setTimeInMillis(this.timerSet);
            minutes = duration / 60L / 1000L;
            // Integer division floors the result: 17 minutes left in portrait gives 17/5 = 3
            // steps. Once the end time has passed, duration is negative, so counts can be 0 or
            // below.
            counts = (int)(minutes / (long) this.stepMinutes);
        } else {
            this.timeText.setText(AppUtils.formatDuration(this.remainingTime));
            this.calendar.setTimeInMillis(this.remainingTime + currentTime);
            minutes = this.remainingTime / 60L / 1000L;
            counts = (int)(minutes / (long) this.stepMinutes);
        }

        // The label is placed at least one step in, while the raw count is returned.
        int shownCounts = counts < 1 ? 1 : counts;

        float startX = this.seekBarTime.getX();
        // Example: 3 steps on a 24-step ruler 480 px wide put the point 60 px right of the ruler's
        // left edge.
        float progress = ((float)shownCounts / (float)this.seekBarTime.getMax()) * (float)this.seekBarTime.getWidth();
        float showX = progress + startX;
        // The bubble is centred on that point but clamped so it never passes the view's right edge
        // and never goes left of 0.
        float maxX = Math.min(showX - (float)this.timerContent.getWidth() / 2.0F, (float)this.view.getWidth() - (float)this.timerContent.getWidth());
        maxX = Math.max(0.0F, maxX);
        this.timerContent.setX(maxX);
        // The arrow is centred on the same point but capped at the ruler's right end rather than
        // at the view's edge.
        float arrX = Math.min(showX - this.imageArrow.getWidth() / 2.0F, (float)this.seekBarTime.getWidth() + startX - this.imageArrow.getWidth() / 2.0F);
        float nX = Math.max(0.0F, arrX);
        this.imageArrow.setX(nX);
        this.dateText.setText(this.timeFmt.format(this.calendar.getTime()));
        return counts;
    }

}
