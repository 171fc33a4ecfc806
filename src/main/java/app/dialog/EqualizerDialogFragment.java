/*
 * A bottom-sheet dialog for tuning audio: per-band levels on an EqualizerView, a horizontal preset
 * list, an on/off switch, and two knobs for bass boost and virtualizer. onCreateDialog builds the
 * sheet and reads the band count and level limits from the equalizer reached through the host
 * activity, or uses five bands at -1500..1500 when there is none. It then restores saved levels
 * and the preset position from shared preferences and wires the listeners. The shared state is
 * bandRange, bandProgress and positionSelect. saveEqualizerState writes the last two as JSON, and
 * loadBands and loadCustomBands read them back; both loaders need bandRange set first.
 * updateLayout swaps constraint parameters between a portrait and a landscape arrangement.
 */
package app.dialog;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.core.AppPreferences;
import app.core.EqualizerManager;
import app.premium.billing.MultiCallback;
import app.tracks.PresetAdapter;
import com.cytatia.videoplayer.R;
import com.cytatia.videoplayer.activity.ActivityRemote;
import com.cytatia.videoplayer.activity.ActivityVideoView;
import com.cytatia.videoplayer.service.ServiceMedia;
import com.cytatia.videoplayer.view.EqualizerView;
import androidx.core.content.ContextCompat;
import fragment.ActivityHost;
import preset.PresetSelectListener;
import sheet.BaseDialogFragment;
import sheet.BottomSheetDialog;
import toggle.CheckedChangeListener;
import app.util.AppUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EqualizerDialogFragment extends BaseDialogFragment {

    /**
     * Used both as a loop start and as a constraint target; in ConstraintLayout, id 0 is the
     * parent (PARENT_ID).
     */
    public static final int ZERO = 0;
    public ActivityHost activity;
    /**
     * Index into the preset list built in onCreateDialog, where 0 is the custom entry.
     * saveEqualizerState keeps a separate custom snapshot only when this is 0.
     */
    public int positionSelect;

    /**
     * Touch angle in degrees (0..360) from the previous rotateKnob call, used to turn absolute
     * angles into rotation deltas.
     */
    public float lastAngle;

    public BottomSheetDialog bottomSheetDialog;
    public RecyclerView recyclerView;
    public SwitchCompat switchOnOff;
    public ImageView buttonVirtualizer, buttonBass;
    public FrameLayout frameContentBass, frameContentVirtualizer;
    public EqualizerView equalizerView;

    public PresetAdapter presetAdapter;
    public TextView textBassBoost, textVirtualizer;

    /**
     * Three entries: band count, minimum level, maximum level. Filled in onCreateDialog before
     * loadBands, which sizes bandProgress from entry 0.
     */
    public short[] bandRange;

    /**
     * One level per band, in the same units as bandRange[1] and bandRange[2]; null until loadBands
     * runs.
     */
    public int[] bandProgress;

    public int bassLeverValue;
    public int virtualizerLeverValue;

    /**
     * Stores {"position_select": n, "band": [levels...]} under "jonson_band" every time. When the
     * custom preset is selected, the same string also goes under "jonson_band_custom", so
     * loadCustomBands can return to the user's own levels after other presets were chosen.
     */
    public static void saveEqualizerState(EqualizerDialogFragment fragment) throws JSONException {

        JSONObject jsonObject = new JSONObject();
        jsonObject.put("position_select", fragment.positionSelect);
        JSONArray jsonArray = new JSONArray();
        for (int i : fragment.bandProgress) {
            jsonArray.put(i);
        }
        jsonObject.put("band", jsonArray);

        // Saving while a named preset is selected leaves the custom snapshot untouched.
        if (fragment.positionSelect == ZERO) {
            AppPreferences.getInstance(fragment.activity).edit().putString("jonson_band_custom", jsonObject.toString()).apply();
        }
        AppPreferences.getInstance(fragment.activity).edit().putString("jonson_band", jsonObject.toString()).apply();
    }

    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Returning null leaves the fragment without its own view; the UI comes from the content
        // view set on the dialog in onCreateDialog.
        dialog.setOnShowListener(new BottomSheetShowListener(3));
        return null;
    }

    @NonNull
    @Override
    public final Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // Must be assigned first: getEqualizer, AppPreferences lookups and updateLayout all read
        // this field.
        activity = requireHost();
        bottomSheetDialog = new BottomSheetDialog(activity, R.style.BottomSheetDialogTheme);
        // set content view
        bottomSheetDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        bottomSheetDialog.setContentView(R.layout.layout_equalizer);
        recyclerView = bottomSheetDialog.findViewById(R.id.recyclerView);
        textBassBoost = bottomSheetDialog.findViewById(R.id.text_bassbosst);
        textVirtualizer = bottomSheetDialog.findViewById(R.id.text_virtualizer);
        AppPreferences appPreferences = AppPreferences.getInstance(activity);
        equalizerView = bottomSheetDialog.findViewById(R.id.equalizer_view);
        View viewContent = bottomSheetDialog.findViewById(R.id.view_content);
        // Missing arguments or a false "background" flag fall back to the solid item colour from
        // preferences.
        boolean bg = arguments != null && arguments.getBoolean("background", false);
        if (bg) {
            viewContent.setBackgroundResource(R.drawable.bg_seekbar_contronller);
        } else {
            viewContent.setBackgroundColor(appPreferences.getBackgroundItemColor());
        }

        // One drawable instance, tinted with the accent colour, becomes the background of both
        // knob frames below.
        Drawable drawable = ContextCompat.getDrawable(activity, R.drawable.ic_bg_bass);
        drawable.setColorFilter(AppUtils.createColorFilter(AppPreferences.getInstance(activity).getAccentColor()));

        buttonBass = bottomSheetDialog.findViewById(R.id.buttonBass);
        buttonVirtualizer = bottomSheetDialog.findViewById(R.id.buttonVirtualizer);
        //get value
        SharedPreferences sharedPreferences = AppPreferences.getInstance(activity).prefs;
        // Stored strength is expected in 0..1000 and maps linearly to a rotation of 45..315
        // degrees, e.g. 500 -> 500/1000*270+45 = 180. This matches the clamp in rotateKnob.
        int virtualizer = sharedPreferences.getInt("lever_virtualizer", 0);
        short strength = (short) virtualizer;
        buttonVirtualizer.setRotation(strength / 1000f * 270 + 45);

        int bass = sharedPreferences.getInt("lever_bassboost", 0);
        short strengthBassBoost = (short) bass;
        buttonBass.setRotation(strengthBassBoost / 1000f * 270 + 45);

        frameContentBass = bottomSheetDialog.findViewById(R.id.frameContentBass);
        frameContentVirtualizer = bottomSheetDialog.findViewById(R.id.frameContentVirtualizer);

        frameContentVirtualizer.setBackground(drawable);
        frameContentBass.setBackground(drawable);

        // The second argument tells the shared listener class which knob it drives: 0 for bass, 1
        // for virtualizer.
        frameContentBass.setOnTouchListener(new LeverTouchListener(this, 0));
        frameContentVirtualizer.setOnTouchListener(new LeverTouchListener(this, 1));


        short[] ranges;
        EqualizerManager equalizer = getEqualizer();
        int[] bandFrequencies;
        // With a manager, the band count and limits come from it. Center frequencies are filled
        // only when its inner equalizer exists; otherwise they stay 0.
        if (equalizer != null) {
            short sizeBand = equalizer.numberOfBands;
            ranges = new short[3];
            ranges[0] = sizeBand;
            ranges[1] = equalizer.minBandLevel;
            ranges[2] = equalizer.maxBandLevel;
            bandRange = ranges;

            bandFrequencies = new int[sizeBand];
            if (equalizer.equalizer != null) {
                for (short i = ZERO; i < sizeBand; i++) {
                    // The platform Equalizer reports center frequencies in milliHertz, which the
                    // formatting loop below converts.
                    bandFrequencies[i] = equalizer.equalizer.getCenterFreq(i);
                }
            }
        } else {
            // Fallback when the host offers no equalizer: 5 bands, -1500..1500, and all
            // frequencies 0 (shown as "0Hz").
            ranges = new short[]{5, -1500, 1500};
            bandRange = ranges;
            bandFrequencies = new int[5];

        }
        // Level range of the bands, shown in dB on the view
        short minLevel = bandRange[1];
        short maxLevel = bandRange[2];
        equalizerView.minProgress = minLevel;
        // Levels are in hundredths, so integer division gives whole labels: -1500 -> "-15", 1500
        // -> "15".
        equalizerView.minLabel = "" + minLevel / 100;
        equalizerView.maxProgress = maxLevel;
        equalizerView.maxLabel = "" + maxLevel / 100;
        // The full span of the slider, e.g. 1500 - (-1500) = 3000.
        equalizerView.maxHeight = maxLevel - minLevel;
        equalizerView.setSizeBand(bandRange[0]);
        // Runs after setSizeBand so the view already knows the band count. A malformed saved
        // string is only printed and the dialog still opens.
        try {
            loadBands();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String[] floats = new String[bandFrequencies.length];
        for (int i = 0; i < bandFrequencies.length; i++) {
            // milliHertz / 1000 = Hz. Values of 1000 Hz or more are shown in kHz with up to two
            // decimals: 3600000 -> 3600 Hz -> "3.6K", while 60000 -> 60 -> "60Hz".
            float frequency = bandFrequencies[i] / 1000f;
            String format;
            if (frequency >= 1000) {
                format = new DecimalFormat("##.##").format(frequency / 1000f) + "K";
            } else {
                format = new DecimalFormat("##.##").format(frequency) + "Hz";
            }
            floats[i] = format;
        }
        equalizerView.setTextHZ(floats);
        equalizerView.setOnChangerSeekBar(new MultiCallback(4, this));
        switchOnOff = bottomSheetDialog.findViewById(R.id.switch_on_off);
        // The first row matches the unchecked state, the second the checked state. The same list
        // tints thumb and track: icon colour when off, accent when on.
        int[][] statesSelector = {
                new int[]{-android.R.attr.state_checked}, // unchecked
                new int[]{android.R.attr.state_checked}   // checked
        };
        int[] thumbColors = new int[]{
                appPreferences.getIconColor(),
                appPreferences.getAccentColor()
        };
        ColorStateList thumbColorStateList = new ColorStateList(statesSelector, thumbColors);
        switchOnOff.getThumbDrawable().setTintList(thumbColorStateList);
        switchOnOff.getTrackDrawable().setTintList(thumbColorStateList);
        // The initial state comes from the "equalizer" preference, default off. Controls are
        // synced before the listener is attached, so this setChecked does not reach the listener.
        switchOnOff.setChecked(sharedPreferences.getBoolean("equalizer", false));
        setControlsEnabled(switchOnOff.isChecked());
        switchOnOff.setOnCheckedChangeListener(new CheckedChangeListener(1, this));
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
        // Index 0 is the localized custom entry; the order fixes what each stored positionSelect
        // value means.
        ArrayList<String> list = new ArrayList<>();
        list.add(getString(R.string.custom));
        list.add("Normal");
        list.add("Classical");
        list.add("Dance");
        list.add("Flat");
        list.add("Pop");
        list.add("Rock");
        list.add("Hip Hop");
        list.add("Jazz");
        list.add("Folk");
        list.add("Heavy Metal");
        list.add("Bass Boost");
        list.add("Treble Boost");
        list.add("Bass & Treble boost");
        presetAdapter = new PresetAdapter(activity, new PresetSelectListener(this), list);
        // positionSelect was restored by loadBands above, so the saved choice is highlighted.
        presetAdapter.selectedPosition = positionSelect;
        recyclerView.setAdapter(presetAdapter);
        // A stored index past the end of the list is left unscrolled rather than passed to the
        // layout manager.
        if (positionSelect < list.size()) {
            recyclerView.getLayoutManager().scrollToPosition(positionSelect);
        }
        // Needs every view looked up above, including the switch and both text labels.
        updateLayout();

        return bottomSheetDialog;
    }

    /**
     * Restores positionSelect and band levels from "jonson_band" and pushes the levels to the view
     * only; unlike loadCustomBands, it does not apply them to the equalizer.
     */
    public final void loadBands() throws JSONException {

        SharedPreferences sharedPreferences = AppPreferences.getInstance(activity).prefs;
        String jsonString = sharedPreferences.getString("jonson_band", null);

        if (jsonString != null) {
            JSONObject jsonObject = new JSONObject(jsonString);
            if (jsonObject.has("position_select")) {
                positionSelect = jsonObject.getInt("position_select");
            }

            if (jsonObject.has("band")) {
                JSONArray jsonArray = jsonObject.getJSONArray("band");
                // The array is sized from bandRange[0], so bandRange must be set before this runs.
                // Stored entries beyond the band count are skipped. Bands missing from a
                // shorter stored array stay at 0.
                bandProgress = new int[bandRange[0]];
                for (short i = ZERO; i < jsonArray.length() && i < bandProgress.length; i++) {
                    // Each stored value is narrowed to a short, so values outside -32768..32767
                    // wrap.
                    short value = (short) jsonArray.getInt(i);
                    bandProgress[i] = value;
                }
            }
        }
        // With no saved string, or no "band" key, every band starts at 0.
        if (bandProgress == null) {
            bandProgress = new int[bandRange[0]];
        }
        equalizerView.setProgress(bandProgress);
    }

    @Override
    public final void onConfigurationChanged(@NonNull Configuration configuration) {
        // Rebuilds the constraint parameters, so rotating the device switches between the portrait
        // and landscape arrangements.
        resumed = true;
        updateLayout();
    }


    @Override
    public final void onPause() {
        resumed = true;
    }


    @Override
    public final void onStop() {
        resumed = true;

    }

    /**
     * Which equalizer is used depends on the host. The result is null for any other host type, or
     * when the remote activity's serviceMedia is null; every caller checks for null.
     */
    public final EqualizerManager getEqualizer() {
        if (activity instanceof ActivityVideoView) {
            return ((ActivityVideoView) activity).videoView.getEqualizer();
        } else if (activity instanceof ActivityRemote) {
            ServiceMedia serviceMedia = ((ActivityRemote) activity).serviceMedia;
            if (serviceMedia != null) {
                return serviceMedia.equalizerManager;
            }
        }
        return null;
    }

    /**
     * Turns a drag into knob rotation. The angle of the touch point around the view's center is
     * compared with lastAngle, and only the difference is added to the current rotation, so the
     * knob does not jump to the finger position.
     */
    public final void rotateKnob(ImageView view, MotionEvent event) {
        float touchX = event.getX();
        float touchY = event.getY();
        float kx = view.getWidth() / 2f - touchX;
        float ky = view.getHeight() / 2f - touchY;
        // atan2 yields -180..180; negating and adding 180 puts the angle in 0..360.
        float degrees = -(float) Math.toDegrees(Math.atan2(kx, ky));

        degrees += 180;

        // Example: lastAngle 170 and a new angle of 180 give a delta of 10, so a rotation of 200
        // becomes 210.
        float deltaDegrees = degrees - lastAngle;
        float newRotation = view.getRotation() + deltaDegrees;
        // Updated before the range check, so a skipped jump still re-bases the angle and the next
        // small move rotates normally.
        lastAngle = degrees;

        // Ignore large jumps, e.g. when the touch crosses the 0/360 degree boundary
        if (deltaDegrees < 45 && deltaDegrees > -45) {
            // Clamp to 45..315, the same range onCreateDialog uses when mapping 0..1000 to
            // rotation.
            float max = Math.max(45f, Math.min(315f, newRotation));
            view.setRotation(max);
        }

    }

    /**
     * Reads the custom snapshot and applies each level to both the live equalizer and the view;
     * positionSelect is not changed. Without a snapshot, bandProgress keeps its current values and
     * is simply re-sent to the view.
     */
    public final void loadCustomBands() throws JSONException {

        SharedPreferences sharedPreferences = AppPreferences.getInstance(activity).prefs;
        String jsonString = sharedPreferences.getString("jonson_band_custom", null);

        if (jsonString != null) {
            JSONObject jsonObject = new JSONObject(jsonString);

            if (jsonObject.has("band")) {
                JSONArray jsonArray = jsonObject.getJSONArray("band");
                bandProgress = new int[bandRange[0]];
                for (short i = ZERO; i < jsonArray.length() && i < bandProgress.length; i++) {
                    short band = (short) jsonArray.getInt(i);
                    bandProgress[i] = band;
                    // The manager is looked up for each band; with none, only the view is updated.
                    EqualizerManager equalizer = getEqualizer();
                    if (equalizer != null) {
                        equalizer.setBandLevel(i, band);
                    }
                }
            }
        }
        equalizerView.setProgress(bandProgress);
        // Forces a redraw so the new levels show at once.
        equalizerView.invalidate();
    }

    /**
     * Enabling restores the manager's saved settings and makes everything fully opaque. Disabling
     * turns off each effect only when it exists and is currently on, then dims the controls to
     * 40%. The preset list is only dimmed, never disabled, and the "equalizer" preference is not
     * written here.
     */
    public final void setControlsEnabled(boolean enabled) {
        EqualizerManager equalizer = getEqualizer();
        if (enabled) {
            equalizerView.setEnabled(true);
            equalizerView.setAlpha(1.0F);
            if (equalizer != null) {
                equalizer.restoreSettings();
            }
            frameContentBass.setEnabled(true);
            frameContentVirtualizer.setEnabled(true);
            buttonBass.setAlpha(1.0F);
            buttonVirtualizer.setAlpha(1.0F);
            textBassBoost.setAlpha(1.0F);
            textVirtualizer.setAlpha(1.0F);
            recyclerView.setAlpha(1.0F);


        } else {
            equalizerView.setEnabled(false);
            equalizerView.setAlpha(0.4F);
            if (equalizer != null) {
                // Each effect is checked separately because any of the three may be absent.
                if (equalizer.equalizer != null && equalizer.equalizer.getEnabled()) {
                    equalizer.equalizer.setEnabled(false);
                }
                if (equalizer.bassBoost != null && equalizer.bassBoost.getEnabled()) {
                    equalizer.bassBoost.setEnabled(false);
                }
                if (equalizer.virtualizer != null && equalizer.virtualizer.getEnabled()) {
                    equalizer.virtualizer.setEnabled(false);
                }
            }
            frameContentBass.setEnabled(false);
            frameContentVirtualizer.setEnabled(false);
            buttonVirtualizer.setAlpha(0.4F);
            buttonBass.setAlpha(0.4F);
            textBassBoost.setAlpha(0.4F);
            textVirtualizer.setAlpha(0.4F);
            recyclerView.setAlpha(0.4F);
        }
    }

    /**
     * Each call creates fresh LayoutParams for every view, replacing any earlier ones. Sizes of 0
     * mean match-constraint, so the percent widths and dimension ratios decide the size. A ratio
     * "1:r" makes the height r times the width.
     */
    public final void updateLayout() {
        Resources resources = activity.getResources();
        Configuration configuration = resources.getConfiguration();
        boolean bool = configuration.orientation == Configuration.ORIENTATION_PORTRAIT;
        int size = (int) activity.getResources().getDimension(R.dimen.size_margin_default);
        ConstraintLayout.LayoutParams layoutParams1 = new ConstraintLayout.LayoutParams(0, 0);
        layoutParams1.startToStart = ZERO;
        layoutParams1.topToTop = ZERO;
        // Portrait: the preset strip takes 75% of the width with the switch to its right. The
        // equalizer spans the full width below at half-width height, and a guideline at 50% splits
        // two square knobs, each 25% wide, with labels under them.
        if (bool) {
            layoutParams1.matchConstraintPercentWidth = 0.75f;
            layoutParams1.dimensionRatio = "1:0.18";
            recyclerView.setLayoutParams(layoutParams1);
            ConstraintLayout.LayoutParams layoutParamsSwitch = new ConstraintLayout.LayoutParams(0, 0);
            layoutParamsSwitch.endToEnd = ZERO;
            layoutParamsSwitch.topToTop = ZERO;
            layoutParamsSwitch.startToEnd = R.id.recyclerView;
            layoutParamsSwitch.bottomToBottom = R.id.recyclerView;
            switchOnOff.setLayoutParams(layoutParamsSwitch);
            ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(0, 0);
            layoutParams.topToBottom = R.id.recyclerView;
            layoutParams.startToStart = ZERO;
            layoutParams.endToEnd = ZERO;
            layoutParams.dimensionRatio = "1:0.5";
            layoutParams.bottomMargin = size;
            equalizerView.setLayoutParams(layoutParams);
            // The guideline must exist in layout_equalizer; both branches move it.
            Guideline guideline = bottomSheetDialog.findViewById(R.id.guide_line);
            guideline.setGuidelinePercent(0.5f);
            ConstraintLayout.LayoutParams lParames2 = new ConstraintLayout.LayoutParams(0, 0);
            lParames2.topToBottom = R.id.equalizer_view;
            lParames2.startToStart = ZERO;
            lParames2.endToStart = R.id.guide_line;
            lParames2.matchConstraintPercentWidth = 0.25f;
            lParames2.dimensionRatio = "1:1";
            frameContentBass.setLayoutParams(lParames2);
            ConstraintLayout.LayoutParams lParames3 = new ConstraintLayout.LayoutParams(0, 0);
            lParames3.topToBottom = R.id.equalizer_view;
            lParames3.endToEnd = ZERO;
            lParames3.startToEnd = R.id.guide_line;
            lParames3.matchConstraintPercentWidth = 0.25f;
            lParames3.dimensionRatio = "1:1";
            frameContentVirtualizer.setLayoutParams(lParames3);
            ConstraintLayout.LayoutParams lParames4 = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.WRAP_CONTENT, ConstraintLayout.LayoutParams.WRAP_CONTENT);
            lParames4.topToBottom = R.id.frameContentBass;
            lParames4.startToStart = ZERO;
            lParames4.endToStart = R.id.guide_line;
            lParames4.bottomToBottom = ZERO;
            lParames4.bottomMargin = size;
            textBassBoost.setLayoutParams(lParames4);

            ConstraintLayout.LayoutParams l5 = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.WRAP_CONTENT, ConstraintLayout.LayoutParams.WRAP_CONTENT);
            l5.topToBottom = R.id.frameContentVirtualizer;
            l5.endToEnd = ZERO;
            l5.startToEnd = R.id.guide_line;
            l5.bottomToBottom = ZERO;
            l5.bottomMargin = size;
            textVirtualizer.setLayoutParams(l5);
        } else {
            layoutParams1.matchConstraintPercentWidth = 0.8f;
            layoutParams1.dimensionRatio = "1:0.1";
            recyclerView.setLayoutParams(layoutParams1);
            ConstraintLayout.LayoutParams layoutParamsSwitch = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.WRAP_CONTENT, ConstraintLayout.LayoutParams.WRAP_CONTENT);
            layoutParamsSwitch.startToEnd = R.id.recyclerView;
            layoutParamsSwitch.endToEnd = ZERO;
            layoutParamsSwitch.topToTop = ZERO;
            layoutParamsSwitch.bottomToBottom = R.id.recyclerView;
            switchOnOff.setLayoutParams(layoutParamsSwitch);
            ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(0, 0);
            layoutParams.topToBottom = R.id.recyclerView;
            layoutParams.startToStart = ZERO;
            layoutParams.bottomToBottom = ZERO;
            layoutParams.matchConstraintPercentWidth = 0.5f;
            layoutParams.dimensionRatio = "1:0.5";
            equalizerView.setLayoutParams(layoutParams);
            Guideline guideline = bottomSheetDialog.findViewById(R.id.guide_line);
            guideline.setGuidelinePercent(0.75f);
            ConstraintLayout.LayoutParams lParames2 = new ConstraintLayout.LayoutParams(0, 0);
            lParames2.topToBottom = R.id.recyclerView;
            lParames2.endToEnd = ZERO;
            lParames2.startToEnd = R.id.guide_line;
            lParames2.bottomToBottom = ZERO;
            lParames2.matchConstraintPercentWidth = 0.17f;
            lParames2.dimensionRatio = "1:1";
            lParames2.horizontalWeight = 0.2f;
            frameContentVirtualizer.setLayoutParams(lParames2);
            ConstraintLayout.LayoutParams lParames3 = new ConstraintLayout.LayoutParams(0, 0);
            lParames3.topToBottom = R.id.recyclerView;
            lParames3.endToStart = R.id.guide_line;
            lParames3.startToEnd = R.id.equalizer_view;
            lParames3.bottomToBottom = ZERO;
            lParames3.matchConstraintPercentWidth = 0.17f;
            lParames3.dimensionRatio = "1:1";
            lParames3.rightMargin = size;
            lParames3.horizontalWeight = 0.2f;
            frameContentBass.setLayoutParams(lParames3);
            ConstraintLayout.LayoutParams lParames4 = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.WRAP_CONTENT, ConstraintLayout.LayoutParams.WRAP_CONTENT);
            // Start and end are tied to the knob itself, which centers the label horizontally
            // under it.
            lParames4.topToBottom = R.id.frameContentBass;
            lParames4.endToEnd = R.id.frameContentBass;
            lParames4.startToStart = R.id.frameContentBass;
            textBassBoost.setLayoutParams(lParames4);

            ConstraintLayout.LayoutParams l5 = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.WRAP_CONTENT, ConstraintLayout.LayoutParams.WRAP_CONTENT);
            l5.topToBottom = R.id.frameContentVirtualizer;
            l5.startToStart = R.id.frameContentVirtualizer;
            l5.endToEnd = R.id.frameContentVirtualizer;
            textVirtualizer.setLayoutParams(l5);

        }
    }
}
