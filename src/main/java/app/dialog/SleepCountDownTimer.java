/*
 * Counts down ten seconds in one-second ticks on an end-timer dialog, showing the seconds left and
 * hiding the cancel button in picture-in-picture. When time runs out it finishes and removes the
 * app's tasks, then dismisses the dialog.
 */
package app.dialog;

import android.view.View;
import android.app.ActivityManager;
import android.os.CountDownTimer;

import com.cytatia.videoplayer.activity.ActivityVideoView;

import java.util.Iterator;

public final class SleepCountDownTimer extends CountDownTimer {
    public final app.dialog.EndTimerDialog owner;

    public SleepCountDownTimer(app.dialog.EndTimerDialog owner) {
        super(10000, 1000);
        this.owner = owner;
    }

    @Override
    public final void onFinish() {
        // Closes every task of the app when the countdown runs out
        ActivityManager activityManager = (ActivityManager) this.owner.activity.getSystemService("activity");
        Iterator<ActivityManager.AppTask> it = activityManager.getAppTasks().iterator();
        while (it.hasNext()) {
            it.next().finishAndRemoveTask();
        }
        this.owner.dismiss();
    }

    @Override
    public final void onTick(long millisUntilFinished) {
        // Integer division truncates, so 9400 ms left shows as 9.
        long seconds = millisUntilFinished / 1000;
        app.dialog.EndTimerDialog dialog = this.owner;
        if (ActivityVideoView.inPictureInPicture) {
            dialog.cancelButton.setVisibility(View.GONE);
        } else {
            dialog.cancelButton.setVisibility(View.VISIBLE);
        }
        dialog.textNumber.setText(String.valueOf(seconds));
    }
}
