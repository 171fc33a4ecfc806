/*
 * Draws a 3×3 grid of dots and records, in order, the dots the finger passes over. A finished
 * gesture becomes a string of dot indices, which is checked or stored through the unlock pattern
 * fragment behind the result listener. Dots are numbered 0 to 8 row by row from the top left, as
 * onLayout places them. addHitDot grows the ordered selection during a gesture, and onDraw renders
 * it. On lift the view locks its own input, and only reset() unlocks it and clears the selection.
 */
package com.cytatia.videoplayer.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.os.Build;
import android.os.Handler;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.cytatia.videoplayer.R;
import com.cytatia.videoplayer.activity.PrivateFolderActivity;

import java.util.LinkedHashSet;

import app.core.AppPreferences;

import app.dialog.UnlockPatternRunnable;
import app.dialog.UnlockPatternFragment;

import app.ui2.PatternResultListener;
import app.ui2.VibrationCompat;

import app.util.AppUtils;

public class PatternLockView extends View {
    public final RectF[] dotBounds = new RectF[9];
    /**
     * How far each drawn dot is shrunk inside its hit square; selected dots use a smaller inset
     * and so look larger.
     */
    public float dotInset;
    public int lastDot = -1;
    public float touchX, touchY;
    public boolean touching = false;
    public boolean inputLocked;
    /**
     * Dots in the order they were hit. Being a set, it counts a dot once, and that dot keeps its
     * first position even if it is added again as a midpoint.
     */
    public final LinkedHashSet<Integer> selectedDots = new LinkedHashSet<>();
    public PatternResultListener resultListener;
    public Paint dotPaint;
    public Paint linePaint;
    public Path linePath;

    public PatternLockView(Context context, AttributeSet attrs) {
        super(context, attrs);
        AppPreferences appPreferences = AppPreferences.getInstance(context);
        dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        dotPaint.setColor(appPreferences.getAccentColor());
        dotPaint.setStyle(Paint.Style.FILL);

        linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        linePath = new Path();
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setColor(appPreferences.getAccentColor());
        linePaint.setStrokeWidth(AppUtils.dpToPx(context, 5));

        for (int i = 0; i < dotBounds.length; i++) {
            dotBounds[i] = new RectF();
        }


    }

    public void setOnResult(PatternResultListener patternResultListener) {
        this.resultListener = patternResultListener;
    }

    /**
     * Only place that clears inputLocked; clearing lastDot also stops a midpoint from being added
     * at the start of the next gesture.
     */
    public final void reset() {
        inputLocked = false;
        selectedDots.clear();
        lastDot = -1;
        invalidate();
    }

    public final void addHitDot(MotionEvent e) {
        touchX = e.getX();
        touchY = e.getY();

        // At most one new dot is taken per event, because the loop breaks on the first hit, and
        // dots already selected are skipped.
        for (int i = 0; i < 9; i++) {
            if (selectedDots.contains(i)) {
                continue;
            }

            RectF bounds = dotBounds[i];
            if (touchX > bounds.left && touchX < bounds.right && touchY > bounds.top && touchY < bounds.bottom) {
                // Add the dot lying between the previous and the new dot
                switch (lastDot) {
                    case 7:
                        if (i == 1) {
                            selectedDots.add(4);
                        }
                        break;
                    case 1:
                        if (i == 7) {
                            selectedDots.add(4);
                        }
                        break;
                    case 3:
                        if (i == 5) {
                            selectedDots.add(4);
                        }
                        break;
                    case 5:
                        if (i == 3) {
                            selectedDots.add(4);
                        }
                        break;
                    // For example, 0 → 2 passes dot 1, 0 → 6 passes dot 3 and 0 → 8 passes dot 4.
                    // The same holds for each of the 16 jumps across a row, column or diagonal,
                    // while a first dot (lastDot -1) adds nothing.
                    case 0:
                        switch (i) {
                            case 8:
                                selectedDots.add(4);
                                break;
                            case 2:
                                selectedDots.add(1);
                                break;
                            case 6:
                                selectedDots.add(3);
                                break;
                        }
                        break;
                    case 8:
                        switch (i) {
                            case 6:
                                selectedDots.add(7);
                                break;
                            case 2:
                                selectedDots.add(5);
                                break;
                            case 0:
                                selectedDots.add(4);
                                break;
                        }
                        break;
                    case 2:
                        switch (i) {
                            case 6:
                                selectedDots.add(4);
                                break;
                            case 8:
                                selectedDots.add(5);
                                break;
                            case 0:
                                selectedDots.add(1);
                                break;
                        }
                        break;
                    case 6:
                        switch (i) {
                            case 0:
                                selectedDots.add(3);
                                break;
                            case 8:
                                selectedDots.add(7);
                                break;
                            case 2:
                                selectedDots.add(4);
                                break;
                        }
                        break;
                }

                lastDot = i;
                selectedDots.add(i);
                vibrate(50);
                break;
            }

        }

        invalidate();
    }

