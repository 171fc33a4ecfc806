// Stand-in for ExoPlayer's SeekParameters: c is the preset the app picks.
package app.player.model;

public final class p2_2 {
    public static final p2_2 c = new p2_2();
}
