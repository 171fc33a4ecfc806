// Stand-in for the support library's MediaControllerCompat.Callback (the app's build also names it
// SessionHolder); nothing is called on it.
package android.support.v4.media.session;

public abstract class TransportControlsListener {
}
