// Stand-in for Material ElevationOverlayProvider: held by a ShapeDrawableState; this stand-in adds
// no elevation overlay colour.
package overlay;

public class OverlayProvider {
}
