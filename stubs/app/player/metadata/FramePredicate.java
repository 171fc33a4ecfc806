// Stand-in for ExoPlayer's Id3Decoder.FramePredicate.
package app.player.metadata;

public interface FramePredicate {
    boolean matchesHeader(int majorVersion, int id0, int id1, int id2, int id3);
}
