// Stand-in for ExoPlayer MediaMetadata (app.player.model.k1_2): a listener value the app only passes through.
package player;

public final class MediaMetadataInfo {
}
