// Stand-in for AndroidX MediaRouter.RouteInfo (the app's build names it routing.CastRoute and
// o1.b0_2). Plain stand-in for the cast device: the TV route hands its remote-playback requests to
// a TV that stands on this machine (TvDevice); this device's own route answers none.
package routing;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import o1.RouteManager;
import remote.ControlRequestCallback;

public class CastRoute {
    public static final String CATEGORY_REMOTE_PLAYBACK = "android.media.intent.category.REMOTE_PLAYBACK";

    public final String name;
    final TvDevice device;

    // A route with a context is the TV: it plays remotely, reporting to that context's receivers.
    public CastRoute(String id, String name, Context tvContext) {
        this.name = name;
        this.device = tvContext != null ? new TvDevice(tvContext) : null;
    }

    public boolean isSelected() {
        return RouteManager.getSelectedRoute() == this;
    }

    public boolean supportsControlCategory(String category) {
        return device != null && CATEGORY_REMOTE_PLAYBACK.equals(category);
    }

    public void sendControlRequest(Intent intent, ControlRequestCallback callback) {
        if (device == null) {
            if (callback != null) {
                callback.onError("The route does not support remote playback.", (Bundle) null);
            }
            return;
        }
        device.handle(intent, callback);
    }
}
