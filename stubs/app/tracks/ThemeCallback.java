// Stand-in for ExoPlayer UI's audio/text track selection adapters (merged): which kind of list it is
// (adapterType 0 = audio) and whether the parameters already override one of its groups.
package app.tracks;

import androidx.recyclerview.widget.RecyclerView;

import m5.i_2;

public final class ThemeCallback extends TrackListAdapter {
    public final int adapterType;
    public final SettingsFragment parentFragment;

    public ThemeCallback(SettingsFragment fragment, int adapterType) {
        super(fragment);
        this.parentFragment = fragment;
        this.adapterType = adapterType;
    }

    public boolean hasOverride(i_2 parameters) {
        for (TrackOption option : options) {
            if (parameters.e0.containsKey(option.group.mediaTrackGroup)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((TrackViewHolder) holder, position);
    }
}
