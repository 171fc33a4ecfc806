/*
 * Runs media searches on the thread of the Looper it is given and delivers the results to a search
 * activity's UI thread. In mode 0 it matches video display names and reports through the
 * ActivitySearch held by a VideoSearchResultListener. In any other mode it matches audio titles
 * and reports through the ActivitySearchSong held by a SongSearchResultListener. Each message
 * carries the search text under "key_search"; empty text posts an empty list instead of running a
 * query. The listener field is cast according to mode, so it must hold the matching type; while it
 * is null, results are not posted.
 */
package app.callbacks;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.MediaStore;

import shape.HiddenPlaylistStore;
import app.model.MediaItem2;
import app.util.AppUtils;
import androidx.activity.result.ActivityResultCallback;
import receivers.UiUpdateTask;

import java.util.ArrayList;

public final class SearchHandler extends Handler {

    /**
     * Not final and assigned from outside. Its runtime type must match mode, or the casts in
     * handleMessage and runQuery throw ClassCastException.
     */
    public ActivityResultCallback listener;
    public final int mode;
    public final Context context;

    /**
     * The MediaStore queries in runQuery run on this looper's thread.
     */
    public SearchHandler(Context context, Looper looper, int mode) {
        super(looper);
        this.mode = mode;
        this.context = context;
    }

    @Override
    public void handleMessage(Message mas) {
        switch (mode){
            case 0:
                super.handleMessage(mas);
                Bundle bundle = mas.getData();
                // Defaults to "" when the key is absent, so missing and empty text both take the
                // empty-result branch; a stored null is caught by the null check.
                String key = bundle.getString("key_search", "");
                if (key != null && key.length() > 0) {
                    runQuery(key);
                } else {
                    VideoSearchResultListener listener = (VideoSearchResultListener)this.listener;
                    if (listener != null) {
                        ArrayList<MediaItem2> empty = new ArrayList<>();
                        Activity activity = listener.search;
                        // Nothing is posted once the activity is finishing.
                        if (!activity.isFinishing()) {
                            // Uses the same code 26 as the video path in runQuery, so an empty
                            // search goes through the same update as a search with results.
                            activity.runOnUiThread(new UiUpdateTask(activity, empty, 26));
                        }
                    }
                }
                break;
            default:
                super.handleMessage(mas);
                Bundle bundle2 = mas.getData();
                String key2 = bundle2.getString("key_search", "");
                if (key2 != null && key2.length() > 0) {
                    runQuery(key2);
                } else {
                    SongSearchResultListener listener2 = (SongSearchResultListener)this.listener;
                    if (listener2 != null) {
                        ArrayList<MediaItem2> empty2 = new ArrayList<>();
                        Activity activity2 = listener2.song;
                        if (!activity2.isFinishing()) {
                            activity2.runOnUiThread(new UiUpdateTask(activity2, empty2, 27));
                        }
                    }
                }
                break;
        }
    }

