/*
 * A Binder holding the media service given at construction, readable through mService.
 */
package playback;

import android.os.Binder;

import com.cytatia.videoplayer.service.ServiceMedia;

public final class PlaybackBinder extends Binder {

    public final ServiceMedia mService;

    public PlaybackBinder(ServiceMedia serviceMedia) {
        this.mService = serviceMedia;
    }
}
