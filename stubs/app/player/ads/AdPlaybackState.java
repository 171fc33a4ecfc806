// Stand-in for ExoPlayer's AdPlaybackState: local files carry no ads, so every state is NONE.
package app.player.ads;

import android.os.Bundle;

import app.player.model.BundleFactory;
import app.player.model.BundleStorable;

public final class AdPlaybackState implements BundleStorable {
    public static final AdPlaybackState NONE = new AdPlaybackState();
    public static final BundleFactory CREATOR = bundle -> NONE;

    @Override
    public Bundle toBundle() {
        return new Bundle();
    }
}
