// Stand-in for ExoPlayer's Bundleable: a value that can be written to a Bundle.
package app.player.model;

import android.os.Bundle;

public interface BundleStorable {
    Bundle toBundle();
}
