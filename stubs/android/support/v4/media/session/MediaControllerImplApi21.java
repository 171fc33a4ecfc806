// Stand-in for the support library's MediaControllerCompat.MediaControllerImplApi21 (the app's
// build names it l_2): a controller for a MediaSessionCompat token. For a session of this process
// the transport controls go straight to the session's callback (on its handler), and the state and
// metadata are the session's own; for another process they go through the platform controller.
package android.support.v4.media.session;

import android.content.Context;
import android.media.session.MediaController;
import android.os.Build;

public class MediaControllerImplApi21 {
    final MediaController controller;
    final MediaSessionCompat session;

    public MediaControllerImplApi21(Context context, MediaSessionCompat.Token token) {
        controller = new MediaController(context, token.getToken());
        session = token.extra instanceof MediaSessionCompat ? (MediaSessionCompat) token.extra : null;
    }

    public TransportControlsBase getTransportControls() {
        if (session != null) {
            return new LocalTransportControls(session);
        }
        if (Build.VERSION.SDK_INT >= 24) {
            return new PrepareTransportControls(controller.getTransportControls());
        }
        if (Build.VERSION.SDK_INT >= 23) {
            return new ExtendedTransportControls(controller.getTransportControls());
        }
        return new TransportControlsImpl(controller.getTransportControls());
    }

    static final class LocalTransportControls extends TransportControlsBase {
        final MediaSessionCompat session;

        LocalTransportControls(MediaSessionCompat session) {
            this.session = session;
        }

        @Override public void pause() { session.post(MediaSessionCompat.Command.PAUSE, 0L, null); }
        @Override public void play() { session.post(MediaSessionCompat.Command.PLAY, 0L, null); }
        @Override public void prepare() { session.post(MediaSessionCompat.Command.PREPARE, 0L, null); }
        @Override public void skipToNext() { session.post(MediaSessionCompat.Command.SKIP_TO_NEXT, 0L, null); }
        @Override public void skipToPrevious() { session.post(MediaSessionCompat.Command.SKIP_TO_PREVIOUS, 0L, null); }
        @Override public void stop() { session.post(MediaSessionCompat.Command.STOP, 0L, null); }
    }
}
