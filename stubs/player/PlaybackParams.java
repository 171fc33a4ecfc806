// Stand-in for ExoPlayer's PlaybackParameters (also app.player.model.z1_2): speed and pitch.
package player;

public final class PlaybackParams {
    public final float speed;
    public final float pitch;

    public PlaybackParams(float speed, float pitch) {
        this.speed = speed;
        this.pitch = pitch;
    }
}
