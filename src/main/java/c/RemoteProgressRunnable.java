package c;

import app.util.AppUtils;

import com.cytatia.videoplayer.activity.ActivityRemote;
import com.cytatia.videoplayer.service.ServiceMedia;

/**
 * Work posted to a screen's UI thread. Kind 28, from the remote screen's 1 s UpdateTimerTask,
 * moves its seek bar and time texts to the service's current position and duration.
 */
public final class RemoteProgressRunnable implements Runnable {
    private final int kind;
    private final Object target;

    public RemoteProgressRunnable(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
        if (kind == 28) {
            ActivityRemote remote = (ActivityRemote) target;
            ServiceMedia service = remote.serviceMedia;
            if (service == null) {
                return;
            }
            long position = service.refreshPosition();
            remote.seekBar.max = (int) service.durationMs;
            remote.seekBar.setProgress((int) position);
            remote.startDurationText.setText(AppUtils.formatDuration(position));
            remote.durationText.setText(AppUtils.formatDuration(service.durationMs));
        }
    }
}
