// Stand-in for ExoPlayer a Player.Listener value (m5.x_2 in the shrunk build): a listener value the app only passes through.
package player;

public final class TimelineInfo {
}
