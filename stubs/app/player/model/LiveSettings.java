// Stand-in for ExoPlayer's MediaItem.LiveConfiguration: local files are never live, so it holds no
// values.
package app.player.model;

import android.os.Bundle;

public final class LiveSettings implements BundleStorable {
    public static final BundleFactory CREATOR = bundle -> new LiveSettings();

    @Override
    public Bundle toBundle() {
        return new Bundle();
    }
}
