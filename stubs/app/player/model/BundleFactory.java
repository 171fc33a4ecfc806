// Stand-in for ExoPlayer's Bundleable.Creator (also app.player.format.BundleParser): rebuilds a value
// from a Bundle.
package app.player.model;

import android.os.Bundle;

public interface BundleFactory {
    BundleStorable fromBundle(Bundle bundle);
}
