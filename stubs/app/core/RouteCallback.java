// Stand-in for AndroidX MediaRouter.Callback (the app's build names it app.core.RouteCallback):
// told when a route is selected or unselected; ignores both by default.
package app.core;

import o1.RouteManager;
import routing.CastRoute;

public abstract class RouteCallback {
    public void onRouteSelected(RouteManager router, CastRoute route) {
    }

    public void onRouteUnselected(RouteManager router, CastRoute route) {
    }
}
