// Stand-in for the engine's spatializer-state listener: nothing is re-selected, as nothing is decoded.
package app.spatial;

import android.media.Spatializer;

public final class SpatializerAdapter implements Spatializer.OnSpatializerStateChangedListener {
    public SpatializerAdapter(SpatializerCallback callback) {
    }

    @Override
    public void onSpatializerEnabledChanged(Spatializer spatializer, boolean enabled) {
    }

    @Override
    public void onSpatializerAvailableChanged(Spatializer spatializer, boolean available) {
    }
}
