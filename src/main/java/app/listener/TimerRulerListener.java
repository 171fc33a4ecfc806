package app.listener;

import app.dialog.VideoTimerDialog;
import app.ui2.ProgressCallback;

/**
 * Listener of the sleep-timer ruler: moving it picks a duration of (steps x stepMinutes) minutes,
 * at least one step, and the shown time follows.
 */
public final class TimerRulerListener implements ProgressCallback {
    public final VideoTimerDialog dialog;

    public TimerRulerListener(VideoTimerDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onProgressChanged(int progress) {
    }

    @Override
    public void onMinChanged(int min) {
    }

    @Override
    public void onMaxChanged(int value) {
        dialog.remainingTime = Math.max(value, 1) * (long) dialog.stepMinutes * 60000L;
        dialog.updateTimerDisplay();
    }
}
