/*
 * Runs MediaStore queries through the activity's content resolver and turns each row into a
 * MediaItem2, skipping videos that HiddenPlaylistStore marks as hidden. The folder query narrows
 * its SQL match further in Java, so only direct children are kept. The other two queries take a
 * selection string built by the caller, with no arguments. Each method returns an empty list when
 * the cursor is null or has no rows, and closes the cursor after reading it.
 */
package store;

import android.app.Activity;
import android.database.Cursor;
import android.provider.MediaStore;

import java.io.File;
import java.util.ArrayList;

import app.model.MediaItem2;
import app.util.AppUtils;
import shape.HiddenPlaylistStore;

/**
 * MediaStore queries of MediaTask (playing folders and the Recently added list). Hidden videos
 * (private folder) are left out, as in the lists.
 */
public final class MediaQueries {
    /** The videos directly inside folderPath. */
    public static ArrayList<MediaItem2> loadFolderItems(Activity activity, String folderPath, String sortOrder) {
        ArrayList<MediaItem2> items = new ArrayList<>();
        String[] projection = {MediaStore.Video.Media._ID, MediaStore.Video.Media.DISPLAY_NAME,
                MediaStore.Video.Media.DURATION, MediaStore.Video.Media.DATE_ADDED,
                MediaStore.Video.Media.SIZE, MediaStore.Video.Media.DATA};
        // A LIKE on the folder path plus a separator and % matches files at any depth below the
        // folder. For example, /m/v matches both /m/v/a.mp4 and /m/v/sub/b.mp4, so the loop must
        // drop the deeper ones.
        String selection = MediaStore.Video.Media.DATA + " LIKE ?";
        String[] args = {folderPath + File.separator + "%"};
        Cursor cursor = activity.getContentResolver().query(AppUtils.getVideoUri(), projection, selection, args, sortOrder);
        if (cursor != null) {
            HiddenPlaylistStore hidden = HiddenPlaylistStore.getInstance(activity);
            while (cursor.moveToNext()) {
                // Column 5 is DATA, the file path. Its parent is everything before the last
                // separator: /m/v/sub/b.mp4 gives /m/v/sub, which does not equal /m/v and is
                // skipped, while /m/v/a.mp4 gives /m/v and is kept. A path with no separator gives
                // an empty parent, and a null path is skipped.
                String path = cursor.getString(5);
                // Only files directly inside the folder, not in its subfolders.
                if (path == null || !folderPath.equals(path.substring(0, Math.max(0, path.lastIndexOf(File.separator))))) {
                    continue;
                }
                // Indexes 0 to 4 follow the projection order: id, display name, duration, date
                // added and size.
                long id = cursor.getLong(0);
                if (!hidden.isHidden(id)) {
                    items.add(new MediaItem2(id, cursor.getString(1), cursor.getLong(2), cursor.getLong(3), cursor.getLong(4)));
                }
            }
            cursor.close();
        }
        return items;
    }

    /** The videos matching selection (a condition on MediaStore columns). */
    public static ArrayList<MediaItem2> loadVideos(Activity activity, String selection, String sortOrder) {
        ArrayList<MediaItem2> items = new ArrayList<>();
        String[] projection = {MediaStore.Video.Media._ID, MediaStore.Video.Media.DISPLAY_NAME,
                MediaStore.Video.Media.DURATION, MediaStore.Video.Media.DATE_ADDED, MediaStore.Video.Media.SIZE};
        // The selection is passed as it is with null arguments, so every value it compares must
        // already be written into the string.
        Cursor cursor = activity.getContentResolver().query(AppUtils.getVideoUri(), projection, selection, null, sortOrder);
        if (cursor != null) {
            HiddenPlaylistStore hidden = HiddenPlaylistStore.getInstance(activity);
            while (cursor.moveToNext()) {
                long id = cursor.getLong(0);
                if (!hidden.isHidden(id)) {
                    items.add(new MediaItem2(id, cursor.getString(1), cursor.getLong(2), cursor.getLong(3), cursor.getLong(4)));
                }
            }
            cursor.close();
        }
        return items;
    }

    /** The songs matching selection; the artist marks them as audio. */
    public static ArrayList<MediaItem2> loadOtherMedia(Activity activity, String selection, String sortOrder) {
        ArrayList<MediaItem2> items = new ArrayList<>();
        String[] projection = {MediaStore.Audio.Media._ID, MediaStore.Audio.Media.TITLE, MediaStore.Audio.Media.ARTIST,
                MediaStore.Audio.Media.DURATION, MediaStore.Audio.Media.DATE_ADDED, MediaStore.Audio.Media.SIZE};
        // Audio rows are not checked against the hidden store. The six-argument constructor
        // receives id, title, artist, duration, date added and size, in projection order.
        Cursor cursor = activity.getContentResolver().query(AppUtils.getAudioUri(), projection, selection, null, sortOrder);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                items.add(new MediaItem2(cursor.getLong(0), cursor.getString(1), cursor.getString(2),
                        cursor.getLong(3), cursor.getLong(4), cursor.getLong(5)));
            }
            cursor.close();
        }
        return items;
    }
}
