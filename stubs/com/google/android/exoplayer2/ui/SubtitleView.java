// Stand-in for ExoPlayer UI's SubtitleView: a working view that draws the cues it is given at the
// bottom centre, in the style and text size the app sets.
package com.google.android.exoplayer2.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import app.tracks.CaptionStyle;
import cues.SubtitleCue;

import java.util.ArrayList;
import java.util.List;

public class SubtitleView extends FrameLayout {
    // Text size type: 0 = fraction of the view height, 2 = absolute pixels in J.
    public int I = 0;
    public float J = 0.0533F;
    private List cues = new ArrayList();
    public CaptionStyle style = new CaptionStyle(Color.WHITE, Color.BLACK, Color.TRANSPARENT, 0, Color.WHITE, null);
    private final TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private final Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public SubtitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
    }

    public void setCues(List cueList) {
        this.cues = cueList == null ? new ArrayList() : new ArrayList(cueList);
        c();
    }

    public void setStyle(CaptionStyle captionStyle) {
        this.style = captionStyle;
        c();
    }

    // Redraws with the current size and style.
    public void c() {
        invalidate();
    }

    private float textSizePx() {
        // Unlike ExoPlayer, type 1 (fraction ignoring padding) is treated as type 0, and both
        // scale by the full view height, padding included.
        return I == 2 ? J : J * getHeight();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        float size = textSizePx();
        if (cues.isEmpty() || width <= 0 || size <= 0) {
            return;
        }
        StringBuilder text = new StringBuilder();
        // Unlike ExoPlayer, cue positions are ignored and bitmap cues are skipped: all text cues
        // are joined into one centred block.
        for (Object cue : cues) {
            CharSequence cueText = cue instanceof SubtitleCue ? ((SubtitleCue) cue).text : null;
            if (cueText != null && cueText.length() > 0) {
                if (text.length() > 0) {
                    text.append('\n');
                }
                text.append(cueText);
            }
        }
        if (text.length() == 0) {
            return;
        }
        textPaint.setTextSize(size);
        textPaint.setTypeface(style.typeface != null ? style.typeface : Typeface.DEFAULT);
        StaticLayout layout = StaticLayout.Builder.obtain(text, 0, text.length(), textPaint, width)
                .setAlignment(Layout.Alignment.ALIGN_CENTER).build();
        float top = getHeight() - getPaddingBottom() - layout.getHeight() - size * 0.5F;
        canvas.save();
        canvas.translate(getPaddingLeft(), top);
        if (Color.alpha(style.windowColor) > 0) {
            backgroundPaint.setColor(style.windowColor);
            canvas.drawRect(0, 0, width, layout.getHeight(), backgroundPaint);
        }
        if (Color.alpha(style.backgroundColor) > 0) {
            backgroundPaint.setColor(style.backgroundColor);
            for (int line = 0; line < layout.getLineCount(); line++) {
                canvas.drawRect(layout.getLineLeft(line) - size * 0.25F, layout.getLineTop(line),
                        layout.getLineRight(line) + size * 0.25F, layout.getLineBottom(line), backgroundPaint);
            }
        }
        // Edge type 1 outlines the text, 2 gives it a drop shadow.
        if (style.edgeType == 1) {
            textPaint.setStyle(Paint.Style.STROKE);
            textPaint.setStrokeJoin(Paint.Join.ROUND);
            textPaint.setStrokeWidth(Math.max(1F, size / 8F));
            textPaint.setColor(style.edgeColor);
            layout.draw(canvas);
            textPaint.setStyle(Paint.Style.FILL);
        } else if (style.edgeType == 2) {
            textPaint.setShadowLayer(size / 8F, size / 16F, size / 16F, style.edgeColor);
        }
        // Edge types 3 and 4, raised and depressed in ExoPlayer, draw only this fill in this stub.
        textPaint.setColor(style.foregroundColor);
        layout.draw(canvas);
        textPaint.clearShadowLayer();
        canvas.restore();
    }
}
