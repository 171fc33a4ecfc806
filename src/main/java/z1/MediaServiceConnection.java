package z1;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.cytatia.videoplayer.activity.ActivityRemote;

import playback.PlaybackBinder;

/**
 * Connection of a screen bound to ServiceMedia (kind 3: the remote screen): on connect the screen
 * gets the service from its PlaybackBinder and refreshes; on disconnect it drops it.
 */
public final class MediaServiceConnection implements ServiceConnection {
    public final Object target;

    public MediaServiceConnection(int kind, Object target) {
        this.target = target;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        ActivityRemote activity = (ActivityRemote) target;
        activity.serviceMedia = ((PlaybackBinder) service).mService;
        activity.refreshUi();
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        ((ActivityRemote) target).serviceMedia = null;
    }
}
