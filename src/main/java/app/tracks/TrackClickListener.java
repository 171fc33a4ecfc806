package app.tracks;

import android.view.View;

import app.player.model.g2_2;
import r4.h1_2;

/**
 * A {@link View.OnClickListener} for a track item in the list of track options.
 */
public final
class TrackClickListener implements View.OnClickListener {

    public final TrackListAdapter owner;
    public final g2_2 player;
    public final h1_2 track;
    public final TrackOption option;

  public TrackClickListener(ThemeCallback owner, g2_2 player, h1_2 track, TrackOption option) {
    this.owner = owner;
    this.player = player;
    this.track = track;
    this.option = option;
  }

  @Override
  public final void onClick(View view) {
      // Unless the player reports d(29), the click does nothing and the window stays open.
      if (((o3.f_2) player).d(29)) {
          o3.h0_2 p = (o3.h0_2) player;
          // The builder starts from the current parameters, so only this override and the g value
          // change.
          m5.i_2 parameters = p.H();
          m5.h_2 builder = new m5.h_2(parameters);
          builder.e(new m5.v_2(track, s8.o0_2.D(this.option.trackIndex)));
          builder.g(this.option.group.H.I);
          p.V(new m5.i_2(builder));

          // Only the type-0 adapter copies the chosen label into settings row 1's subtitle.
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
