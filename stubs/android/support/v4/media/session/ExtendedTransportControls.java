// Stand-in for the support library's MediaControllerCompat.TransportControlsApi23: the platform
// transport controls of API 23 (nothing the app uses differs from API 21).
package android.support.v4.media.session;

import android.media.session.MediaController;

public class ExtendedTransportControls extends TransportControlsImpl {
    public ExtendedTransportControls(MediaController.TransportControls controls) {
        super(controls);
    }
}
