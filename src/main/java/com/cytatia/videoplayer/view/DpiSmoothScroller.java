/*
 * RecyclerView smooth scroller that keeps LinearSmoothScroller's scrolling logic and only replaces
 * its speed with one based on screen density.
 */
package com.cytatia.videoplayer.view;

import android.content.Context;
import android.graphics.PointF;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearSmoothScroller;

public final class DpiSmoothScroller extends LinearSmoothScroller {
    public DpiSmoothScroller(Context context) {
        super(context);
    }

    @Override
    public final float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
        // LinearSmoothScroller reads this as milliseconds per pixel, so 120 / densityDpi gives 120
        // / 480 = 0.25 ms on a 480 dpi screen. Denser screens cover each pixel faster.
        return (float) 120 / ((float) displayMetrics.densityDpi);
    }

    @Override
    public final PointF computeScrollVectorForPosition(int i) {
        return super.computeScrollVectorForPosition(i);
    }
}
