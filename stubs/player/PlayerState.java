// Stand-in for ExoPlayer a Player.Listener value (Player.Events, app.player.model.d2_2): a listener value the app only passes through.
package player;

public final class PlayerState {
}
