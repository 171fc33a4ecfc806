// Stand-in for ExoPlayer's MediaItem (also app.player.model.i1_2 and player.MediaItemInfo): what the
// player plays, its URI and side-loaded subtitles. Built by v0_2.
package app.player.model;

import android.net.Uri;
import android.os.Bundle;

import java.util.Collections;
import java.util.List;

public final class MediaEntry implements BundleStorable {
    public static final MediaEntry EMPTY = new MediaEntry(null, Collections.emptyList());
    public static final BundleFactory CREATOR = bundle -> new MediaEntry((Uri) bundle.getParcelable("uri"),
            Collections.emptyList());

    public final Uri uri;

    public MediaEntry(Uri uri, List subtitleConfigurations) {
        this.uri = uri;
    }

    @Override
    public Bundle toBundle() {
        Bundle bundle = new Bundle();
        if (uri != null) {
            bundle.putParcelable("uri", uri);
        }
        return bundle;
    }
}
