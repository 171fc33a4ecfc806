/*
 * Draws a vertical bar that fills from the bottom in proportion to progress / max. The fill uses
 * the accent color, over a track of the icon color at alpha 150.
 */
package com.cytatia.videoplayer.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.graphics.ColorUtils;

import app.core.AppPreferences;

public class ProgressBarVertical extends View {
    public int progress = 0, max = 100, min = 0;
    public Paint paint = new Paint();
    public int progressColor;
    public int trackColor;
    public int viewHeight;
    public int viewWidth;

    public ProgressBarVertical(Context context, AttributeSet attrs) {
        super(context, attrs);
        progressColor = AppPreferences.getInstance(context).getAccentColor();
        trackColor = ColorUtils.setAlphaComponent(AppPreferences.getInstance(context).getIconColor(), 150);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing is drawn until onLayout has recorded a positive size.
        if (viewWidth <= 0 || viewHeight <= 0) return;

        // Vẽ track nền
        paint.setColor(trackColor);
        canvas.drawRect(0, 0, viewWidth, viewHeight, paint);

        // Vẽ phần tiến trình
        paint.setColor(progressColor);
        // For example, max 100, progress 25 and height 200 fill 50 px, drawn from y 150 to 200.
        int filledHeight = (int)((progress / (float)max) * viewHeight);
        canvas.drawRect(0, viewHeight - filledHeight, viewWidth, viewHeight, paint);
    }

    @Override
    public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        viewWidth = right - left;
        viewHeight = bottom - top;
    }

    // Các setter/getter
    public void setProgress(int p) {
        // Clamped to min..max and redrawn; setMax and setMin neither re-clamp nor redraw.
        this.progress = Math.max(min, Math.min(max, p));
        invalidate();
    }

    public int getMax() {
        return max;
    }

    public void setMax(int max) {
        this.max = max;
    }

    public int getProgress() {
        return progress;
    }

    public void setMin(int min) {
        this.min = min;
    }

    /**
     * A no-op, so setY calls on this view leave its position unchanged.
     */
    @Override
    public void setY(float y) {
        // vertical position changes are ignored
    }
}
