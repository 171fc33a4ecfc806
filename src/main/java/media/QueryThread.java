/*
 * Runs content queries on this thread for a set of pending items and turns the matches into a set
 * of content URIs without duplicates. Mode 0 reads media items, mapping id 1 to recent videos and
 * audio and other ids to playlist tables, then posts an ImageUpdateTask with the set on the UI
 * thread. Any other mode reads folders, keeps videos stored directly in each folder, and passes
 * them as a list to ShareAndLaunchHelper.shareVideoUris. Every cursor is closed after its rows are
 * read.
 */
package media;

import android.app.Activity;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import app.measurement.MeasurementDatabase;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;

import app.model.FolderItem;
import app.model.MediaItem;

import app.media.ShareAndLaunchHelper;

import app.image.ImageUpdateTask;

import fragment.ActivityHost;

import app.util.AppUtils;

public final class QueryThread extends Thread {
    public static final int defaultMode;
    public final Activity activity;
    public final HashSet pending;
    public final int mode;
    public final ShareAndLaunchHelper repository;

    public QueryThread(ShareAndLaunchHelper repository, HashSet pending, ActivityHost host, int mode) {
        this.mode = mode;
        this.repository = repository;
        this.pending = pending;
        this.activity = host;
    }

    @Override
    public final void run() {
        int mode = this.mode;
        Activity act;
        HashSet indMedia;
        Cursor cursor;
        switch (mode) {
            case 0:
                // The thread is built without a Runnable, so Thread.run returns at once here.
                super.run();
                indMedia = new HashSet();
                // In this mode pending holds MediaItem objects, in the other FolderItem objects;
                // the casts rely on that.
                Iterator media = this.pending.iterator();
                while (media.hasNext()) {
                    MediaItem item = (MediaItem) media.next();
                    long id = item.id;
                    // Id 1 stands for media added within the last 14 days.
                    if (id == 1L) {
                        // The cutoff is the current time in seconds minus 1209600, which is 14 ×
                        // 86400, matching date_added, which the media store keeps in seconds.
                        cursor = this.activity.getContentResolver().query(AppUtils.getVideoUri(), new String[]{"_id"}, "date_added > " + (System.currentTimeMillis() / 1000L - 1209600L), (String[]) null, (String) null);
                        if (cursor != null) {
                            if (cursor.moveToFirst()) {
                                // The column index is looked up once per cursor. The do-while runs
                                // only after moveToFirst succeeds, so an empty result adds
                                // nothing.
                                int i = cursor.getColumnIndex("_id");

                                do {
                                    indMedia.add(AppUtils.getVideoUri(cursor.getLong(i)));
                                } while (cursor.moveToNext());

                            }

                            cursor.close();
                        }

                        // Audio rows use the same window and are turned into URIs with
                        // getAudioUri.
                        cursor = this.activity.getContentResolver().query(AppUtils.getAudioUri(), new String[]{"_id"}, "date_added > " + (System.currentTimeMillis() / 1000L - 1209600L), (String[]) null, (String) null);
                        if (cursor != null) {
                            if (cursor.moveToFirst()) {
                                int i = cursor.getColumnIndex("_id");

                                do {
                                    indMedia.add(AppUtils.getAudioUri(cursor.getLong(i)));
                                } while (cursor.moveToNext());

                            }
                            cursor.close();
                        }
                    } else {
                        // Playlist tables hold media ids in id_video; as in the playlist screen,
                        // a row with an empty display_name is a video and any other a song.
                        cursor = (new MeasurementDatabase(this.activity)).queryCursor(MeasurementDatabase.tableName(id), null);
                        if (cursor != null) {
                            if (cursor.moveToFirst()) {
                                int i = cursor.getColumnIndex("id_video");
                                int name = cursor.getColumnIndex("display_name");

                                do {
                                    indMedia.add(TextUtils.isEmpty(cursor.getString(name)) ? AppUtils.getVideoUri(cursor.getLong(i)) : AppUtils.getAudioUri(cursor.getLong(i)));
                                } while (cursor.moveToNext());

                            }
                            cursor.close();
                        }
                    }
                }
                act = this.activity;
                // Posting is skipped when nothing matched.
                if (act != null && indMedia.size() != 0) {
                    this.activity.runOnUiThread(new ImageUpdateTask(this, act, indMedia, 12));
                }

                return;

            default:
                super.run();
                indMedia = new HashSet();
                Iterator folders = this.pending.iterator();
                while (folders.hasNext()) {
                    FolderItem folder = (FolderItem) folders.next();
                    String path = folder.path;
                    Uri uri = AppUtils.getVideoUri();
                    String[] projection = new String[]{"_id", "_data"};
                    // Example: path /storage/My Films gives _data LIKE '/storage/My Films/%'. A
                    // quote in the path is doubled so it stays inside the SQL string literal. The
                    // pattern also matches files in subfolders, which the check below removes.
                    String selection = "_data LIKE '" + path.replace("'", "''") + File.separator + "%'";
                    cursor = this.activity.getContentResolver().query(uri, projection, selection, (String[]) null, (String) null);
                    if (cursor != null) {
                        if (cursor.moveToFirst()) {
                            int dataColumn = cursor.getColumnIndex("_data");
                            int idColumn = cursor.getColumnIndex("_id");
                            do {
                                String s = cursor.getString(dataColumn);
                                // Keep only files directly inside the folder, not in its subfolders.
                                if (s.substring(0, s.lastIndexOf(File.separator)).equals(path)) {
                                    indMedia.add(AppUtils.getVideoUri(cursor.getLong(idColumn)));
                                }
                            } while (cursor.moveToNext());
                        }
                        cursor.close();
                    }
                }
                // The set is copied into a list for shareVideoUris, so the list follows the set's
                // iteration order, not the query order.
                ArrayList list = new ArrayList(indMedia);
                act = this.activity;

                ShareAndLaunchHelper.shareVideoUris(act, list);
                return;
        }
    }

    static {
        defaultMode = 0;
    }
}
