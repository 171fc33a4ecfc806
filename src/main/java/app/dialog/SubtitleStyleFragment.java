/*
 * Opens a subtitle style dialog over the player, with ten colour swatches, two seek bars for size
 * and background, and a sample cue shown on the video view while it is open. onCreateDialog pauses
 * playback if it was running, and onDestroy clears the sample and resumes only in that case.
 * Choosing a swatch saves its colour to preferences, refreshes the preview and moves the check
 * mark.
 */
package app.dialog;

import android.app.Dialog;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;

import com.cytatia.videoplayer.R;
import com.cytatia.videoplayer.activity.ActivityVideoView;
import com.cytatia.videoplayer.view.ContentVideoView;
import com.cytatia.videoplayer.view.SeekBar;

import app.core.AppPreferences;
import app.callbacks.ListenerHolder;
import app.premium.billing.MultiCallback;

import java.util.ArrayList;

public class SubtitleStyleFragment extends androidx.fragment.app.DialogFragment implements View.OnClickListener {
    /**
     * Holds the single sample cue passed to the video view; onDestroy passes null instead to end
     * the preview.
     */
    public final ArrayList subtitleItems = new ArrayList();
    /**
     * One entry for each view id from color_subtitle_0 to color_subtitle_9, filled in
     * onCreateDialog before updateColorSelection reads them.
     */
    public final CardView[] colorViews = new CardView[10];
    public ActivityVideoView activity;
    public Dialog dialog;
    /**
     * Play state captured when the dialog opens, so onDestroy resumes only what it paused.
     */
    public boolean wasPlaying;

    @Override
    public final void onDestroy() {
        activity.videoView.setStyleSubtitle(null);
        if (wasPlaying)
            activity.applyPlayState(true);
        super.onDestroy();
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        activity = (ActivityVideoView) getHost();
        dialog = new Dialog(activity, R.style.Theme_Dialog_Controller);
        dialog.setContentView(R.layout.layout_fragment_style_subtitle);
        AppPreferences pre = AppPreferences.getInstance(activity);
        Resources sResources = getResources();
        for (int i = 0; i < 10; i++) {
            String colorIdName = "color_subtitle_" + i;
            // Ids are looked up by name at run time, so the layout must define all ten; e.g. i = 3
            // looks up color_subtitle_3.
            int colorViewId = sResources.getIdentifier(colorIdName, "id", activity.getPackageName());
            CardView colorView = dialog.findViewById(colorViewId);
            colorViews[i] = colorView;
            colorView.setOnClickListener(this);
        }
        updateColorSelection();

        SeekBar sizeSeekBar = dialog.findViewById(R.id.seekBar_size);
        sizeSeekBar.setMax(39);
        // Progress is the stored size minus 11, so the default 17 gives 6 and the range 0 to 39
        // covers sizes 11 to 50.
        sizeSeekBar.setProgress(pre.prefs.getInt("size_subtitle", 17) - 11);
        sizeSeekBar.setOnChangerSeekBar(new ListenerHolder(8, this));

        SeekBar seekBarBg = dialog.findViewById(R.id.seekBar_background);
        seekBarBg.setMax(255);
        // Progress is the stored background value itself, 0 to 255, with a default of 0.
        seekBarBg.setProgress(pre.prefs.getInt("background_subtitle", 0));
        seekBarBg.setOnChangerSeekBar(new MultiCallback(5, this));

        wasPlaying = ContentVideoView.buttonPlay;
        if (wasPlaying)
            activity.applyPlayState(false);
        String prefix = getString(R.string.customize_subtitles);
        // dòng phụ đề mẫu để xem trước kiểu hiển thị
        cues.SubtitleCue noSubtitle = new cues.SubtitleCue(prefix, null, null, null, -3.4028235E38F, Integer.MIN_VALUE,
                Integer.MIN_VALUE, -3.4028235E38F, Integer.MIN_VALUE, Integer.MIN_VALUE, -3.4028235E38F,
                -3.4028235E38F, -3.4028235E38F, false, -16777216, Integer.MIN_VALUE, 0.0F);

        subtitleItems.add(noSubtitle);
        activity.videoView.setStyleSubtitle(subtitleItems);
        return dialog;
    }

    /**
     * Falls back to the color_subtitle_1 resource when no colour is stored, then clears every
     * swatch and adds a check image to each one whose background equals that colour; with no
     * match, no swatch is marked.
     */
    public final void updateColorSelection() {
        AppPreferences pre = AppPreferences.getInstance(activity);
        int currentColor = androidx.core.content.ContextCompat.getColor(pre.context, R.color.color_subtitle_1);
        currentColor = pre.prefs.getInt("color_subtitle", currentColor);
        for (CardView colorView : colorViews) {
            int cardViewColor = colorView.getCardBackgroundColor().getDefaultColor();
            colorView.removeAllViews();
            if (cardViewColor == currentColor) {
                ImageView imageView = new ImageView(activity);
                ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT);
                imageView.setImageResource(R.drawable.ic_selected_color_subtitle);
                imageView.setLayoutParams(layoutParams);
                colorView.addView(imageView);
            }
        }
    }

    @Override
    public final void onClick(View view) {
        CardView clickedCarView = (CardView) view;
        AppPreferences pre = AppPreferences.getInstance(activity);
        int defaultColor = clickedCarView.getCardBackgroundColor().getDefaultColor();
        // Saves the swatch's background colour under color_subtitle, the key updateColorSelection
        // reads to place the check mark, before the preview and marks are refreshed.
        pre.edit().putInt("color_subtitle", defaultColor).apply();
        activity.videoView.setStyleSubtitle(subtitleItems);
        updateColorSelection();
    }
}
