/*
 * Applies a chosen track when its row is clicked: the player's current track selection parameters
 * are copied into a builder, an override for the option's track group and index is added, and the
 * rebuilt parameters are set on the player before the settings window closes.
 */
package app.tracks;

import android.view.View;

import app.player.model.g2_2;
import app.player.source.TrackSet;
import player.BaseMediaPlayer;

/**
 * A {@link View.OnClickListener} for a track item in the list of track options.
 */
public final
class TrackClickListener implements View.OnClickListener {

    public final TrackListAdapter owner;
    public final g2_2 player;
    public final TrackSet track;
    public final TrackOption option;

  public TrackClickListener(ThemeCallback owner, g2_2 player, TrackSet track, TrackOption option) {
    this.owner = owner;
    this.player = player;
    this.track = track;
    this.option = option;
  }

  @Override
  public final void onClick(View view) {
      // Nothing happens unless command 29 is available, and in that case the window stays open.
      if (((BaseMediaPlayer) player).isCommandAvailable(29)) {
          app.player.model.ExoMediaPlayer p = (app.player.model.ExoMediaPlayer) player;
          m5.i_2 parameters = p.getTrackSelectionParameters();
          m5.h_2 builder = new m5.h_2(parameters);
          builder.e(new m5.v_2(track, app.collect.ReadOnlyList.D(this.option.trackIndex)));
          builder.g(this.option.group.mediaTrackGroup.type);
          p.setTrackSelectionParameters(new m5.i_2(builder));

          // For adapter type 0, the chosen label becomes the subtitle of settings row 1 and shows
          // up when that row is bound again.
          ThemeCallback callback = (ThemeCallback) this.owner;
          switch (callback.adapterType) {
              case 0:
                  callback.parentFragment.settingsAdapter.setSubtitle(1, option.label);
                  break;
              default:
                  break;
          }

          this.owner.fragment.settingsWindow.dismiss();
      }
  }
}
