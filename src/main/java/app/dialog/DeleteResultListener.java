/*
 * Handles activity results for VideoListFragment, and the case id picks the behavior. Case 0 hides
 * the video at the fragment's saved position after an OK result, or first opens the password
 * screen if no video-lock password is stored. Any other id tells the fragment that a delete
 * finished.
 */
package app.dialog;

import android.content.Intent;

import com.cytatia.videoplayer.activity.ActivityEnterPassword;

import app.core.AppPreferences;
import shape.HiddenPlaylistStore;
import app.model.MediaItem2;
import app.player.PlaylistManager;

import java.util.ArrayList;

public final class DeleteResultListener
implements androidx.activity.result.ActivityResultCallback {
    public final int caseId;
    public final VideoListFragment owner;

    public DeleteResultListener(VideoListFragment videoListFragment, int caseId) {
        this.caseId = caseId;
        this.owner = videoListFragment;
    }

    @Override
    public final void onActivityResult(Object object) {
        int caseId = this.caseId;
        VideoListFragment videoListFragment = this.owner;
        switch (caseId) {
            default: {
                androidx.activity.result.ActivityResult result = (androidx.activity.result.ActivityResult) object;
                // -1 is Activity.RESULT_OK, so any other result, such as a cancel, does nothing.
                if (result.getResultCode() == -1) {
                    videoListFragment.onAction("action_result_delete");
                }
                return;
            }
            case 0: {
                androidx.activity.result.ActivityResult result = (androidx.activity.result.ActivityResult) object;
                if (result.getResultCode() == -1) {
                    int position = videoListFragment.savedPosition;
                    videoListFragment.savedPosition = position;
                    // With no lock password stored, nothing is hidden yet; the password screen is
                    // launched through the fragment's permissionLauncher instead.
                    if (AppPreferences.getInstance(videoListFragment.activity).getPasswordVideoLock() == null) {
                        Intent intent = new Intent(videoListFragment.activity, ActivityEnterPassword.class);
                        videoListFragment.permissionLauncher.launch(intent);
                    } else if (position >= 0) {
                        ArrayList videoList = VideoListFragment.videoList;
                        if (position < videoList.size()) {
                            long id = ((MediaItem2) videoList.get(position)).id;
                            // The id is read and saved before the item is removed, and the adapter
                            // is notified at the same index so the row disappears in place.
                            HiddenPlaylistStore.getInstance(videoListFragment.activity).saveHiddenId(id);
                            videoList.remove(position);
                            videoListFragment.adapter.notifyItemRemoved(position);
                            VideoListFragment2.reloadPending = true;
                            PlaylistsFragment.reloadPending = true;
                            PlaylistManager.getInstance(videoListFragment.activity).selectById(id);
                        }
                    }
                }
                return;
            }
        }
    }
}
