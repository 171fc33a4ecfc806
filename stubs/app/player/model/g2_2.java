// Stand-in for ExoPlayer's Player interface, the type the track-selection popup holds its player as.
package app.player.model;

public interface g2_2 {
}
