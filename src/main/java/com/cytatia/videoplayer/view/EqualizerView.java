/*
 * Draws one vertical track per equalizer band, with a round thumb on each track and a smooth curve
 * joining the thumbs, and lets the user drag a band's thumb to change its level. setSizeBand must
 * run first so the band rects and level array exist. onLayout then places the bars and sets the
 * track height, which onDraw and updateProgressFromY both use to convert between a level and a y
 * position. Each change is pushed to the dialog fragment behind the seek callback and to its
 * equalizer, and the state is saved when the finger lifts.
 */
package com.cytatia.videoplayer.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.cytatia.videoplayer.R;

import app.premium.billing.MultiCallback;

import app.core.AppPreferences;
import app.core.EqualizerManager;

import app.tracks.PresetAdapter;

import org.json.JSONException;

import app.dialog.EqualizerDialogFragment;

import app.ui2.SeekCallback;

import app.util.AppUtils;

public class EqualizerView extends View {

    public int bandCount;
    public int[] progressValues; // giá trị từng band
    public int selectedBand; // band đang được người dùng chạm vào
    public RectF[] bands;
    public Paint bandPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public int viewWidth, viewHeight;
    /**
     * Levels run from minProgress to maxProgress. Drawing and touch offset them by maxProgress so
     * that the top of a track is the highest level, with maxHeight as the scale.
     */
    public int maxProgress = 1500;
    public int minProgress = -1500;
    public SeekCallback seekBarListener;
    public int maxHeight, trackHeight, themeColor, padding, barWidth, thumbRadius;
    public Paint labelPaint;
    public String[] bandLabels;
    public String maxLabel = "15";
    public String minLabel = "-15";
    public Path curvePath;
    public Paint curvePaint;
    public int trackColor;

    public int bottomReserve;

    public EqualizerView(Context context, AttributeSet attrs) {
        super(context, attrs);

        trackColor = ContextCompat.getColor(context, R.color.color_white);
        themeColor = AppPreferences.getInstance(context).getAccentColor();
        padding = AppUtils.dpToPx(context, 25);
        barWidth = AppUtils.dpToPx(context, 4);
        thumbRadius = AppUtils.dpToPx(context, 8);

        // Space under the tracks for the minimum label and the frequency labels; the touch clamp
        // in updateProgressFromY stops at the same line.
        bottomReserve = (int) (padding * 1.5f);

        labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        labelPaint.setColor(trackColor);
        labelPaint.setTextSize(AppUtils.dpToPx(context, 9));
        labelPaint.setTextAlign(Paint.Align.CENTER);
        labelPaint.setStyle(Paint.Style.FILL);

        curvePath = new Path();

        curvePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        curvePaint.setStyle(Paint.Style.STROKE);
        curvePaint.setColor(themeColor);
        curvePaint.setStrokeWidth(AppUtils.dpToPx(context, 3));
    }

    /**
     * Every level starts at 0. Until this runs, bandCount is 0 and bands is null, so onLayout
     * places nothing and onDraw returns early.
     */
    public void setSizeBand(int size) {
        this.bandCount = size;
        bands = new RectF[bandCount];
        progressValues = new int[bandCount];
        for (int i = 0; i < bands.length; i++) {
            bands[i] = new RectF();
        }
    }


    public int getMax() {
        return this.maxProgress;
    }

    public int getMaxH() {
        return this.maxHeight;
    }

    public int getMin() {
        return this.minProgress;
    }

    public void setOnChangerSeekBar(SeekCallback seekBarListener) {
        this.seekBarListener = seekBarListener;
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (this.bands == null) {
            return;
        }

        curvePath.reset();

        for (int i = 0; i < bands.length; i++) {
            bandPaint.setColor(trackColor);

            RectF band = bands[i];

            canvas.drawText(maxLabel, band.left + barWidth / 2f, padding / 2f, labelPaint);

            // Track split into an upper and a lower half
            int progressMax = (int) (maxProgress);
            // Distance from the top in level units: with maxHeight 3000, a level of 1500 gives 0
            // (top), 0 gives 1500 (middle) and -1500 gives 3000 (bottom).
            int progress = progressMax - progressValues[i];
            // The band rect is reused for both track halves, so its top and bottom are rewritten
            // on every frame.
            band.top = (padding);
            band.bottom = padding + trackHeight / 2f - 5;
            canvas.drawRoundRect(band, barWidth / 2f, barWidth / 2f, bandPaint);
            band.top = padding + trackHeight / 2f + 10;
            band.bottom = padding + trackHeight;
            canvas.drawRoundRect(band, barWidth / 2f, barWidth / 2f, bandPaint);

            bandPaint.setColor(themeColor);
            float thumbY = padding + (float) progress / maxHeight * trackHeight;

            // Text min
            canvas.drawText(minLabel, band.left + barWidth / 2f, padding * 1.5f + trackHeight + thumbRadius, labelPaint);
            // Text nhãn tần số
            if (bandLabels != null)
                canvas.drawText(bandLabels[i], band.left + barWidth / 2f, viewHeight, labelPaint);

            // Vẽ đường cong nếu không phải band cuối
            if (i < bandCount - 1) {
                // The segment ends at the next bar's center, with control points halfway between
                // the bars at each end's height, so the curve leaves and enters each band level.
                RectF nextBand = bands[i + 1];
                float nextY = padding + (float) (progressMax - progressValues[i + 1]) / maxHeight * trackHeight;

                curvePath.moveTo(band.left, thumbY);
                curvePath.cubicTo(
                        band.left + barWidth / 2f + (nextBand.left - band.left) / 2f,
                        thumbY,
                        nextBand.left + barWidth / 2f - (nextBand.left - band.left) / 2f,
                        nextY,
                        nextBand.left + barWidth / 2f,
                        nextY
                );

                canvas.drawPath(curvePath, curvePaint);
            }

            canvas.drawCircle(band.left + barWidth / 2f, thumbY, thumbRadius, bandPaint);
        }
    }

