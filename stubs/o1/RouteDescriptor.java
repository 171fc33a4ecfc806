// Stand-in for AndroidX MediaRouteSelector (the app's build names it o1.RouteDescriptor and o1.w):
// the control categories a route callback asks for.
package o1;

public final class RouteDescriptor {
    public RouteDescriptor(String... controlCategories) {
    }
}
