/*
 * Saves the current playlist to table 0 of the measurement database, replacing the rows it held.
 * It copies the playlist, deletes all rows and inserts one row per item with its index as
 * position, all in one transaction, so a failure part-way also rolls back the delete.
 */
package com.cytatia.videoplayer;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import app.measurement.MeasurementDatabase;

import app.compat.JobIntentCompat;

import java.util.ArrayList;

import app.model.MediaItem2;

import app.player.PlaylistManager;

public class JobIntentBackup extends JobIntentCompat {
    // Job id under which PlaylistManager.startPlaybackService enqueues this work.
    public static final int jobId = 1100;

    @Override
    public final void onHandleWork() {
        PlaylistManager manager = PlaylistManager.getInstance(this);
        // Copying gives a snapshot, so later changes to manager.playlist do not change the list
        // the loop walks.
        ArrayList<MediaItem2> items = new ArrayList<>((ArrayList<MediaItem2>) manager.playlist);
        MeasurementDatabase database = new MeasurementDatabase(this);
        String table = MeasurementDatabase.tableName(0L);
        synchronized (database) {
            SQLiteDatabase sqlite = database.getWritableDatabase();
            sqlite.beginTransaction();
            sqlite.delete(table, null, null);
            // One ContentValues is reused; every key is put again on each pass, so no value
            // carries over from the previous item.
            ContentValues values = new ContentValues(6);
            try {
                for (int i = 0; i < items.size(); i++) {
                    MediaItem2 item = items.get(i);
                    values.put("id_video", item.id);
                    values.put("title", item.title);
                    values.put("position", i);
                    values.put("size", item.size);
                    values.put("duration", item.duration);
                    values.put("display_name", item.artist);
                    // Each row gets its own current time.
                    values.put("date_added", System.currentTimeMillis());
                    sqlite.insert(table, null, values);
                }
                sqlite.setTransactionSuccessful();
            } finally {
                sqlite.endTransaction();
                sqlite.close();
            }
        }
    }
}
