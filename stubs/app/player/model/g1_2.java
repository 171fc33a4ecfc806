// Stand-in for ExoPlayer's MediaItem.SubtitleConfiguration.Builder: the subtitle URI, a = its MIME
// type, d = selection flags.
package app.player.model;

import android.net.Uri;

public final class g1_2 {
    public final Uri uri;
    public String a;
    public int d;

    public g1_2(Uri uri) {
        this.uri = uri;
    }
}
