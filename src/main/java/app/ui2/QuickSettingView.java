/*
 * Overlay panel with a vertical bar, an icon and a percent label for either media volume or screen
 * brightness. setType picks the mode, places the panel and loads the bar's range and value.
 * setProgress then moves the bar in 10% steps and writes the result to the music stream, or to
 * this window and the saved brightness. Any mode other than VOLUME, including a null settingType,
 * is handled as brightness, so setType must run first.
 */
package app.ui2;

import android.app.Activity;
import android.content.res.Resources;
import android.media.AudioManager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.core.AppPreferences;

import com.cytatia.videoplayer.R;
import com.cytatia.videoplayer.activity.ActivityVideoView;
import com.cytatia.videoplayer.view.ProgressBarVertical;

import java.util.Locale;

// View điều chỉnh âm lượng/độ sáng nhanh
public final class QuickSettingView extends ConstraintLayout {
  public final View contentView;
  public SettingType settingType;
  public final TextView percentText;
  public final ImageView iconView;
  public final ProgressBarVertical progressBar;
  public AudioManager audioManager;

  public QuickSettingView(ActivityVideoView ctx) {
    super(ctx);
    // Left-to-right, so start always means left: volume sits on the left edge and brightness on
    // the right.
    this.setLayoutDirection(0);
    this.contentView = LayoutInflater.from(this.getContext()).inflate(R.layout.layout_quick_setting, null);
    this.addView(this.contentView);
    this.percentText = this.contentView.findViewById(R.id.text_percent);
    this.iconView = this.contentView.findViewById(R.id.icon_view);
    this.progressBar = this.contentView.findViewById(R.id.progressbar_vertical);
  }

  public AudioManager getAudioManager() {
    if (this.audioManager == null) {
      this.audioManager = (AudioManager)this.getContext().getSystemService("audio");
    }

    return this.audioManager;
  }

  public void setProgress(boolean isIncrease) {
    // The step is a tenth of the max, truncated: 255 gives 25 and a max of 15 gives 1. Any max
    // below 10 gives 0, which leaves the bar unchanged.
    float step = (float)this.progressBar.getMax() * 0.1F;
    int newProgress = this.progressBar.getProgress();
    newProgress = isIncrease ? newProgress + (int)step : newProgress - (int)step;
    if (newProgress != this.progressBar.getProgress()) {
      this.progressBar.setProgress(newProgress);
      this.updatePercentText();
      if (this.settingType == SettingType.VOLUME) {
        try {
          // Stream 3 is the music stream; the value is read back from the bar, not taken from
          // newProgress.
          this.getAudioManager().setStreamVolume(3, this.progressBar.getProgress(), 8);
        } catch (Exception error) {
          report.ErrorReporter.getInstance().report(error);
        }
      } else {
        // Progress 128 gives 0.502, which is saved as bright_screen and applied to the window.
        float brightness = (float)this.progressBar.getProgress() / 255.0F;
        AppPreferences.getInstance(this.getContext()).edit().putFloat("bright_screen", brightness).apply();
        this.setBright(brightness);
      }

    }
  }

  public void setType(SettingType type) {
      // Repeating the current type skips the reload, so the bar keeps its old range and value.
      if (this.settingType != null && this.settingType == type) {
        return;
      }
    this.settingType = type;
    DisplayMetrics dm = Resources.getSystem().getDisplayMetrics();
    // The panel is 12% of the shorter screen side in either orientation, e.g. 1080 gives 129 px.
    int shorterSide = Math.min(dm.widthPixels, dm.heightPixels);
    int margin = (int)((float)shorterSide * 0.12F);
    // Height 0 with a 1:4 ratio makes the height four times the width, e.g. 129 by 516 px, centred
    // by the top and bottom constraints.
    ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(margin, 0);
    layoutParams.topToTop = 0;
    if (type == SettingType.VOLUME) {
        layoutParams.startToStart = 0;
    }  else {
        layoutParams.endToEnd = 0;
      }
    layoutParams.bottomToBottom = 0;
    layoutParams.dimensionRatio = "1:4";
    layoutParams.leftMargin = margin;
    layoutParams.rightMargin = margin;
    this.contentView.setLayoutParams(layoutParams);
    if (this.settingType == SettingType.VOLUME) {
        this.progressBar.setMax(this.getAudioManager().getStreamMaxVolume(3));
      this.progressBar.setMin(0);
      this.progressBar.setProgress(this.getAudioManager().getStreamVolume(3));
      this.iconView.setImageResource(R.drawable.ic_controller_volume);
    }  else {
        this.progressBar.setMax(255);
        this.progressBar.setMin(5);
        // For example, a saved 0.5 gives 127; the floor is 5.
        this.progressBar.setProgress((int)(AppPreferences.getInstance(this.getContext()).getBrightScreen() * 255.0F));
      this.iconView.setImageResource(R.drawable.ic_controller_bright);
    }

    this.updatePercentText();
  }

  private void setBright(float brightness) {
    // The context must be an Activity, and this changes only this window's brightness.
    Window window = ((Activity) this.getContext()).getWindow();
    WindowManager.LayoutParams params = window.getAttributes();
    params.screenBrightness = brightness;
    window.setAttributes(params);
  }

  public final void updatePercentText() {
    int max = this.progressBar.getMax();
    int progress = this.progressBar.getProgress();
    // The percent is truncated: volume 7 of 15 shows 46%, and brightness at its floor of 5 shows
    // 1%.
    int percent = (int)((float)progress / (float)max * 100.0F);
    String text = String.format(Locale.getDefault(), "%01d", percent) + "%";
    this.percentText.setText(text);
  }
}
