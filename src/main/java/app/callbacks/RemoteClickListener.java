/*
 * Handles clicks on the remote-control screen; action selects one of seven behaviours. Action 0
 * flips the media service's continuousPlayback flag, shows a toast when it turns on, and tints or
 * clears the repeat button to match. Actions 1, 2 and 3 open the equalizer dialog, an
 * add-to-playlist dialog for the currently playing video, and the playlist fragment. Actions 4 and
 * 5 send skip-next and play-pause through AppUtils.sendAction, and every other value sends
 * skip-previous.
 */
package app.callbacks;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.cytatia.videoplayer.R;
import com.cytatia.videoplayer.activity.ActivityRemote;
import com.cytatia.videoplayer.service.ServiceMedia;

import app.core.AppPreferences;
import app.dialog.AddToPlaylistDialog;
import app.dialog.EqualizerDialogFragment;
import app.dialog.PlaylistFragment2;
import app.model.MediaItem2;
import app.util.AppUtils;
import androidx.fragment.app.FragmentManager;

import java.util.LinkedHashMap;

public final class RemoteClickListener implements View.OnClickListener {

    public final int action;
    public final ActivityRemote remote;

    public RemoteClickListener(ActivityRemote remote, int action) {
        this.action = action;
        this.remote = remote;
    }

    @Override
    public void onClick(View v) {
        ServiceMedia sm;
        switch (action){
            case 0:
                sm = remote.serviceMedia;
                // With no bound service the click does nothing, and the button tint stays as it
                // was.
                if(sm != null){
                    boolean repeatEnabled = !sm.continuousPlayback;
                    sm.continuousPlayback = repeatEnabled;

                    if(repeatEnabled){
                        // Cancelling the previous toast first means rapid taps replace the message
                        // instead of queueing several toasts.
                        if (sm.repeatToast != null) {
                            sm.repeatToast.cancel();
                        }
                        sm.repeatToast = Toast.makeText(sm, sm.getString(R.string.repeat_video), Toast.LENGTH_SHORT);
                        sm.repeatToast.show();
                    }

                    if(repeatEnabled){
                        // The accent colour from preferences marks repeat as on; clearing the
                        // filter marks it as off.
                        int color = AppPreferences.getInstance(remote).getAccentColor();
                        remote.repeatButton.setColorFilter(color);
                    } else {
                        remote.repeatButton.clearColorFilter();
                    }
                }
                break;
            case 1:
                FragmentManager fm = remote.getSupportFragmentManager();
                EqualizerDialogFragment dialog = new EqualizerDialogFragment();
                Bundle args = new Bundle();
                // The equalizer is opened with background set to false.
                args.putBoolean("background", false);
                dialog.setArguments(args);
                dialog.show(fm, "frgment_equalizer");
                break;
            case 2:
                // Wrap the currently playing video so it can be added to a playlist
                LinkedHashMap<Long, MediaItem2> map = new LinkedHashMap<>();
                AppPreferences prefs = AppPreferences.getInstance(remote);
                // Id and title come from preferences. The stored play duration, default 0, fills
                // both the third and fourth arguments, and the last argument is 0.
                MediaItem2 playing = new MediaItem2(prefs.getIdVideoPlay(), prefs.getTitleVideoPlay(),
                        prefs.prefs.getLong("duration_video_play", 0L), prefs.prefs.getLong("duration_video_play", 0L), 0L);
                // The map holds exactly one entry, under key 0.
                map.put(0L, playing);
                AddToPlaylistDialog.showFromMap(remote.getSupportFragmentManager(), map, false);
                break;
            case 3:
                PlaylistFragment2.show(remote.getSupportFragmentManager(), false);
                break;
            case 4:
                AppUtils.sendAction(remote, "action_skip_next");
                break;
            case 5:
                AppUtils.sendAction(remote, "action_play_pause");
                break;
            default:
                AppUtils.sendAction(remote, "action_skip_previous");
                break;
        }
    }
}
