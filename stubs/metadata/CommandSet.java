// Stand-in for ExoPlayer's Player.Commands (also app.player.model.c2_2): a listener value the app ignores.
package metadata;

public final class CommandSet {
}
