/*
 * Handles the brightness checkbox in VolumeBrightnessDialog. It saves the checked state under
 * use_system_bright and then sets the activity window's screenBrightness, either to follow the
 * system or to the app's own stored level.
 */
package app.dialog;

import android.view.Window;
import android.view.WindowManager;
import android.widget.CompoundButton;

import app.core.AppPreferences;

public final class BrightnessCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final VolumeBrightnessDialog owner;
    public final AppPreferences settings;

    public BrightnessCheckListener(VolumeBrightnessDialog volumeBrightnessDialog, AppPreferences appPreferences) {
        this.owner = volumeBrightnessDialog;
        this.settings = appPreferences;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
        VolumeBrightnessDialog owner = this.owner;
        // The key written here is the same one VolumeBrightnessDialog.onCreateDialog reads to
        // restore the checkbox.
        AppPreferences.getInstance(owner.activity).edit().putBoolean("use_system_bright", isChecked).apply();
        if (isChecked) {
            // -1 lets the window follow the system brightness
            Window window = owner.activity.getWindow();
            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.screenBrightness = -1.0f;
            window.setAttributes(attributes);
        } else {
            // When unchecked, the window gets the fraction from getBrightScreen, which is the
            // value the brightness seek bar shows after scaling by 255.
            float brightness = this.settings.getBrightScreen();
            Window window = owner.activity.getWindow();
            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.screenBrightness = brightness;
            window.setAttributes(attributes);
        }
    }
}
