/*
 * Timer callback that moves each periodic tick from the Timer thread to a UI or handler thread,
 * with kind selecting the target. Kind 0 posts a progress runnable to the remote screen unless it
 * is seeking. Kind 1 posts a BackgroundTask to the host activity of a VideoTimerDialog that is not
 * destroyed. Kind 2 posts the seek bar's hide runnable. Every other kind posts the texture view's
 * update runnable on its main handler.
 */
package app.callbacks;

import android.app.Activity;

import com.cytatia.videoplayer.activity.ActivityRemote;
import com.cytatia.videoplayer.view.SeekBarVideo;

import java.util.TimerTask;

import app.dialog.BackgroundTask;
import app.dialog.VideoTimerDialog;
import app.ui2.VideoTextureView;

public final class UpdateTimerTask extends TimerTask {

    public final int kind;
    public final Object target;

    public UpdateTimerTask(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
        ActivityRemote remote;
        switch (kind) {
            case 0:
                remote = (ActivityRemote)target;
                if (!remote.seeking) {
                    remote.runOnUiThread(new c.RemoteProgressRunnable(28, remote));
                }
                break;
            case 1:
                VideoTimerDialog dialog = (VideoTimerDialog)target;
                if (!dialog.isDestroyed) {
                    final Activity activity = dialog.getHost();
                    // A null host skips this tick without posting anything.
                    if (activity != null) {
                        // The posted task is given this timer task, not the dialog.
                        activity.runOnUiThread(new BackgroundTask(4, this));
                    }
                }
                break;
            case 2:
                SeekBarVideo sb = (SeekBarVideo)target;
                sb.post(sb.hideHandler);
                break;
            default:
                VideoTextureView view = (VideoTextureView)target;
                // Posting through mainHandler runs updateRunnable on that handler's thread rather
                // than the Timer thread.
                view.mainHandler.post(view.updateRunnable);
                break;
        }
    }
}
