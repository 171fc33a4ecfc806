package tasks;

import com.cytatia.videoplayer.service.ServiceMedia;

/**
 * ServiceMedia's periodic update (kind 2): refreshes the session's playback state and runs again
 * a second later for as long as the service keeps an update handler.
 */
public final class DelayedAction implements Runnable {
    public final Object target;

    public DelayedAction(int kind, Object target) {
        this.target = target;
    }

    @Override
    public void run() {
        ServiceMedia service = (ServiceMedia) target;
        if (service.updateHandler != null) {
            service.updatePlaybackState();
            service.updateHandler.postDelayed(this, 1000L);
        }
    }
}
