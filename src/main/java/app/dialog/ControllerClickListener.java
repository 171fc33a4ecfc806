/*
 * Handles taps on the mini controller's views, with the index given to the constructor choosing
 * the action. Index 0 opens the full player screen, and 1 stops or backgrounds playback and may
 * ask for a review. Index 2 opens the playlist sheet, 3 and 4 send play/pause and previous, and
 * any other index sends skip-next. One class serves all six tap targets that
 * MiniControllerFragment wires up, each with its own fixed index.
 */
package app.dialog;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import com.cytatia.videoplayer.R;
import com.cytatia.videoplayer.activity.ActivityRemote;
import com.cytatia.videoplayer.activity.ActivityVideoView;

import app.rating.RatingDialog;
import app.rating.RatingStore;
import app.util.AppUtils;

public final class ControllerClickListener implements View.OnClickListener {
	public final int index;
	public final MiniControllerFragment owner;

	@Override
	public final void onClick(View v) {
		MiniControllerFragment f = owner;
		switch (index) {
		case 0:
			// Remote mode opens the remote screen instead of the local video screen, and both use
			// the same enter and exit animations.
			if (AppUtils.isRemoteMode(f.activity)) {
				Activity act = f.activity;
				act.startActivity(new Intent(act, ActivityRemote.class));
				act.overridePendingTransition(R.anim.anim_splash_enter, R.anim.anim_splash_exit);
			} else {
				Activity act = f.activity;
				act.startActivity(new Intent(act, ActivityVideoView.class));
				act.overridePendingTransition(R.anim.anim_splash_enter, R.anim.anim_splash_exit);
			}
			return;
		case 1:
			if (AppUtils.isRemoteMode(f.activity)) {
				// In remote mode the cancel button stops the service; otherwise it switches
				// playback to the background.
				AppUtils.sendAction(f.activity, "action_stop_service");
			} else {
				AppUtils.sendAction(f.activity, "button_background_play");
			}
			fragment.ActivityHost host = f.activity;
			// Asks for a review once per session after the scheduled day has passed.
			if (!RatingStore.quotaReached) {
				// The static flag is set before any other check, so later taps in the same process
				// skip the whole block even when no dialog was shown.
				RatingStore.quotaReached = true;
				RatingStore store = new RatingStore(host);
				SharedPreferences preferences = store.prefs;
				// A stored is_quota of true turns the prompt off for good.
				if (!preferences.getBoolean("is_quota", false)) {
					long reviewDay = preferences.getLong("day_show_review", -1L);
					// -1 means nothing is scheduled yet. This first pass only stores now plus
					// intervalDays days in milliseconds and shows nothing; for example,
					// intervalDays 3 gives now + 259200000.
					if (reviewDay == -1L) {
						SharedPreferences.Editor editor = preferences.edit();
						long currentTimeMillis = System.currentTimeMillis();
						editor.putLong("day_show_review", store.intervalDays * 86400000L + currentTimeMillis);
						editor.apply();
					} else if (reviewDay < System.currentTimeMillis()) {
						RatingDialog dialog = new RatingDialog(host);
						dialog.callback = store.callback;
						dialog.show();
					}
				}
			}
			return;
		case 2:
			PlaylistFragment2.show(f.getParentFragmentManager(), false);
			return;
		case 3:
			AppUtils.sendAction(f.activity, "action_play_pause");
			return;
		case 4:
			AppUtils.sendAction(f.activity, "action_skip_previous");
			return;
		// Index 5, and any index not matched above, skips to the next item.
		default:
			AppUtils.sendAction(f.activity, "action_skip_next");
			return;
		}
	}

	public ControllerClickListener(MiniControllerFragment miniControllerFragment, int i) {
		this.index = i;
		this.owner = miniControllerFragment;
	}
}
