// Stand-in for AndroidX MediaRouter (androidx.mediarouter.media.MediaRouter; the app's build names
// it o1.RouteManager, o1.d0_2 and routing.MediaRouterHelper). Plain stand-in for the cast device:
// two routes, this device (the default route, selected at first) and one TV that stands on this
// machine (see routing.CastRoute), which can be selected.
package o1;

import android.content.Context;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.core.RouteCallback;
import routing.CastRoute;

public final class RouteManager {
    static RouteManager instance;
    // The global router's default route; null until the first getInstance.
    public static CastRoute defaultRoute;
    static CastRoute tvRoute;
    static CastRoute selectedRoute;

    final Context context;
    final List<RouteCallback> callbacks = new ArrayList<>();

    RouteManager(Context context) {
        this.context = context;
    }

    public static synchronized RouteManager getInstance(Context context) {
        if (instance == null) {
            instance = new RouteManager(context.getApplicationContext());
            defaultRoute = new CastRoute("DEFAULT_ROUTE", "Phone", null);
            tvRoute = new CastRoute("TV_ROUTE", "TV", instance.context);
            selectedRoute = defaultRoute;
        }
        return instance;
    }

    public static void checkCallingThread() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException("The media router service must only be accessed on the application's main thread.");
        }
    }

    public static CastRoute getSelectedRoute() {
        return selectedRoute;
    }

    public List<CastRoute> getRoutes() {
        return Arrays.asList(defaultRoute, tvRoute);
    }

    public void addCallback(RouteDescriptor selector, RouteCallback callback, int flags) {
        if (!callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    public void removeCallback(RouteCallback callback) {
        callbacks.remove(callback);
    }

    public static void selectRoute(CastRoute route) {
        CastRoute previous = selectedRoute;
        if (previous == route) {
            return;
        }
        selectedRoute = route;
        for (RouteCallback callback : new ArrayList<>(instance.callbacks)) {
            callback.onRouteUnselected(instance, previous);
            callback.onRouteSelected(instance, route);
        }
    }

    // Returns to this device's route; the reason is not kept.
    public void unselect(int reason) {
        selectRoute(defaultRoute);
    }
}
