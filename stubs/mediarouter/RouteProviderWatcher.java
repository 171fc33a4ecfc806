// Stand-in for AndroidX RegisteredMediaRouteProviderWatcher: plain; the routes are fixed (see
// o1.RouteManager), so there is nothing to rescan.
package mediarouter;

public final class RouteProviderWatcher {
    public void rescan() {
    }
}