    public final void vibrate(int milliseconds) {
        Vibrator vibrator = (Vibrator) getContext().getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator == null) return;

        // The vibration call depends on the API level: one path for API 29 and up, one for 26 to
        // 28, and the plain millisecond call below 26.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                vibrator.vibrate(VibrationCompat.createVibration(milliseconds));
            } else {
                vibrator.vibrate(VibrationCompat.createDefaultVibration(milliseconds));
            }
        } else {
            vibrator.vibrate(milliseconds);
        }
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (selectedDots.size() > 0) {
            linePath.reset();

            boolean firstPoint = true;
            // The line runs through the dot centers in selection order, and while the finger is
            // down it also reaches the touch point.
            for (int index : selectedDots) {
                RectF ov = dotBounds[index];
                if (firstPoint) {
                    linePath.moveTo(ov.centerX(), ov.centerY());
                    firstPoint = false;
                }
                linePath.lineTo(ov.centerX(), ov.centerY());
            }

            if (touching) {
                linePath.lineTo(touchX, touchY);
            }

            canvas.drawPath(linePath, linePaint);
        }

        for (int i = 0; i < dotBounds.length; i++) {
            RectF ov = dotBounds[i];
            float dotInset1 = this.dotInset;
            // Selected dots use two thirds of the inset: with d = 60 the inset is 42, so a dot is
            // drawn with radius 18, or 32 once selected.
            if (selectedDots.contains(i)) {
                dotInset1 = dotInset / 1.5f;
            }

            canvas.drawOval(ov.left + dotInset1, ov.top + dotInset1, ov.right - dotInset1, ov.bottom - dotInset1, dotPaint);
        }
    }

    @Override
    public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        int width = right - left;
        int height = bottom - top;

        // Dot centers sit at 1/6, 3/6 and 5/6 of each side, so a 600 × 600 view gets centers at
        // 100, 300 and 500.
        float x1 = width / 6f;
        float x2 = x1 * 3f;
        float x3 = x1 * 5f;
        float y1 = height / 6f;
        float y2 = 3f * y1;
        float y3 = y1 * 5f;

        // Each hit square reaches d past the center, where d is 10% of the shorter side: 60 px for
        // 600 × 600, giving a 120 px square inside each 200 px cell.
        int d = (int) (Math.min(width, height) * 0.1f);
        dotInset = d * 0.7f;

        setDotBounds(x1, y1, 0, d);
        setDotBounds(x2, y1, 1, d);
        setDotBounds(x3, y1, 2, d);
        setDotBounds(x1, y2, 3, d);
        setDotBounds(x2, y2, 4, d);
        setDotBounds(x3, y2, 5, d);
        setDotBounds(x1, y3, 6, d);
        setDotBounds(x2, y3, 7, d);
        setDotBounds(x3, y3, 8, d);

        invalidate();
    }

    public final void setDotBounds(float centerX, float centerY, int index, int size) {
        RectF bounds = dotBounds[index];
        bounds.set(centerX - size, centerY - size, centerX + size, centerY + size);
    }

    @Override
    public final boolean onTouchEvent(MotionEvent e) {
        // While locked, events are consumed and ignored until reset() runs.
        if (inputLocked) {
            return true;
        }

        final int action = e.getAction();

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                touching = true;

                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true); // keep the parent from intercepting the gesture
                }

                addHitDot(e);
                break;
            case MotionEvent.ACTION_MOVE:
                addHitDot(e);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                touching = false;
                invalidate();

                // A gesture that hit no dot is ignored and leaves input unlocked.
                if (selectedDots.size() == 0) {
                    break;
                }

                // Input is locked before the result is handled. The key joins the indices in
                // order, so a 0 → 2 → 8 gesture gives "01258" because dots 1 and 5 are filled in.
                inputLocked = true;
                StringBuilder key = new StringBuilder();
                for (Integer dot : selectedDots) {
                    key.append(dot);
                }

                if (resultListener != null) {
                    String pattern = key.toString();
                    // The listener must be an UnlockPatternFragment. Its saved pattern, handler,
                    // message method and activity are used directly.
                    UnlockPatternFragment fragment = (UnlockPatternFragment) resultListener;
                    String savedPattern = fragment.savedPattern;
                    Handler handler = fragment.handler;
                    if (savedPattern != null) {
                        // Unlocking with the stored pattern
                        if (savedPattern.equals(pattern)) {
                            // On a match, the private folder activity is opened only when
                            // startVideoLock is set. The host activity then finishes with result
                            // code -1, which is Activity.RESULT_OK.
                            if (fragment.startVideoLock) {
                                fragment.openActivity(new Intent(fragment.activity, PrivateFolderActivity.class));
                            }
                            fragment.activity.setResult(-1);
                            fragment.activity.finish();
                        } else {
                            fragment.showMessage(fragment.getString(R.string.wrong_unlock_pattern), true);
                            fragment.lockView.vibrate(500);
                            // A wrong pattern shows an error, vibrates for 500 ms and after 1 s
                            // posts the fragment's runnable with mode 0. Input stays locked in
                            // this branch until reset() is called.
                            handler.postDelayed(new UnlockPatternRunnable(fragment, 0), 1000L);
                        }
                    } else if (pattern.length() <= 1) {
                        // While a new pattern is being set, a single dot is rejected by clearing
                        // the grid without a message.
                        fragment.lockView.reset();
                    } else {
                        // Setting a new pattern: enter it, then confirm it
                        String firstPattern = fragment.confirmPattern;
                        if (firstPattern == null) {
                            // The first entry is kept as confirmPattern, and the grid is cleared
                            // for the confirmation.
                            fragment.confirmPattern = pattern;
                            fragment.showMessage(fragment.getString(R.string.confirm_pattern), false);
                            fragment.lockView.reset();
                        } else if (firstPattern.equals(pattern)) {
                            fragment.showMessage(fragment.getString(R.string.please_remember_the_unlock_pattern), false);
                            AppPreferences appPreferences = AppPreferences.getInstance(fragment.activity);
                            String newPattern = fragment.confirmPattern;
                            // The confirmed pattern is saved as its index string under
                            // "password_video_lock", and the runnable with mode 1 follows after
                            // 1.5 s.
                            appPreferences.edit().putString("password_video_lock", newPattern).apply();
                            handler.postDelayed(new UnlockPatternRunnable(fragment, 1), 1500L);
                        } else {
                            // A mismatch drops the first entry, so the next gesture starts the
                            // setup again; the runnable with mode 2 runs after 1 s.
                            fragment.confirmPattern = null;
                            fragment.showMessage(fragment.getString(R.string.unlock_pattern_doesnt_match), true);
                            fragment.lockView.vibrate(500);
                            handler.postDelayed(new UnlockPatternRunnable(fragment, 2), 1000L);
                        }
                    }
                }
                break;
            default:
                break;
        }

        return true;
    }
}
