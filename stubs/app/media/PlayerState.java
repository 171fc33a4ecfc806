// Stand-in for ExoPlayer's HlsPlaylistParserFactory.
package app.media;

import upstream.ResponseParser;

public interface PlayerState {
    ResponseParser createParser();

    ResponseParser createParser(ThemeClickListener multivariantPlaylist, PlaylistSnapshot previousMediaPlaylist);
}
