// Stand-in for ExoPlayer's HlsMultivariantPlaylist.Variant.
package app.media;

import android.net.Uri;

public final class PlaylistVariant {
    public Uri url;
}
