// Stand-in for ExoPlayer UI's StyledPlayerControlView, as far as the track-selection popup uses it:
// the player, the settings list and its popup window.
package app.tracks;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import app.player.model.g2_2;

public class SettingsFragment extends FrameLayout {
    public g2_2 player;
    public MediaListAdapter settingsAdapter;
    public PopupWindow settingsWindow;

    public SettingsFragment(Context context) {
        super(context);
    }
}
