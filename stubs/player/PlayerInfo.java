// Stand-in for ExoPlayer DeviceInfo (app.player.model.r_2): a listener value the app only passes through.
package player;

public final class PlayerInfo {
}
