/*
 * Base adapter for track sub-settings lists: options holds the selectable tracks, and the list
 * adds one leading row, so row n maps to options[n - 1]. bindItem draws a row from the fragment's
 * player and its current track selection parameters, then attaches the click handler; it casts
 * this to ThemeCallback to reach the adapter type and the leading row's actions.
 */
package app.tracks;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cytatia.videoplayer.R;

import java.util.ArrayList;
import java.util.List;

import app.player.model.g2_2;

public abstract class TrackListAdapter extends RecyclerView.Adapter {

    public List<TrackOption> options = new ArrayList<>();
    public final SettingsFragment fragment;

    public TrackListAdapter(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(RecyclerView parent, int viewType) {
        View v = LayoutInflater.from(((SettingsFragment)fragment).getContext())
                .inflate(R.layout.exo_styled_sub_settings_list_item, parent, false);
        return new TrackViewHolder(v);
    }

    @Override
    public final int getItemCount() {
        // An empty option list shows no rows at all, not even the leading one; three options give
        // four rows.
        return options.isEmpty() ? 0 : options.size() + 1;
    }

    // Position 0 is the "auto"/"none" row, the track options follow it.
    public void bindItem(TrackViewHolder holder, int position) {

      g2_2 player = fragment.player;
      // Without a player nothing is bound, so the holder keeps whatever it showed before.
      if (player == null) return;

      View itemView = holder.itemView;
      View checkView = holder.checkView;
      TextView titleView = holder.titleView;
    if (position == 0) {
        ThemeCallback callback = (ThemeCallback) this;
        // Adapter type 0 shows an "auto" row, checked when hasOverride is false; other types show
        // a "none" row, checked only when no option's track is marked selected.
        switch (callback.adapterType) {
            case 0:
                    titleView.setText(R.string.exo_track_selection_auto);
                    g2_2 currentPlayer = callback.parentFragment.player;
                    boolean overridden = callback.hasOverride(((app.player.model.ExoMediaPlayer) currentPlayer).getTrackSelectionParameters());
                    checkView.setVisibility(overridden ? View.INVISIBLE : View.VISIBLE);
                    itemView.setOnClickListener(new androidx.mediarouter.app.AppClickListener(1, callback));
                    break;
                default:
                      titleView.setText(R.string.exo_track_selection_none);
                      boolean noneSelected = true;
                      for (int i = 0; i < callback.options.size(); ++i) {
                          TrackOption option = (TrackOption) callback.options.get(i);
                          if (option.group.trackSelected[option.trackIndex]) {
                              noneSelected = false;
                              break;
                          }
                      }
                      checkView.setVisibility(noneSelected ? View.VISIBLE : View.INVISIBLE);
                      itemView.setOnClickListener(new androidx.mediarouter.app.AppClickListener(3, callback));
                      break;
          }
    } else {
            TrackOption option = (TrackOption) options.get(position - 1);
            app.player.source.TrackSet trackGroup = option.group.mediaTrackGroup;
        // A track row is checked only when the parameters' e0 holds an entry for its group and the
        // group marks this track index as selected.
        boolean selected = ((app.player.model.ExoMediaPlayer) player).getTrackSelectionParameters().e0.get(trackGroup) != null
                && option.group.trackSelected[option.trackIndex];
        titleView.setText(option.label);
        checkView.setVisibility(selected ? View.VISIBLE : View.INVISIBLE);
            // A new listener is made on each bind with the current player, group and option, so a
            // recycled holder acts on the option it now shows.
            itemView.setOnClickListener(
                    new TrackClickListener((ThemeCallback) this, player, trackGroup, option));
    }
    }
}
