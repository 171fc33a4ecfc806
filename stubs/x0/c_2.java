// Stand-in for the two interpolators of AndroidX ItemTouchHelper.Callback (the app's files name
// them x0.c_2 with a kind): kind 1 eases the drag auto-scroll in over time (t^5), kind 2 caps its
// speed by how far the row is out of view ((t-1)^5 + 1).
package x0;

import android.view.animation.Interpolator;

public final class c_2 implements Interpolator {
    private final int kind;

    public c_2(int kind) {
        this.kind = kind;
    }

    @Override
    public float getInterpolation(float t) {
        if (kind == 1) return t * t * t * t * t;
        float u = t - 1.0f;
        return u * u * u * u * u + 1.0f;
    }
}
