// Stand-in for the engine's merged Bundleable.Creator lambdas; the stand-in restores no DRM
// configuration from a Bundle.
package app.player.factory;

import android.os.Bundle;

import app.player.model.BundleFactory;
import app.player.model.BundleStorable;

public final class FactoryDispatcher implements BundleFactory {
    public FactoryDispatcher(int kind) {
    }

    @Override
    public BundleStorable fromBundle(Bundle bundle) {
        throw new UnsupportedOperationException("Not restored by the stand-in engine");
    }
}
