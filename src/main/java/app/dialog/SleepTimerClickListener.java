/*
 * Handles the sleep timer dialog's buttons. Action 0 sets the timer length to what is left of the
 * playing video. Any other action toggles the timer, using the end time stored under "timer_set"
 * to tell whether one is running. Starting stores now plus the chosen length and schedules the
 * activity's end-of-video task; cancelling stores 0, cancels that task and unlocks the seek bar.
 */
package app.dialog;

import android.view.View;

import com.cytatia.videoplayer.activity.ActivityVideoView;

import java.util.concurrent.Future;

import app.core.AppPreferences;

public final class SleepTimerClickListener implements View.OnClickListener {
    public final int action;
    public final app.dialog.VideoTimerDialog fragment;

    public SleepTimerClickListener(app.dialog.VideoTimerDialog fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0: {
                // Sets the timer to the time left in the current video
                ActivityVideoView activity = fragment.activity;
                // For example, a 600000 ms video at position 150000 ms leaves 450000 ms.
                fragment.remainingTime = activity.videoView.getDuration() - activity.videoView.getCurrentPosition();
                fragment.seekBarTime.setProgress(fragment.updateTimerDisplay());
                return;
            }
            default:
                // A stored end time later than now means a timer is running; 0, the value stored
                // on cancel, never passes this test.
                if (AppPreferences.getInstance(fragment.activity).getTimerSet() > System.currentTimeMillis()) {
                    // A timer is running: cancel it
                    fragment.updateSaveButton(true);
                    AppPreferences.getInstance(fragment.activity).edit().putLong("timer_set", 0L).apply();
                    ActivityVideoView activity = fragment.activity;
                    Future endOfVideoTask = activity.endOfVideoTask;
                    if (endOfVideoTask != null) {
                        if (!endOfVideoTask.isCancelled()) {
                            // cancel(true) may interrupt the task if it has started; the field is
                            // cleared either way.
                            activity.endOfVideoTask.cancel(true);
                        }
                        activity.endOfVideoTask = null;
                    }
                    fragment.isCountingDown = false;
                    fragment.seekBarTime.setEnabled(true);
                    fragment.seekBarTime.setAlpha(1.0F);
                    fragment.endPlayText.setVisibility(View.VISIBLE);
                    // Keeps the time that was left as the new length, so an end time 60000 ms
                    // ahead gives 60000.
                    fragment.remainingTime = fragment.timerSet - System.currentTimeMillis();
                } else {
                    fragment.isCountingDown = true;
                    fragment.seekBarTime.setEnabled(false);
                    fragment.seekBarTime.setAlpha(0.5F);
                    fragment.endPlayText.setVisibility(View.INVISIBLE);
                    fragment.updateSaveButton(false);
                    // Turns the chosen length into an absolute end time, for example now plus
                    // 450000 ms.
                    fragment.timerSet = System.currentTimeMillis() + fragment.remainingTime;
                    AppPreferences preferences = AppPreferences.getInstance(fragment.activity);
                    long endTime = fragment.timerSet;
                    preferences.edit().putLong("timer_set", endTime).apply();
                    fragment.activity.scheduleEndOfVideoTask();
                }
                return;
        }
    }
}
