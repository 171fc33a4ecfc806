// Stand-in for the support library's MediaSessionCompat.Callback: receives the requests that
// controllers and media buttons send to a MediaSessionCompat. Every request is ignored by default.
package android.support.v4.media.session;

public abstract class MediaActionCallbackBase {
    public MediaActionCallbackBase() {
    }

    // A custom action (PlaybackStateCompat.CustomAction) sent by a controller.
    public void onCommand(String command) {
    }

    public void onPause() {
    }

    public void onPlay() {
    }

    public void onPrepare() {
    }

    public void onSeekTo(long position) {
    }

    public void onSkipToNext() {
    }

    public void onSkipToPrevious() {
    }

    public void onStop() {
    }
}
