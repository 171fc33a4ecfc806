package toggle;

import android.widget.CompoundButton;

import app.core.AppPreferences;
import app.dialog.EqualizerDialogFragment;

/**
 * Check-change callbacks; kind 1 = the equalizer's on/off switch: the choice is kept in the
 * "equalizer" preference and the controls and audio effects follow it.
 */
public final class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    public final int kind;
    public final Object target;

    public CheckedChangeListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean checked) {
        switch (kind) {
            case 1:
            default: {
                EqualizerDialogFragment fragment = (EqualizerDialogFragment) target;
                AppPreferences.getInstance(button.getContext()).edit().putBoolean("equalizer", checked).apply();
                fragment.setControlsEnabled(checked);
                break;
            }
        }
    }
}
