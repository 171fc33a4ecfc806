// Stand-in for Material ShapePath: the outline a corner or edge treatment builds, kept as an
// android.graphics.Path. Only the members the app calls.
package shape;

import android.graphics.Path;

public class ShapePath {
    final Path path = new Path();

    /** Starts a new outline at (startX, startY). */
    public void reset(float startX, float startY, float shadowStartAngle) {
        path.reset();
        path.moveTo(startX, startY);
    }

    public void lineTo(float x, float y) {
        path.lineTo(x, y);
    }
}
