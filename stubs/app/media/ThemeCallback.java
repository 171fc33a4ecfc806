// Stand-in for ExoPlayer's HlsPlaylistParser: the stand-in engine plays local files only, so every
// playlist reads as the empty multivariant playlist.
package app.media;

import android.net.Uri;

import upstream.ResponseParser;
import upstream.SourceInputStream;

public final class ThemeCallback implements ResponseParser {
    public ThemeCallback(ThemeClickListener multivariantPlaylist, PlaylistSnapshot previousMediaPlaylist) {
    }

    @Override
    public Object parseXml(Uri uri, SourceInputStream stream) {
        return ThemeClickListener.EMPTY;
    }
}
