/*
 * Opens the "file_data" SQLite database at version 1 and, on first creation, builds table_video
 * with columns for each video's id, titles, resume path, size, duration and date added.
 */
package app.core;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public final class VideoDatabaseHelper extends SQLiteOpenHelper {

    public VideoDatabaseHelper(Context context) {
        super(context, "file_data", null, 1);
    }

    @Override
    public final void onCreate(SQLiteDatabase database) {
        database.execSQL("CREATE TABLE IF NOT EXISTS table_video (_id integer primary key AUTOINCREMENT, id_video INTEGER, title TEXT, display_name TEXT, path_resume TEXT, size INTEGER, duration INTEGER, date_added INTEGER)");
    }

    @Override
    public final void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
    }
}
