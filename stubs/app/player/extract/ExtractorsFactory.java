// Stand-in for ExoPlayer's ExtractorsFactory.
package app.player.extract;

import android.net.Uri;

import java.util.Map;

public interface ExtractorsFactory {
    Extractor[] createExtractors();

    /**
     * Abstract, unlike ExoPlayer's default.
     */
    Extractor[] createExtractorsFor(Uri uri, Map responseHeaders);
}
