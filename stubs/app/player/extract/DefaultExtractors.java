// Stand-in for ExoPlayer's DefaultExtractorsFactory: the order in which file types are tried.
package app.player.extract;

public final class DefaultExtractors {
    // The stand-in tries no file types.
    public static final int[] EXTRACTOR_ORDER = new int[0];
}
