/*
 * Runs on a worker thread. It first builds a single MediaItem2 list from the sources chosen in the
 * dialog. It then writes that list either into the play queue or into a playlist table, depending
 * on id. Finally it switches to the main thread to mark the playlist, show a notice and dismiss
 * the dialog. The dialog's cancelled flag is checked only after all queries are done, so a cancel
 * during gathering stops before anything is written.
 */
package tasks;

import android.app.Activity;
import android.widget.Toast;

import com.cytatia.videoplayer.R;

import java.util.ArrayList;

import app.dialog.AddToPlaylistDialog;
import app.dialog.PlaylistsFragment;
import app.measurement.MeasurementDatabase;
import app.model.FolderItem;
import app.model.MediaItem;
import app.model.MediaItem2;
import app.player.PlaylistManager;
import app.util.AppUtils;
import store.MediaQueries;

/**
 * Worker of the add-to dialog. It gathers the media of what was chosen (dialog type 0 media,
 * 1 folders, 2 playlists) and adds it to the target: -1 plays next in the queue, -2 goes to the
 * end of the queue, any other id is appended to that playlist's table (2 = Favorites). Then the
 * dialog closes with a notice.
 */
public final class AddToPlaylistTask implements Runnable {
    public final AddToPlaylistDialog dialog;
    public final long id;
    public final String name;

    public AddToPlaylistTask(AddToPlaylistDialog dialog, long id, String name) {
        this.dialog = dialog;
        this.id = id;
        this.name = name;
    }

    @Override
    public void run() {
        Activity activity = dialog.activity;
        ArrayList<MediaItem2> list = new ArrayList<>();
        switch (dialog.type) {
            case 0:
                // The list is built with addAll, so an item that comes from several chosen folders
                // or playlists appears once for each of them.
                list.addAll(dialog.nextPlayItems);
                break;
            case 1:
                for (Object folder : dialog.queueItems) {
                    list.addAll(MediaQueries.loadFolderItems(activity, ((FolderItem) folder).path, AppUtils.folderSortOrder(activity)));
                }
                break;
            default: {
                MeasurementDatabase database = new MeasurementDatabase(activity);
                for (Object playlist : dialog.favoriteItems) {
                    long playlistId = ((MediaItem) playlist).id;
                    // Id 1 stands for the media added within the last 14 days.
                    if (playlistId == 1L) {
                        // The cutoff is 1209600 seconds, which is 14 × 86400, or 14 days.
                        // date_added is stored in seconds, so the current milliseconds are divided
                        // by 1000 first. For example, at 1,700,000,000 s the condition becomes
                        // date_added > 1698790400. The same condition is used for both the video
                        // query and the audio query.
                        String recent = "date_added > " + (System.currentTimeMillis() / 1000L - 1209600L);
                        list.addAll(MediaQueries.loadVideos(activity, recent, AppUtils.videoSortOrder(activity)));
                        list.addAll(MediaQueries.loadOtherMedia(activity, recent, AppUtils.audioSortOrder(activity)));
                    } else {
                        list.addAll(database.getItem(MeasurementDatabase.tableName(playlistId), AppUtils.playlistSortOrder(activity)));
                    }
                }
            }
        }
        if (dialog.cancelled) {
            return;
        }
        PlaylistManager manager = PlaylistManager.getInstance(activity);
        if (id == -1L) {
            // An empty list leaves the queue untouched and does not start the service.
            if (list.size() != 0) {
                // The queue is changed while holding the manager's lock. Items are inserted one
                // past the saved position, capped at the queue size. With position 3 in a queue of
                // 10, they go in at index 4. With position 9 or higher, they are appended. With
                // position -2, next is -1, and the max with 0 puts them at the front.
                synchronized (manager.lock) {
                    ArrayList<MediaItem2> queue = (ArrayList<MediaItem2>) manager.playlist;
                    int next = Math.min(app.core.AppPreferences.getInstance(activity).getPositionPlaylist() + 1, queue.size());
                    queue.addAll(Math.max(next, 0), list);
                }
                manager.startPlaybackService();
            }
        } else if (id == -2L) {
            manager.addToQueue(list);
        } else {
            new MeasurementDatabase(activity).saveItem(MeasurementDatabase.tableName(id), list);
        }
        // The notice and dismiss touch views, so they run on the main thread. Only ids of 0 or
        // more, which are playlist targets, mark a playlist item.
        activity.runOnUiThread(() -> {
            if (id >= 0L) {
                PlaylistsFragment.markItemPlaying(activity, id, true);
            }
            Toast.makeText(activity, activity.getString(R.string.add_to) + ": " + name, Toast.LENGTH_SHORT).show();
            dialog.dialog.dismiss();
        });
    }
}
