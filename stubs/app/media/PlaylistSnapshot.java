// Stand-in for ExoPlayer's HlsMediaPlaylist (a type the HLS code only passes).
package app.media;

public final class PlaylistSnapshot {
}
