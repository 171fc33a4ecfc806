// Stand-in for ExoPlayer's HlsMultivariantPlaylist.Variant.
package app.media;

import android.net.Uri;

public final class PlaylistVariant {
    public final Uri url;

    public PlaylistVariant(Uri url) {
        this.url = url;
    }
}
