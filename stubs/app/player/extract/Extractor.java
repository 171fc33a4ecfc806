// Stand-in for ExoPlayer's Extractor.
package app.player.extract;

public interface Extractor {
}
