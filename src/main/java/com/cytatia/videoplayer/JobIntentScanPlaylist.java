/*
 * Reconciles the saved playlist with the videos MediaStore still holds. enqueue starts the job,
 * and onHandleWork gathers every video id from the content resolver. Then, holding the playlist
 * manager's lock, it removes entries whose id is gone, corrects and saves the stored playlist
 * position, and starts the playback service.
 */
package com.cytatia.videoplayer;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Build;
import android.provider.MediaStore;

import app.compat.JobIntentCompat;

import java.util.ArrayList;
import java.util.HashSet;

import app.core.AppPreferences;

import app.model.MediaItem2;

import app.player.PlaylistManager;

import app.util.AppUtils;

public class JobIntentScanPlaylist extends JobIntentCompat {
    public static void enqueue(Context context) {
        // Both paths use the application context; API 26 and up enqueue job id 1200, while older
        // releases start the job as a plain service.
        Context applicationContext = context.getApplicationContext();
        Intent intent = new Intent(applicationContext, JobIntentScanPlaylist.class);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            enqueueWork(applicationContext, JobIntentScanPlaylist.class, 1200, intent);
        } else {
            applicationContext.startService(intent);
        }
    }

    @Override
    public final void onHandleWork() {
        HashSet<Long> idSet = new HashSet<>();
        Cursor cursor = getContentResolver().query(
                AppUtils.getVideoUri(),
                new String[]{MediaStore.Video.Media._ID},
                null,
                null,
                null
        );
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                int idColumn = cursor.getColumnIndex(MediaStore.Video.Media._ID);
                do {
                    long videoId = cursor.getLong(idColumn);
                    idSet.add(videoId);
                } while (cursor.moveToNext());
            }
            cursor.close();
        }
        if (idSet.size() <= 0) {
            // Leave the playlist untouched when the query found no videos
            return;
        }
        PlaylistManager manager = PlaylistManager.getInstance(this);
        // Pruning and saving the position happen under manager.lock, so nothing else holding that
        // lock sees a half-pruned list.
        synchronized (manager.lock) {
            ArrayList<MediaItem2> playlist = (ArrayList<MediaItem2>) manager.playlist;
            if (playlist.size() != 0) {
                int current = AppPreferences.getInstance((Context) manager.host).getPositionPlaylist();
                int index = 0;
                // Drop entries whose video no longer exists, keeping the current index on the same item
                while (index < playlist.size()) {
                    if (!idSet.contains(playlist.get(index).id)) {
                        playlist.remove(index);
                        // Example: for A B C D with current 2 (C), if B is missing it is removed
                        // at index 1, and current becomes 1, still on C. If C itself is removed,
                        // current stays 2 and now points at D.
                        if (index < current) {
                            current--;
                        }
                        continue;
                    }
                    index++;
                }
                // A negative index or an emptied list saves 0, and an index past the end saves the
                // last one, so 3 items with current 3 save 2.
                int position = current >= 0 && playlist.size() != 0
                        ? current >= playlist.size() ? playlist.size() - 1 : current : 0;
                AppPreferences.getInstance((Context) manager.host).setPositionPlaylist(position);
                // Runs even when pruning emptied the list.
                manager.startPlaybackService();
            }
        }
    }
}
