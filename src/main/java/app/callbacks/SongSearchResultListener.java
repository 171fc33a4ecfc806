/*
 * Handles activity results for the song search screen and does nothing unless the result code is
 * RESULT_OK. Kind 1 hides the song at savedPosition, but only if a video-lock password is already
 * set. Hiding saves its id to the hidden store, removes the row from the list and the adapter,
 * sets three fragment reload flags, refreshes the song count and selects the id in
 * PlaylistManager. If no password is set, ActivityEnterPassword is launched through
 * permissionLauncher instead. Every other kind forwards "action_result_delete" to the activity.
 */
package app.callbacks;

import android.app.Activity;
import android.content.Intent;

import com.cytatia.videoplayer.activity.ActivityEnterPassword;
import com.cytatia.videoplayer.activity.ActivitySearchSong;

import app.core.AppPreferences;
import shape.HiddenPlaylistStore;
import app.dialog.PlaylistFragment;
import app.dialog.PlaylistsFragment;
import app.dialog.VideoListFragment2;
import app.model.MediaItem2;
import app.player.PlaylistManager;
import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

/**
 * Handles ActivityResult results for ActivitySearchSong, and acts only on RESULT_OK. Kind 1 hides the pending
 * song; any other kind sends "action_result_delete".
 */
public final class SongSearchResultListener implements ActivityResultCallback {

    /**
     * Only 1 has its own branch; every other value takes the delete-result path.
     */
    public final int kind;
    public final ActivitySearchSong song;

    public SongSearchResultListener(ActivitySearchSong song, int kind) {
        this.kind = kind;
        this.song = song;
    }

    @Override
    public void onActivityResult(Object obj) {
        ActivityResult result;
        ActivitySearchSong activity;
        switch (kind){
            case 1:
                result = (ActivityResult)obj;
                activity = song;
                if (result.getResultCode() == Activity.RESULT_OK) {
                    int pending = activity.savedPosition;
                    AppPreferences prefs = AppPreferences.getInstance(activity);
                    if (prefs.getPasswordVideoLock() != null) {
                        int index = pending;
                        // An out-of-range savedPosition, for example after the list has shrunk,
                        // skips the whole hide step.
                        if (index >= 0 && index < activity.songs.size()) {
                            long id = ((MediaItem2) activity.songs.get(index)).id;
                            HiddenPlaylistStore.getInstance(activity).saveHiddenId(id);

                            // The row is removed from the backing list before notifyItemRemoved,
                            // so the adapter's data already matches the change it is told about.
                            activity.songs.remove(index);
                            activity.adapter.notifyItemRemoved(index);

                            VideoListFragment2.reloadPending = true;
                            PlaylistFragment.reloadPending = true;
                            PlaylistsFragment.reloadPending = true;

                            activity.setSongCount(activity.songs.size());

                            // Uses the id read before the row was removed, since the list no
                            // longer holds it.
                            PlaylistManager.getInstance(activity).selectById(id);

                        }
                    } else {
                        // No password set yet: ask for one first
                        activity.savedPosition = pending;
                        Intent intent = new Intent(activity, ActivityEnterPassword.class);
                        activity.permissionLauncher.launch(intent);
                    }
                }
                break;
            default:
                result = (ActivityResult)obj;
                activity = song;
                if (result.getResultCode() == Activity.RESULT_OK) {
                    activity.onAction("action_result_delete");
                }
                break;
        }
    }
}
