// Stand-in for ExoPlayer's MediaItem.SubtitleConfiguration.Builder: a = the subtitle's MIME
// type, d = selection flags.
package app.player.model;

import android.net.Uri;

public final class g1_2 {
    public String a;
    public int d;

    public g1_2(Uri uri) {
    }
}
