package com.google.android.gms.internal.ads;

import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;

import com.cytatia.videoplayer.R;

import app.callbacks.DialogClickListener;
import app.measurement.MeasurementDatabase;
import app.model.MediaItem;
import app.ui.ActionCallback;

/**
 * The playlist name dialog (app code that R8 moved into this package): creates a playlist when a
 * is -1, else renames playlist a. Save runs DialogClickListener kind 1, which rejects a blank or
 * already used name and then calls a(name) or b(name).
 */
public final class PlaylistNameDialog {
    // The playlist's table id (id_table), -1 for a new playlist.
    public final long a;
    // The Dialog.
    public final Object b;
    // The playlists database (MeasurementDatabase).
    public final Object c;
    // The name field (AppCompatEditText).
    public final Object d;
    public final ActionCallback listener;

    public PlaylistNameDialog(Context activity, String title, ActionCallback listener, long playlistId, String currentName) {
        this.a = playlistId;
        this.listener = listener;
        this.c = new MeasurementDatabase(activity);
        Dialog dialog = new Dialog(activity);
        dialog.setContentView(R.layout.layout_fragment_edit_name);
        ((TextView) dialog.findViewById(R.id.text_title)).setText(title);
        AppCompatEditText input = dialog.findViewById(R.id.edit_text);
        input.setText(currentName);
        this.d = input;
        this.b = dialog;
        Button cancelButton = dialog.findViewById(R.id.button_cancel);
        cancelButton.setOnClickListener(view -> dialog.cancel());
        Button saveButton = dialog.findViewById(R.id.button_save);
        saveButton.setOnClickListener(new DialogClickListener(this, activity, 1));
    }

    /**
     * Creates the playlist: a table_playlist row and its table. User playlists get table ids from
     * 10 up (0 is the queue, 2 Favorites).
     */
    public final void a(String name) {
        MeasurementDatabase database = (MeasurementDatabase) this.c;
        long idTable = 10L;
        long rowId;
        synchronized (database) {
            SQLiteDatabase db = database.getWritableDatabase();
            Cursor cursor = db.rawQuery("SELECT MAX(id_table) FROM table_playlist", null);
            if (cursor != null) {
                if (cursor.moveToFirst() && !cursor.isNull(0)) {
                    idTable = Math.max(10L, cursor.getLong(0) + 1L);
                }
                cursor.close();
            }
            ContentValues values = new ContentValues(3);
            values.put("title", name);
            values.put("id_table", idTable);
            values.put("date_added", System.currentTimeMillis());
            rowId = db.insert("table_playlist", null, values);
            MeasurementDatabase.createTable(db, MeasurementDatabase.tableName(idTable));
        }
        listener.onAction(new MediaItem(rowId, idTable, name), name);
    }

    // Renames playlist a; the rename listener only reads the name.
    public final void b(String name) {
        MeasurementDatabase database = (MeasurementDatabase) this.c;
        synchronized (database) {
            ContentValues values = new ContentValues(1);
            values.put("title", name);
            database.getWritableDatabase().update("table_playlist", values, "id_table =?", new String[]{String.valueOf(this.a)});
        }
        listener.onAction(null, name);
    }
}
