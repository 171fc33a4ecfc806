/*
 * View that draws two rounded rectangles from its public fields: a filled background, then a 3 dp
 * outline over it. The bounds start at all zeros and the radii at 0, and after they change the
 * view must be redrawn to show them.
 */
package app.ui2;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import geometry.OverlayBounds;
import app.util.AppUtils;

import com.cytatia.videoplayer.R;

import androidx.core.content.ContextCompat;

public final class ZoomOverlayView extends View {
    public OverlayBounds strokeRect;
    public OverlayBounds backgroundRect;
    public Paint strokePaint;
    public Paint backgroundPaint;
    public float strokeRadius;
    public float backgroundRadius;

    public ZoomOverlayView(Context context) {
        super(context);
        // Flag 1 turns on anti-aliasing so the rounded corners look smooth.
        this.strokePaint = new Paint(1);
        this.strokePaint.setColor(ContextCompat.getColor(context, R.color.color_screen_phone_zoom_view));
        this.strokePaint.setStyle(Paint.Style.STROKE);
        this.strokePaint.setStrokeWidth(AppUtils.dpToPx(context, 3.0f));
        this.backgroundPaint = new Paint(1);
        this.backgroundPaint.setColor(ContextCompat.getColor(context, R.color.color_background_zoom_view));
        this.strokeRect = new OverlayBounds(0, 0, 0, 0);
        this.backgroundRect = new OverlayBounds(0, 0, 0, 0);
    }

    @Override // android.view.View
    public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override // android.view.View
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Each OverlayBounds gives the left and top edges as x and y, plus a width and height; the
        // background is drawn first so the outline stays on top.
        canvas.drawRoundRect(this.backgroundRect.x, this.backgroundRect.y, this.backgroundRect.x + this.backgroundRect.width, this.backgroundRect.y + this.backgroundRect.height, this.backgroundRadius, this.backgroundRadius, this.backgroundPaint);
        // A stroke straddles the rectangle's edge, so half of the 3 dp width falls outside the
        // bounds.
        canvas.drawRoundRect(this.strokeRect.x, this.strokeRect.y, this.strokeRect.x + this.strokeRect.width, this.strokeRect.y + this.strokeRect.height, this.strokeRadius, this.strokeRadius, this.strokePaint);
    }
}
