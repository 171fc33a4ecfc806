// Stand-in for the support library's MediaControllerCompat.MediaControllerImplApi29 (the app's
// build names it m_2): the API 29 controller; nothing the app uses differs from API 21.
package android.support.v4.media.session;

import android.content.Context;

public class MediaControllerImplApi29 extends MediaControllerImplApi21 {
    public MediaControllerImplApi29(Context context, MediaSessionCompat.Token token) {
        super(context, token);
    }
}
