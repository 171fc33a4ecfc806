/*
 * Delayed step posted by UnlockPatternFragment, with the index choosing what it does. Index 1 ends
 * the unlock screen; 0 and any other index reset the grid and show a prompt.
 */
package app.dialog;

import android.content.Intent;

import com.cytatia.videoplayer.R;
import com.cytatia.videoplayer.activity.PrivateFolderActivity;

public final class UnlockPatternRunnable implements Runnable {
	public final int index;
	public final UnlockPatternFragment owner;

	@Override
	public final void run() {
		UnlockPatternFragment f = owner;
		switch (index) {
		case 0:
			// Skipped once the fragment has been destroyed, since its views may no longer be
			// shown.
			if (!f.stopped) {
				f.lockView.reset();
				f.showMessage(f.getString(R.string.draw_unlock_pattern), false);
			}
			return;
		case 1:
			// Opens the private folder first when the screen was started for it, then finishes the
			// host with result -1, which is Activity.RESULT_OK. This step does not check stopped.
			if (f.startVideoLock) {
				f.openActivity(new Intent(f.activity, PrivateFolderActivity.class));
			}
			f.activity.setResult(-1);
			f.activity.finish();
			return;
		// Posted after a confirmation mismatch; it brings back the prompt to create a new pattern.
		default:
			if (!f.stopped) {
				f.lockView.reset();
				f.showMessage(f.getString(R.string.create_new_unlock_pattern), false);
			}
			return;
		}
	}

	public UnlockPatternRunnable(UnlockPatternFragment unlockPatternFragment, int i) {
		this.index = i;
		this.owner = unlockPatternFragment;
	}
}
