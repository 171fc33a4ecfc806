// Stand-in for AndroidX MediaRouteSelector (the app's build names it o1.RouteDescriptor and o1.w):
// the control categories a route callback asks for.
package o1;

import java.util.Arrays;
import java.util.List;

public final class RouteDescriptor {
    public final List<String> controlCategories;

    public RouteDescriptor(String... controlCategories) {
        this.controlCategories = Arrays.asList(controlCategories);
    }
}
