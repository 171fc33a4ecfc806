package preset;

import android.view.View;

import org.json.JSONException;

import app.core.EqualizerManager;
import app.core.ItemActionListener;
import app.dialog.EqualizerDialogFragment;

/**
 * Preset row listener of the equalizer: row 0 brings back the custom bands, the other rows set
 * the bands of that preset (levels in 100 mB steps, clamped to the band range), apply them to the
 * equalizer and save the state.
 */
public final class PresetSelectListener implements ItemActionListener {
    /** Five band levels per preset row 1..13 (Normal ... Bass & Treble boost), in 100 mB. */
    private static final int[][] PRESETS = {
            {3, 0, 0, 0, 3}, {5, 3, -2, 4, 4}, {6, 0, 2, 4, 1}, {0, 0, 0, 0, 0},
            {-1, 2, 5, 1, -2}, {5, 3, -1, 3, 5}, {5, 3, 0, 1, 3}, {4, 2, -2, 2, 5},
            {3, 0, 0, 2, -1}, {4, 1, 9, 3, 0}, {6, 4, 0, 0, 0}, {0, 0, 0, 4, 6}, {6, 3, 0, 3, 6}};

    public final EqualizerDialogFragment fragment;

    public PresetSelectListener(EqualizerDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSortChanged(int position) {
        if (position < 0 || position > PRESETS.length) {
            return;
        }
        fragment.positionSelect = position;
        fragment.presetAdapter.selectedPosition = position;
        fragment.presetAdapter.notifyDataSetChanged();
        try {
            if (position == 0) {
                fragment.loadCustomBands();
            } else {
                int[] preset = PRESETS[position - 1];
                int bands = fragment.bandRange[0];
                fragment.bandProgress = new int[bands];
                EqualizerManager equalizer = fragment.getEqualizer();
                for (short i = 0; i < bands; i++) {
                    int level = i < preset.length ? preset[i] * 100 : 0;
                    level = Math.max(fragment.bandRange[1], Math.min(fragment.bandRange[2], level));
                    fragment.bandProgress[i] = level;
                    if (equalizer != null) {
                        equalizer.setBandLevel(i, (short) level);
                    }
                }
                fragment.equalizerView.setProgress(fragment.bandProgress);
                fragment.equalizerView.invalidate();
            }
            EqualizerDialogFragment.saveEqualizerState(fragment);
        } catch (JSONException e) {
            report.ErrorReporter.getInstance().report(e);
        }
    }

    @Override
    public void onItemClicked(View view, int position) {
    }

    @Override
    public void onLanguageSelected(String language) {
    }

    @Override
    public void onPageChanged(int page) {
    }
}
