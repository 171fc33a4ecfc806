package com.cytatia.videoplayer.view;

import android.content.Context;
import android.graphics.PointF;
import android.util.DisplayMetrics;

import y1.b0_2;

public final class DpiSmoothScroller extends b0_2 {
    public DpiSmoothScroller(Context context) {
        super(context);
    }

    @Override
    public final float d(DisplayMetrics displayMetrics) {
        return (float) 120 / ((float) displayMetrics.densityDpi);
    }

    @Override
    public final PointF f(int i) {
        return super.f(i);
    }
}
