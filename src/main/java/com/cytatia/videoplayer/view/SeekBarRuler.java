/*
 * Ruler-style picker that draws one vertical tick per integer from 0 to max across the full width.
 * Ticks up to progress use the accent colour, the rest use the plain tick colour, and every
 * lineLength-th tick is drawn taller. Optional labels are spread evenly along the bottom. The view
 * doesn't override onTouchEvent: its owner passes events to handleTouch, which maps x through
 * moveTo to a value clamped to min..max. It reports through the same three ProgressCallback
 * methods as SeekBar: down, each change, then release.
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

public class SeekBarRuler extends View {
    /**
     * lineLength spaces the tall ticks. At 0, only tick 0 is tall. min limits only the touch
     * mapping, since ticks always start at 0.
     */
    public int height, lineLength = 0, min = 0, max, progress, width,
            tickColor, majorTickColor;
    public Paint tickPaint, textPaint;
    public String[] texts = null;
    public ProgressCallback callback;

    public SeekBarRuler(Context context, AttributeSet attrs) {
        super(context, attrs);
        tickPaint = new Paint();
        tickPaint.setStyle(Paint.Style.STROKE);
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(ContextCompat.getColor(context, R.color.color_white));
        textPaint.setTextSize(AppUtils.dpToPx(context, 12));
        textPaint.setTextAlign(Paint.Align.CENTER);
        tickPaint.setStrokeWidth(AppUtils.dpToPx(context, 2));
        tickColor = ContextCompat.getColor(context, R.color.color_white);

        majorTickColor = AppPreferences.getInstance(context).getAccentColor();
    }

    @Override
    public final void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        width = (r - l);
        height = (b - t);
    }

    // Touch handling is delegated here by the owner of this view
    public final void handleTouch(MotionEvent event) {
        if (!isEnabled()) return;
        // Subtracts the size_margin_default dimension from the event x before mapping, so x 0
        // lands that far to the right of the event's origin.
        float x = event.getX() - getResources().getDimension(R.dimen.size_margin_default);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (getParent() != null)
                    getParent().requestDisallowInterceptTouchEvent(true);
                moveTo(x);
                if (callback != null)
                    callback.onProgressChanged(progress);
                break;
            case MotionEvent.ACTION_MOVE:
                moveTo(x);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (callback != null)
                    callback.onMinChanged(progress);
                break;
        }
    }

    public final void moveTo(float x) {
        // Maps x over the full width onto 0..max, then clamps to min..max. With width 400 and max
        // 20, x 130 gives 0.325 × 20 = 6.5, truncated to 6, and a negative x clamps to min.
        float newRatio = x / width;
        int newProgress = Math.max(min, Math.min((int) (newRatio * max), max));
        // Only a real change notifies and redraws. The callback sees the new value before the
        // progress field is updated.
        if (newProgress != progress) {
            if (callback != null)
                callback.onMaxChanged(newProgress);
            progress = newProgress;
            invalidate();
        }
    }

    @Override
    public final void draw(Canvas canvas) {
        super.draw(canvas);
        float heightLine;
        tickPaint.setColor(majorTickColor);
        float currentTickX;
        // groupTick counts the tall ticks drawn so far and carries over into the second loop. The
        // next tall tick is found at lineLength × groupTick whichever loop reaches it. With
        // lineLength 5, ticks 0, 5 and 10 reach half the height and the rest 0.2 of it.
        int groupTick = 0;
        for (int i = 0; i <= progress; i++) {
            // Tick i sits at i / max of the width, so tick max lands on the right edge.
            currentTickX = (float) i / max * width;
            if (lineLength * groupTick == i) {
                groupTick++;
                heightLine = 0.5f;
            } else
                heightLine = 0.2f;
            canvas.drawLine(currentTickX, 0, currentTickX,
                    height * heightLine, tickPaint);
        }
        tickPaint.setColor(tickColor);
        // Starts right after progress, so no tick is drawn twice.
        for (int i = progress + 1; i <= max; i++) {
            currentTickX = (float) i / max * width;
            if (lineLength * groupTick == i) {
                groupTick++;
                heightLine = 0.5f;
            } else
                heightLine = 0.2f;
            canvas.drawLine(currentTickX, 0, currentTickX,
                    height * heightLine, tickPaint);
        }
        if (texts != null) {
            float eachText;
            for (int i = 0; i < texts.length; i++) {
                // Labels run from x 0 to the full width, so 3 labels on 400 px land at 0, 200 and
                // 400. The first is left-aligned and the last right-aligned so neither spills past
                // the edges.
                eachText = (float) i / (texts.length - 1) * width;
                if (i == 0)
                    textPaint.setTextAlign(Paint.Align.LEFT);
                else if (i == texts.length - 1)
                    textPaint.setTextAlign(Paint.Align.RIGHT);
                else
                    textPaint.setTextAlign(Paint.Align.CENTER);
                // The baseline sits at 90% of the height, below the ticks, which reach at most
                // half of it.
                canvas.drawText(texts[i], eachText, height * 0.9f, textPaint);
            }
        }
    }

    //-------------------------------------------SETTER/GETTER
    public void setLenghtLine(int lineLength) {
        this.lineLength = lineLength;
    }

    public void setMax(int max) {
        this.max = max;
    }

    public void setMin(int min) {
        this.min = min;
    }

    public void setOnChangerSeekBar(ProgressCallback callback) {
        this.callback = callback;
    }

    public void setText(String[] text) {
        this.texts = text;
    }

    public void setProgress(int progress) {
        // Always redraws, without clamping or calling the callback.
        this.progress = progress;
        invalidate();
    }

    public int getMax() {
        return max;
    }

    public int getProgress() {
        return progress;
    }
}
