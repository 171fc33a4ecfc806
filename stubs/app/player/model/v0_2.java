// Stand-in for ExoPlayer's MediaItem.Builder: b = the URI, h = the subtitle configurations, a() builds.
package app.player.model;

import android.net.Uri;

import java.util.Collections;
import java.util.List;

public final class v0_2 {
    public Uri b;
    public List h = Collections.emptyList();

    public MediaEntry a() {
        return new MediaEntry(b, h);
    }
}
