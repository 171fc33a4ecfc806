// Stand-in for ExoPlayer's BasePlayer (the base of the player engine; also named player.PlayerBase
// and o3.f_2 in the shrunk build): the members the app calls, worked out from the subclass's state.
package player;

public abstract class BaseMediaPlayer {
    public abstract int getPlaybackState();

    public abstract boolean getPlayWhenReady();

    public abstract void seekTo(int seekCommand, long positionMs);

    public abstract boolean isCommandAvailable(int command);

    // Playing means ready and asked to play.
    public final boolean isPlaying() {
        return getPlaybackState() == 3 && getPlayWhenReady();
    }
}