    /**
     * Queries synchronously on the calling thread, then posts the list. A null cursor or no
     * matches still posts an empty list.
     */
    public void runQuery(String key) {
        Context context = this.context;
        switch (mode){
            case 0:
                ArrayList<MediaItem2> ids = new ArrayList<>();
                Uri uri = AppUtils.getVideoUri();
                String[] proj = {MediaStore.Video.Media._ID, MediaStore.Video.Media.DURATION,
                        MediaStore.Video.Media.DISPLAY_NAME, MediaStore.Video.Media.SIZE,
                        MediaStore.Video.Media.DATE_ADDED};
                // Substring match: the key Bob's gives display_name LIKE '%Bob''s%', with the
                // quote doubled so it stays inside the literal.
                String selectionPlaylist = MediaStore.Video.Media.DISPLAY_NAME + " LIKE '%" + key.replace("'", "''") + "%'";

                ContentResolver contentResolver = context.getContentResolver();
                Cursor videoCursor = contentResolver.query(uri, proj, selectionPlaylist, null, AppUtils.videoSortOrder(context));
                if (videoCursor != null) {
                    if (videoCursor.moveToFirst()) {
                        int videoId = videoCursor.getColumnIndex(MediaStore.Video.Media._ID);
                        int duration = videoCursor.getColumnIndex(MediaStore.Video.Media.DURATION);
                        int title = videoCursor.getColumnIndex(MediaStore.Video.Media.DISPLAY_NAME);
                        int sizeId = videoCursor.getColumnIndex(MediaStore.Video.Media.SIZE);
                        int dateId = videoCursor.getColumnIndex(MediaStore.Video.Media.DATE_ADDED);

                        // Videos whose id is in the hidden store are left out of the results.
                        HiddenPlaylistStore hiddenStore = HiddenPlaylistStore.getInstance(context);
                        do {
                            long id = videoCursor.getLong(videoId);
                            if (!hiddenStore.isHidden(id)) {
                                ids.add(new MediaItem2(
                                        id,
                                        videoCursor.getString(title),
                                        videoCursor.getLong(duration),
                                        videoCursor.getLong(dateId),
                                        videoCursor.getLong(sizeId)
                                ));
                            }
                        } while (videoCursor.moveToNext());
                    }

                    videoCursor.close();
                }

                VideoSearchResultListener listener = (VideoSearchResultListener)this.listener;
                if (listener != null) {
                    Activity activity = listener.search;
                    if (!activity.isFinishing()) {
                        activity.runOnUiThread(new UiUpdateTask(activity, ids, 26));
                    }
                }
                break;
            default:
                ArrayList<MediaItem2> items2 = new ArrayList<>();
                Uri audioUri = AppUtils.getAudioUri();
                String[] proj2 = {MediaStore.Audio.Media._ID, MediaStore.Audio.Media.DURATION,
                        MediaStore.Audio.Media.TITLE, MediaStore.Audio.Media.SIZE,
                        MediaStore.Audio.Media.DATE_ADDED, MediaStore.Audio.Media.ARTIST};
                String selectionPlaylist2 = MediaStore.Audio.Media.TITLE + " LIKE '%" + key.replace("'", "''") + "%'";
                ContentResolver contentResolver2 = context.getContentResolver();
                Cursor audioCursor = contentResolver2.query(audioUri, proj2, selectionPlaylist2, null, AppUtils.audioSortOrder(context));
                if (audioCursor != null) {
                    if (audioCursor.moveToFirst()) {
                        int songId = audioCursor.getColumnIndex(MediaStore.Audio.Media._ID);
                        int artistColumn = audioCursor.getColumnIndex(MediaStore.Audio.Media.ARTIST);
                        int duration = audioCursor.getColumnIndex(MediaStore.Audio.Media.DURATION);
                        int title = audioCursor.getColumnIndex(MediaStore.Audio.Media.TITLE);
                        int sizeId = audioCursor.getColumnIndex(MediaStore.Audio.Media.SIZE);
                        int dateId = audioCursor.getColumnIndex(MediaStore.Audio.Media.DATE_ADDED);
                        // Unlike the video branch, songs are not filtered through the hidden
                        // store.
                        do {
                            long id = audioCursor.getLong(songId);
                            MediaItem2 item = new MediaItem2(
                                    id,
                                    audioCursor.getString(title),
                                    audioCursor.getString(artistColumn),
                                    audioCursor.getLong(duration),
                                    audioCursor.getLong(dateId),
                                    audioCursor.getLong(sizeId)
                            );
                            items2.add(item);
                        } while (audioCursor.moveToNext());
                    }
                    audioCursor.close();
                }
                SongSearchResultListener listener2 = (SongSearchResultListener) this.listener;
                if (listener2 != null) {
                    Activity activity2 = listener2.song;
                    if (!activity2.isFinishing()) {
                        // Code 27 is the one used for song results here and in handleMessage.
                        activity2.runOnUiThread(new UiUpdateTask(activity2, items2, 27));
                    }
                }
                break;
        }
    }

}
