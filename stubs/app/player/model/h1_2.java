// Stand-in for ExoPlayer's MediaItem.SubtitleConfiguration: a side-loaded subtitle of a media item.
package app.player.model;

public final class h1_2 {
    public h1_2(g1_2 builder) {
    }
}
