// Stand-in for Material RippleDrawableCompat's state (the app's files name it a8.a_2): the shape
// the pre-Lollipop ripple fills.
package a8;

import shape.ShapeDrawable;

public final class a_2 {
    final ShapeDrawable shape;

    public a_2(ShapeDrawable shape) {
        this.shape = shape;
    }
}
