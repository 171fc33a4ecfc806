// Stand-in for ExoPlayer's MediaItem.SubtitleConfiguration: a side-loaded subtitle of a media item.
package app.player.model;

import android.net.Uri;

public final class h1_2 {
    public final Uri uri;
    public final String mimeType;
    public final int selectionFlags;

    public h1_2(g1_2 builder) {
        this.uri = builder.uri;
        this.mimeType = builder.a;
        this.selectionFlags = builder.d;
    }
}
