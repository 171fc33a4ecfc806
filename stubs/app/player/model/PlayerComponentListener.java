// Stand-in for ExoPlayer's ExoPlayerImpl.ComponentListener: the player it reports for.
package app.player.model;

public final class PlayerComponentListener {
    public ExoMediaPlayer mediaPlayer;
}
