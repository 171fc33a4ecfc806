/*
 * Runs one of several jobs for the video screen, picked by the task id given at construction, so
 * one Runnable type can be handed to a thread or to the UI thread. Ids 0, 1, 2 and the default
 * touch views: they show the end-timer dialog, reset the video view, or re-add the media
 * controller and set system UI flags. Id 3 resolves the opened file's path with blocking queries
 * and fills the shared playlist with the videos in that folder. It then either messages the
 * running service or posts id 4, which falls to the default and starts playback.
 */
package app.callbacks;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.cytatia.videoplayer.activity.ActivityVideoView;

import app.core.AppPreferences;
import app.dialog.EndTimerDialog;
import app.model.MediaItem2;
import app.player.PlaylistManager;
import app.util.AppUtils;
import report.ErrorReporter;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.DialogFragment;

import java.io.File;
import java.util.ArrayList;

public final class VideoViewTask implements Runnable {
    public final int taskId;
    public final ActivityVideoView view;

    public VideoViewTask(ActivityVideoView activityVideoView, int taskId) {
        this.taskId = taskId;
        this.view = activityVideoView;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (taskId) {
            case 0: {
                boolean pictureInPicture = ActivityVideoView.inPictureInPicture;
                // Once the activity is destroyed, its fragment manager must not host a new dialog,
                // so in that case the dialog is skipped.
                if (!this.view.isDestroyed()) {
                    FragmentManager fragmentManager = this.view.getSupportFragmentManager();
                    DialogFragment dialog = new EndTimerDialog();
                    // With cancelable off, neither back nor an outside touch closes the dialog;
                    // the tag lets the fragment manager find it again.
                    dialog.setCancelable(false);
                    dialog.show(fragmentManager, "fragment_end_timer");
                }
                break;
            }
            case 1: {
                boolean pictureInPicture = ActivityVideoView.inPictureInPicture;
                this.view.resetVideoView();
                break;
            }
            case 2: {
                boolean pictureInPicture = ActivityVideoView.inPictureInPicture;
                this.view.addMediaController(false);
                this.view.getWindow().getDecorView().setSystemUiVisibility(1792);
                break;
            }
            case 3: {
                ActivityVideoView activityVideoView = this.view;
                boolean pictureInPicture = ActivityVideoView.inPictureInPicture;
                Intent intent = activityVideoView.getIntent();
                // With no intent or no data URI there is nothing to look up, and control goes
                // straight to the service check below.
                Uri data = intent != null ? intent.getData() : null;
                if (data != null) {
                    // Asks the provider for the file path of the opened URI. If the provider has
                    // no such column or no row, path stays null and no playlist is built.
                    String[] dataProjection = {"_data"};
                    Cursor dataCursor = activityVideoView.getContentResolver().query(data, dataProjection, null, null, null);
                    String path = null;
                    if (dataCursor != null) {
                        if (dataCursor.moveToFirst()) {
                            int columnIndex = dataCursor.getColumnIndex("_data");
                            if (columnIndex >= 0) {
                                path = dataCursor.getString(columnIndex);
                            }
                        }
                        // The cursor is closed whether or not a row was found.
                        dataCursor.close();
                    }
                    if (!TextUtils.isEmpty(path)) {
                        // Builds the playlist from the videos in the folder of the opened file
                        int lastIndexOf = path.lastIndexOf("/");
                        // For example, /storage/Movies/a.mp4 gives /storage/Movies; a path without
                        // a slash gives null.
                        String folder = lastIndexOf >= 0 ? path.substring(0, lastIndexOf) : null;
                        ArrayList arrayList = new ArrayList();
                        String[] projection = {"_id", "duration", "_display_name", "_size", "date_added", "_data"};
                        // The folder is passed as an argument so quotes in its name cannot break the query
                        String[] selectionArgs = {folder + File.separator + "%"};
                        // This stays 0 unless a row matches the opened path, so playback falls
                        // back to the first item.
                        int selectedIndex = 0;
                        try {
                            // The trailing % also matches files in subfolders; for example,
                            // /storage/Movies/% matches /storage/Movies/old/b.mp4.
                            Cursor cursor = activityVideoView.getContentResolver().query(AppUtils.getVideoUri(), projection, "_data LIKE ?", selectionArgs, null);
                            if (cursor != null) {
                                if (cursor.moveToFirst()) {
                                    int idIndex = cursor.getColumnIndex("_id");
                                    int durationIndex = cursor.getColumnIndex("duration");
                                    int nameIndex = cursor.getColumnIndex("_display_name");
                                    int sizeIndex = cursor.getColumnIndex("_size");
                                    int dateAddedIndex = cursor.getColumnIndex("date_added");
                                    int dataIndex = cursor.getColumnIndex("_data");
                                    // Rows become MediaItem2 entries in query order. If several
                                    // rows match the opened path, the last match wins.
                                    do {
                                        MediaItem2 mediaItem2 = new MediaItem2(cursor.getLong(idIndex), cursor.getString(nameIndex), cursor.getLong(durationIndex), cursor.getLong(dateAddedIndex), cursor.getLong(sizeIndex));
                                        arrayList.add(mediaItem2);
                                        if (cursor.getString(dataIndex).equals(path)) {
                                            selectedIndex = arrayList.size() - 1;
                                        }
                                    } while (cursor.moveToNext());
                                }
                                cursor.close();
                            }
                        } catch (Exception e) {
                            ErrorReporter.getInstance().report(e);
                        }
                        // When nothing was found, the current playlist is left as it was.
                        if (arrayList.size() > 0) {
                            PlaylistManager playlistManager = PlaylistManager.getInstance(activityVideoView);
                            // Holding the lock means other code using the playlist never sees it
                            // between clear, addAll and the saved start position.
                            synchronized (playlistManager.lock) {
                                AppPreferences.getInstance(activityVideoView).setPlayVideoLock(false);
                                ((ArrayList) playlistManager.playlist).clear();
                                ((ArrayList) playlistManager.playlist).addAll(arrayList);
                                // Saves the start item and its index. For example, if the opened
                                // file is the third row read, the index is 2.
                                playlistManager.savePlaybackState((MediaItem2) arrayList.get(selectedIndex), selectedIndex);
                                playlistManager.startPlaybackService();
                            }
                        }
                    }
                }
                // A running service only gets the action string. Otherwise task 4 is posted to the
                // UI thread.
                if (AppUtils.isServiceRunning(activityVideoView)) {
                    AppUtils.sendAction(activityVideoView, "action_stop_send_seekto");
                } else {
                    activityVideoView.runOnUiThread(new VideoViewTask(activityVideoView, 4));
                }
                break;
            }
            default: {
                boolean pictureInPicture = ActivityVideoView.inPictureInPicture;
                // Task 4, and any id not listed above, ends here.
                this.view.startVideoPlayback(true);
                break;
            }
        }
    }
}
