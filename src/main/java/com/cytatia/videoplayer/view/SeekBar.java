/*
 * Horizontal seek bar drawn on a canvas: a rounded translucent track, a filled part up to progress
 * and an optional round thumb, with touches turned into a value in 0..max. onLayout fixes the
 * track width, leaving one thumb radius free at each end. onDraw and moveThumbTo both map between
 * x and progress through that width and inset. A touch down reports through onProgressChanged,
 * each changed value while dragging through onMaxChanged, and release or cancel through
 * onMinChanged, all on the optional ProgressCallback.
 */
package com.cytatia.videoplayer.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.cytatia.videoplayer.R;

import androidx.core.content.ContextCompat;

import app.core.AppPreferences;

import app.ui2.ProgressCallback;

import app.util.AppUtils;

public class SeekBar extends View {
    public Context context;
    public Paint backgroundPaint, progressPaint;
    public ProgressCallback changeListener;
    public float progressWidth, progressHeight, cornerRadius, thumbRadius;
    public int max, progress, viewHeight;
    public boolean showThumb = true;
    public Paint thumbPaint;

    public SeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        backgroundPaint.setColor(ContextCompat.getColor(context, R.color.color_white));
        backgroundPaint.setStyle(Paint.Style.FILL);
        backgroundPaint.setAlpha(150);

        progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        progressPaint.setColor(AppPreferences.getInstance(context).getAccentColor());
        progressPaint.setStyle(Paint.Style.FILL);
        thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        thumbPaint.setColor(ContextCompat.getColor(context, R.color.color_white));
        thumbPaint.setStyle(Paint.Style.FILL);

        // Sizes are given in dp and stored in pixels. cornerRadius is set after the height so the
        // track ends are half-round, a 4 dp track getting a 2 dp radius.
        setHeightProgress(4);
        setSizeThumb(15);
        cornerRadius = progressHeight / 2;
    }

    @Override
    public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        viewHeight = bottom - top;
        // Track width leaves one thumb radius at each side so the thumb stays inside the view at 0
        // and at max. A 300 px view with a 20 px radius gives a 260 px track running from x 20 to
        // x 280.
        progressWidth = (right - left) - (thumbRadius * 2);
        invalidate();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float progressLeft = thumbRadius;
        // Centres the track vertically in the view.
        float progressTop = (viewHeight / 2f) - (progressHeight / 2f);
        float progressRight = progressLeft + progressWidth;
        float progressBottom = progressTop + progressHeight;

        canvas.drawRoundRect(progressLeft, progressTop, progressRight, progressBottom,
                cornerRadius, cornerRadius, backgroundPaint);
        final float ratio = progress / (float) max;
        // The fill end is clamped to the track, so a progress above max or below 0 still draws
        // inside it. Progress 50 of 200 on that 260 px track ends at 20 + 0.25 × 260 = 85.
        final float progressX = Math.max(progressLeft, Math.min(progressRight, ratio * progressWidth + progressLeft));
        canvas.drawRoundRect(progressLeft, progressTop, progressX, progressBottom,
                cornerRadius, cornerRadius, progressPaint);
        // The thumb is centred on the fill end, so it moves with progress.
        if (showThumb) {
            float thumbCenterY = viewHeight / 2f;
            canvas.drawOval(progressX - thumbRadius, thumbCenterY - thumbRadius,
                    progressX + thumbRadius, thumbCenterY + thumbRadius, thumbPaint);
        }
    }

    public final void moveThumbTo(float x) {
        // Clamp x to the track, then map it onto 0..max
        float newRatio = Math.max(thumbRadius, Math.min(progressWidth + thumbRadius, x)) - thumbRadius;
        // With a 20 px radius and a 260 px track, x 150 gives 130 / 260 = 0.5, which becomes 100
        // when max is 200. The int cast truncates, and the result is clamped to 0..max again.
        int newProgress = Math.max(0, Math.min(max, (int) ((newRatio / progressWidth) * max)));
        // The listener and the redraw fire only on a real change. The listener gets the new value
        // before the progress field is updated.
        if (progress != newProgress) {
            if (changeListener != null)
                changeListener.onMaxChanged(newProgress);
            progress = newProgress;
            invalidate();
        }
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        // A disabled bar returns false, so the event is left for other views.
        if (!isEnabled()) return false;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Stops parent views from intercepting the rest of this gesture once the finger is
                // down.
                if (getParent() != null)
                    getParent().requestDisallowInterceptTouchEvent(true);
                moveThumbTo(event.getX());
                // Runs after moveThumbTo, so this callback gets the value under the finger.
                // onMaxChanged may already have fired for that same value.
                if (changeListener != null)
                    changeListener.onProgressChanged(progress);
                break;
            case MotionEvent.ACTION_MOVE:
                moveThumbTo(event.getX());
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (changeListener != null)
                    changeListener.onMinChanged(progress);
                break;
        }
        // Each event is consumed while the bar is enabled, so MOVE and UP keep arriving here.
        return true;
    }

    //------------------------------------------------------Getter/Setter
    public float getMargin() {
        // The track starts this far from the view's left edge.
        return thumbRadius;
    }

    public void setProgress(int progress) {
        // Doesn't clamp or notify the listener. onDraw keeps an out-of-range value inside the
        // track.
        if (this.progress != progress) {
            this.progress = progress;
            invalidate();
        }
    }

    public int getMax() {
        return max;
    }

    public float getWidthProgress() {
        return progressWidth;
    }

    public void setAlphaBackground(int alpha) {
        backgroundPaint.setAlpha(alpha);
    }

    public void setColorBG(int color) {
        backgroundPaint.setColor(color);
    }

    public void setHeightProgress(float heightProgress) {
        // cornerRadius is not recomputed here, and the new height shows on the next draw.
        this.progressHeight = AppUtils.dpToPx(context, heightProgress);
    }

    public void setMax(int max) {
        // No redraw happens here. The new max shows on the next invalidate.
        this.max = max;
    }

    public void setOnChangerSeekBar(ProgressCallback changeListener) {
        this.changeListener = changeListener;
    }

    public void setRadius(float radius) {
        // Replaces the half-height radius set in the constructor.
        this.cornerRadius = AppUtils.dpToPx(context, radius);
    }

    public void setShowThumB(boolean showThumb) {
        this.showThumb = showThumb;
    }

    public void setSizeThumb(float sizeThumb) {
        // Takes the thumb diameter in dp and stores half of it in pixels. progressWidth keeps the
        // old inset until the next onLayout.
        thumbRadius = AppUtils.dpToPx(context, sizeThumb) / 2;
    }
}
