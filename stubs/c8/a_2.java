// Stand-in for Material AbsoluteCornerSize (the app's files name it c8.a_2): a corner of a fixed
// size in pixels.
package c8;

import android.graphics.RectF;

import shape.CornerSize;

public final class a_2 implements CornerSize {
    private final float size;

    public a_2(float size) {
        this.size = size;
    }

    @Override
    public float getCornerSize(RectF bounds) {
        return size;
    }
}