    @Override
    public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        viewWidth = right - left;
        // Bars are spread so the first left edge is at padding and the last right edge at
        // viewWidth - padding: width 1000, padding 50, barWidth 8 and 5 bands give totalWidth 892
        // and left edges 50, 273, 496, 719 and 942.
        int totalWidth = viewWidth - 2 * padding - barWidth;
        viewHeight = bottom - top;
        trackHeight = viewHeight - padding - bottomReserve; // vẫn chừa vùng dưới

        for (int i = 0; i < bandCount; i++) {
            float barCenterX = padding + (float) i / (bandCount - 1) * totalWidth;
            bands[i].left = barCenterX;
            bands[i].right = barCenterX + barWidth;
        }

        invalidate();
    }


    @Override
    public final boolean onTouchEvent(MotionEvent e) {
        // A disabled view returns false so the touch can go elsewhere; otherwise every event is
        // consumed.
        if (!isEnabled()) return false;

        float x = e.getX();
        float startY = e.getY();

        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:

                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true); // keep the parent from intercepting the gesture
                }

                // Xác định band gần nhất
                float bandFraction = x / viewWidth;
                // The band comes from equal slices of the whole width, not from the bar positions,
                // and stays fixed for the gesture: width 1000, 5 bands and x = 450 give 2.25, so
                // band 2. The min keeps a touch at the right edge on the last band.
                selectedBand = Math.min((int) (bandFraction * bandCount), bandCount - 1);

                updateProgressFromY(startY);
                break;

            case MotionEvent.ACTION_MOVE:
                updateProgressFromY(e.getY());
                break;

            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // Gọi callback để lưu cài đặt
                if (seekBarListener != null) {
                    // The listener must be a MultiCallback whose target is an
                    // EqualizerDialogFragment. The state is saved once per gesture, and a JSON
                    // failure is only printed.
                    MultiCallback callback = (MultiCallback) seekBarListener;
                    try {
                        EqualizerDialogFragment.saveEqualizerState((EqualizerDialogFragment) callback.target);
                    } catch (JSONException ex) {
                        ex.printStackTrace();
                    }
                }
                break;
        }
        return true;
    }

    public final void updateProgressFromY(float y) {
        // viewHeight - bottomReserve equals padding + trackHeight, so relativeY runs from 0 to
        // trackHeight.
        float clamped = Math.max(padding, Math.min(y, viewHeight - bottomReserve));
        float relativeY = clamped - padding;
        // Inverse of the onDraw mapping: with maxHeight 3000, the top gives 3000 - 1500 = 1500,
        // the middle 1500 - 1500 = 0 and the bottom -1500.
        int newValue = (int) (maxHeight - (relativeY / trackHeight) * maxHeight) - this.maxProgress;

        // Move events at an unchanged height cause no equalizer call and no redraw.
        if (newValue != progressValues[selectedBand]) {
            progressValues[selectedBand] = newValue;

            if (seekBarListener != null) {
                EqualizerDialogFragment fragment = (EqualizerDialogFragment) ((MultiCallback) seekBarListener).target;
                // The fragment's copy and the equalizer get the same value; the equalizer takes it
                // as a short, which levels within ±1500 fit.
                fragment.bandProgress[selectedBand] = newValue;
                EqualizerManager equalizer = fragment.getEqualizer();
                if (equalizer != null) {
                    equalizer.setBandLevel((short) selectedBand, (short) newValue);
                }
                // Moving a band puts the preset selection back on the first entry
                if (fragment.positionSelect != 0) {
                    PresetAdapter presetAdapter = fragment.presetAdapter;
                    if (presetAdapter != null) {
                        presetAdapter.selectedPosition = 0;
                        presetAdapter.notifyDataSetChanged();
                        fragment.recyclerView.getLayoutManager().smoothScrollToPosition(fragment.recyclerView, 0);
                        fragment.positionSelect = 0;
                    }
                }
            }

            invalidate();
        }
    }

    /**
     * Keeps the caller's array itself, so levels written during a drag are visible through it. It
     * needs at least bandCount entries.
     */
    public void setProgress(int[] seekbarProgress) {
        this.progressValues = seekbarProgress;
    }

    public void setTextHZ(String[] frequencyTexts) {
        this.bandLabels = frequencyTexts;
    }
}
