// Stand-in for Material CornerSize (the app's files name it shape.CornerSize and shape.c_2): the
// size of one corner of a shape, worked out from the shape's bounds.
package shape;

import android.graphics.RectF;

public interface CornerSize {
    float getCornerSize(RectF bounds);
}
