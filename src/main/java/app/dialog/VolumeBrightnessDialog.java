/*
 * A bottom sheet with a volume seek bar, an icon button and a screen brightness seek bar with a
 * use-system-brightness checkbox. onCreateDialog sets each control from the current audio stream
 * and the saved preferences, and shows the sheet. Each control reports changes to its own listener
 * object: DialogClickListener, TaskHandler, MultiCallback and BrightnessCheckListener.
 */
package app.dialog;

import android.app.Dialog;
import android.content.res.ColorStateList;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.appcompat.widget.AppCompatCheckBox;

import com.cytatia.videoplayer.R;
import com.cytatia.videoplayer.view.SeekBar;

import app.callbacks.DialogClickListener;
import app.core.AppPreferences;
import app.measurement.TaskHandler;
import app.premium.billing.MultiCallback;

public class VolumeBrightnessDialog extends sheet.BaseDialogFragment {
    public static final int DEFAULT_MODE;
    public sheet.BottomSheetDialog dialog;
    public SeekBar volumeSeekBar;
    public ImageButton iconButton;
    public fragment.ActivityHost activity;
    public AppCompatCheckBox brightCheckBox;
    public SeekBar brightSeekBar;

    static {
        DEFAULT_MODE = 0;
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // This needs this.dialog to have been built in onCreateDialog. Returning null leaves the
        // content that was set on the dialog there.
        this.dialog.setOnShowListener(new BottomSheetShowListener(1));
        return null;
    }

    @Override
    public final Dialog onCreateDialog(Bundle bundle) {
        this.activity = this.getHost();
        this.dialog = new sheet.BottomSheetDialog(this.activity, R.style.BottomSheetDialogTheme);
        this.dialog.setContentView(R.layout.layout_controller_seekbar);
        this.volumeSeekBar = (SeekBar) this.dialog.findViewById(R.id.seekbar_volume);
        this.iconButton = (ImageButton) this.dialog.findViewById(R.id.image_icon);
        this.brightSeekBar = (SeekBar) this.dialog.findViewById(R.id.seekBar_bright);
        this.brightCheckBox = (AppCompatCheckBox) this.dialog.findViewById(R.id.checkbox_bright);
        AppPreferences preferences = AppPreferences.getInstance(this.activity);
        // "audio" is Context.AUDIO_SERVICE and stream 3 is STREAM_MUSIC. With no AudioManager, the
        // seek bar keeps its default range and the listeners receive null.
        AudioManager audioManager = (AudioManager) this.activity.getSystemService("audio");
        if (audioManager != null) {
            this.volumeSeekBar.setMax(audioManager.getStreamMaxVolume(3));
            int streamVolume = audioManager.getStreamVolume(3);
            this.volumeSeekBar.setProgress(streamVolume);
        }
        this.iconButton.setOnClickListener(new DialogClickListener(this, audioManager, 2));
        this.volumeSeekBar.setOnChangerSeekBar(new TaskHandler(this, audioManager, 25));
        this.brightCheckBox.setTextColor(androidx.core.content.ContextCompat.getColor(this.activity, R.color.color_white));
        // The checked state comes first because an empty state set matches every state, so the
        // checkbox is tinted with the accent color when checked and white otherwise.
        int[][] states = {{android.R.attr.state_checked}, new int[0]};
        int[] colors = {preferences.getAccentColor(), androidx.core.content.ContextCompat.getColor(this.activity, R.color.color_white)};
        androidx.core.widget.CompoundButtonCompat.setButtonTintList(this.brightCheckBox, new ColorStateList(states, colors));
        // The saved state is restored before the listener is attached, so restoring it does not
        // rewrite the preference or the window brightness.
        this.brightCheckBox.setChecked(preferences.prefs.getBoolean("use_system_bright", false));
        this.brightCheckBox.setOnCheckedChangeListener(new BrightnessCheckListener(this, preferences));
        this.brightSeekBar.setMax(255);
        // The stored fraction is scaled to the 0–255 range, so 0.5 becomes 127 after the cast
        // truncates.
        int brightness = (int) (preferences.getBrightScreen() * 255.0f);
        this.brightSeekBar.setProgress(brightness);
        this.brightSeekBar.setOnChangerSeekBar(new MultiCallback(3, this));
        this.dialog.show();
        return this.dialog;
    }
}
