/*
 * Turns touch gestures on the equalizer dialog's two rotary knobs into effect strengths: mode 0
 * drives the bass boost knob, and any other mode drives the virtualizer knob. A press blocks
 * interception by ancestors and stores the start angle in the owner's lastAngle. A move turns the
 * knob through the owner's rotateKnob and sends the new strength to the equalizer only when it
 * differs from the owner's cached lever value. A release or cancel stores the final strength in
 * preferences.
 */
package app.dialog;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;

import app.core.AppPreferences;
import app.core.EqualizerManager;

public final class LeverTouchListener implements View.OnTouchListener {
    public final int mode;
    public final EqualizerDialogFragment owner;

    public LeverTouchListener(EqualizerDialogFragment equalizerDialogFragment, int n) {
        this.mode = n;
        this.owner = equalizerDialogFragment;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        int mode = this.mode;
        EqualizerDialogFragment owner = this.owner;
        switch (mode) {
            case 0: {
                int action = event.getAction();
                if (action == MotionEvent.ACTION_DOWN) {
                    ViewParent parent = owner.frameContentBass.getParent();
                    if (parent != null) {
                        // This keeps ancestor views from taking over the rest of the gesture, for
                        // example to scroll, so the whole drag turns the knob.
                        parent.requestDisallowInterceptTouchEvent(true);
                    }
                    double x = event.getX();
                    double y = event.getY();
                    // The angle is measured clockwise from straight down around the view centre,
                    // in 0..360. For a 200x200 view, a touch at (100,200) gives 0, (0,100) gives
                    // 90, (100,0) gives 180 and (200,100) gives 270.
                    owner.lastAngle = (float) -Math.toDegrees(Math.atan2(v.getWidth() / 2.0F - x, v.getHeight() / 2.0F - y)) + 180.0F;
                    return true;
                }
                if (action == MotionEvent.ACTION_MOVE) {
                    owner.rotateKnob(owner.buttonBass, event);
                    // The lever turns from 45 to 315 degrees, mapped to a strength of 0..1000.
                    int strength = (int) ((owner.buttonBass.getRotation() - 45.0F) / 270.0F * 1000.0F);
                    // Example: rotation 180 gives 135/270*1000 = 500. The int cast truncates, so
                    // rotation 45.2 gives 0.74 and becomes 0.
                    if (strength != owner.bassLeverValue) {
                        EqualizerManager equalizer = owner.getEqualizer();
                        // When getEqualizer returns null the value is still cached, so later moves
                        // at the same strength make no further call.
                        if (equalizer != null) {
                            equalizer.setBassBoostStrength((short) strength);
                        }
                        owner.bassLeverValue = strength;
                    }
                    return true;
                }
                if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                    AppPreferences prefs = AppPreferences.getInstance(owner.activity);
                    int strength = (int) ((owner.buttonBass.getRotation() - 45.0F) / 270.0F * 1000.0F);
                    // The strength is computed again from the knob rotation rather than read from
                    // bassLeverValue, and is written once per gesture, at its end.
                    prefs.edit().putInt("lever_bassboost", strength).apply();
                }
                // Every action returns true, so the knob consumes each event it receives.
                return true;
            }
            default: {
                int action = event.getAction();
                if (action == MotionEvent.ACTION_DOWN) {
                    // The virtualizer branch mirrors the bass branch with its own frame, knob,
                    // cached value and preference key.
                    ViewParent parent = owner.frameContentVirtualizer.getParent();
                    if (parent != null) {
                        parent.requestDisallowInterceptTouchEvent(true);
                    }
                    double x = event.getX();
                    double y = event.getY();
                    owner.lastAngle = (float) -Math.toDegrees(Math.atan2(v.getWidth() / 2.0F - x, v.getHeight() / 2.0F - y)) + 180.0F;
                    return true;
                }
                if (action == MotionEvent.ACTION_MOVE) {
                    owner.rotateKnob(owner.buttonVirtualizer, event);
                    int strength = (int) ((owner.buttonVirtualizer.getRotation() - 45.0F) / 270.0F * 1000.0F);
                    if (strength != owner.virtualizerLeverValue) {
                        EqualizerManager equalizer = owner.getEqualizer();
                        if (equalizer != null) {
                            equalizer.setVirtualizerStrength((short) strength);
                        }
                        owner.virtualizerLeverValue = strength;
                    }
                    return true;
                }
                if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                    AppPreferences prefs = AppPreferences.getInstance(owner.activity);
                    int strength = (int) ((owner.buttonVirtualizer.getRotation() - 45.0F) / 270.0F * 1000.0F);
                    prefs.edit().putInt("lever_virtualizer", strength).apply();
                }
                return true;
            }
        }
    }
}
