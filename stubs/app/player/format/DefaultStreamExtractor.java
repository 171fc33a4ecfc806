// Stand-in for one ExoPlayer Extractor: it extracts nothing.
package app.player.format;

import app.player.extract.Extractor;

public final class DefaultStreamExtractor implements Extractor {
}
