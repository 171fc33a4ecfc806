// Stand-in for ExoPlayer Player.PositionInfo (also app.player.model.f2_2): a listener value the app only passes through.
package player;

public final class PositionInfo {
}
