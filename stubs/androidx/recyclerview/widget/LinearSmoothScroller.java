// Stand-in for AndroidX RecyclerView's LinearSmoothScroller: the target of a smooth scroll and its
// speed; RecyclerView moves a frame at a time until the target row is in view.
package androidx.recyclerview.widget;

import android.content.Context;
import android.graphics.PointF;
import android.util.DisplayMetrics;

public class LinearSmoothScroller {
    private int targetPosition = RecyclerView.NO_POSITION;

    public LinearSmoothScroller(Context context) {
    }

    public void setTargetPosition(int targetPosition) {
        this.targetPosition = targetPosition;
    }

    public int getTargetPosition() {
        return targetPosition;
    }

    /** Milliseconds to scroll one pixel. */
    public float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
        return 25f / displayMetrics.densityDpi;
    }

    public PointF computeScrollVectorForPosition(int targetPosition) {
        return new PointF(0, 0);
    }
}
