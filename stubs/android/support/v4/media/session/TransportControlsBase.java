// Stand-in for the support library's MediaControllerCompat.TransportControls (the app's build also
// names it o_2): the requests a controller sends to its session.
package android.support.v4.media.session;

public abstract class TransportControlsBase {
    public TransportControlsBase() {
    }

    public abstract void pause();

    public abstract void play();

    public abstract void prepare();

    public abstract void skipToNext();

    public abstract void skipToPrevious();

    public abstract void stop();
}
