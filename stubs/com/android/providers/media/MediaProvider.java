// Stand-in for the device's media provider (authority "media", the MediaStore): the device can't
// be had here, so this provider serves the files of one folder of this machine. It keeps an SQLite
// table of the folder's videos, songs, images and other files, answers the app's queries,
// inserts, updates (a new _display_name renames the file) and deletes (the file goes too), and
// notifies observers. MediaStore.createDeleteRequest/createWriteRequest reach call(): the returned
// PendingIntent stands for the system's confirmation dialog; approve() does what the system does
// when the user taps Allow there.
package com.android.providers.media;

import android.app.PendingIntent;
import android.content.ClipData;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.webkit.MimeTypeMap;
import app.player.model.ExoMediaPlayer;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class MediaProvider extends ContentProvider {
    public static final String ACTION_REQUEST = "com.android.providers.media.REQUEST";
    public static final String EXTRA_METHOD = "method";

    private static final int TYPE_IMAGE = 1;
    private static final int TYPE_AUDIO = 2;
    private static final int TYPE_VIDEO = 3;
    private static final String COLUMNS = "_id INTEGER PRIMARY KEY AUTOINCREMENT, _data TEXT,"
            + " title TEXT, _display_name TEXT, duration INTEGER, _size INTEGER, date_added INTEGER,"
            + " date_modified INTEGER, mime_type TEXT, artist TEXT, album TEXT, bucket_id INTEGER,"
            + " bucket_display_name TEXT, relative_path TEXT, width INTEGER, height INTEGER,"
            + " resolution TEXT, media_type INTEGER, volume_name TEXT, is_pending INTEGER DEFAULT 0";

    private SQLiteDatabase db;
    private File root;

    @Override
    public boolean onCreate() {
        // A null name makes SQLiteOpenHelper keep the database in memory, so every row is lost
        // when the process ends, unlike the device's provider, which keeps its table on disk.
        db = new SQLiteOpenHelper(getContext(), null, null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE files (" + COLUMNS + ")");
                db.execSQL("CREATE VIEW video AS SELECT * FROM files WHERE media_type=" + TYPE_VIDEO);
                db.execSQL("CREATE VIEW audio AS SELECT * FROM files WHERE media_type=" + TYPE_AUDIO);
                db.execSQL("CREATE VIEW images AS SELECT * FROM files WHERE media_type=" + TYPE_IMAGE);
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        }.getWritableDatabase();
        return true;
    }

    /** Adds every file under the folder, as the device's scanner does for its storage. */
    public void scan(File folder) {
        if (root == null) {
            root = folder;
        }
        File[] children = folder.listFiles();
        if (children == null) {
            return;
        }
        for (File file : children) {
            // Unlike the device's scanner, hidden folders are still entered and .nomedia files are
            // not honoured; only files whose own name starts with a dot are left out.
            if (file.isDirectory()) {
                scan(file);
            } else if (!file.getName().startsWith(".")) {
                db.insert("files", null, describe(file, new ContentValues()));
            }
        }
        notifyChange(MediaStore.Files.getContentUri("external"));
    }

    /** Adds one file, as the device's scanner does for MediaScannerConnection.scanFile; returns its uri. */
    public Uri scanFile(File file) {
        long id = db.insert("files", null, describe(file, new ContentValues()));
        Uri uri = ContentUris.withAppendedId(MediaStore.Files.getContentUri("external"), id);
        notifyChange(uri);
        return uri;
    }

    private ContentValues describe(File file, ContentValues values) {
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        String extension = dot < 0 ? "" : name.substring(dot + 1).toLowerCase(Locale.ROOT);
        String mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        if (mime == null) {
            mime = "application/octet-stream";
        }
        int type = mime.startsWith("video/") ? TYPE_VIDEO : mime.startsWith("audio/") ? TYPE_AUDIO
                : mime.startsWith("image/") ? TYPE_IMAGE : 0;
        File parent = file.getParentFile();
        long seconds = file.lastModified() / 1000L;
        values.put("_data", file.getAbsolutePath());
        values.put("_display_name", name);
        values.put("title", dot < 0 ? name : name.substring(0, dot));
        values.put("_size", file.length());
        values.put("mime_type", mime);
        values.put("media_type", type);
        values.put("volume_name", MediaStore.VOLUME_EXTERNAL_PRIMARY);
        values.put("bucket_display_name", parent.getName());
        values.put("bucket_id", parent.getAbsolutePath().toLowerCase(Locale.ROOT).hashCode());
        values.put("relative_path", relativePath(parent));
        if (!values.containsKey("date_added")) {
            values.put("date_added", seconds);
        }
        values.put("date_modified", seconds);
        if (type == TYPE_AUDIO) {
            values.put("artist", "<unknown>");
        }
        // Duration, width and height come only from the header ExoMediaPlayer.readMp4 reads, and
        // if it throws the duration is stored as 0; the device's scanner reads the tags of many
        // formats, with album and artist too, which stay unset or <unknown> here.
        if (type == TYPE_VIDEO || type == TYPE_AUDIO) {
            long[] header = new long[3];
            try (DataInputStream in = new DataInputStream(new FileInputStream(file))) {
                ExoMediaPlayer.readMp4(in, header);
            } catch (IOException e) {
                // no header: unknown duration
            }
            values.put("duration", header[0]);
            if (header[1] > 0) {
                values.put("width", header[1]);
                values.put("height", header[2]);
                values.put("resolution", header[1] + "\u00d7" + header[2]);
            }
        }
        return values;
    }

    private String relativePath(File folder) {
        String path = folder.getAbsolutePath();
        String base = root == null ? "" : root.getAbsolutePath();
        return path.startsWith(base) ? path.substring(base.length()).replaceFirst("^/", "") + "/" : path + "/";
    }

    /** The table or view a URI names, e.g. content://media/external/video/media/12. */
    private static String table(Uri uri) {
        List<String> segments = uri.getPathSegments();
        String kind = segments.size() > 1 ? segments.get(1) : "file";
        switch (kind) {
            case "video":
                return "video";
            case "audio":
                return "audio";
            case "images":
                return "images";
            default:
                return "files";
        }
    }

    private static String rowId(Uri uri) {
        String last = uri.getLastPathSegment();
        return last != null && last.matches("\\d+") ? last : null;
    }

    private static String where(Uri uri, String selection) {
        if (rowId(uri) == null) {
            return selection;
        }
        String byId = "_id=" + rowId(uri);
        return selection == null || selection.isEmpty() ? byId : "(" + selection + ") AND " + byId;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        Cursor cursor = db.query(table(uri), projection, where(uri, selection), selectionArgs, null, null, sortOrder);
        cursor.setNotificationUri(getContext().getContentResolver(), uri);
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        try (Cursor cursor = query(uri, new String[]{"mime_type"}, null, null, null)) {
            return rowId(uri) != null && cursor.moveToFirst() ? cursor.getString(0) : null;
        }
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        ContentValues row = new ContentValues(values);
        String table = table(uri);
        if (!row.containsKey("_data")) {
            String relative = row.getAsString("relative_path");
            File folder = new File(root, relative == null ? "" : relative);
            folder.mkdirs();
            row.put("_data", new File(folder, row.getAsString("_display_name")).getAbsolutePath());
        }
        row.put("media_type", table.equals("video") ? TYPE_VIDEO : table.equals("audio") ? TYPE_AUDIO
                : table.equals("images") ? TYPE_IMAGE : 0);
        row.put("date_added", System.currentTimeMillis() / 1000L);
        long id = db.insert("files", null, row);
        Uri item = Uri.withAppendedPath(uri, String.valueOf(id));
        notifyChange(item);
        return item;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        ContentValues changes = new ContentValues(values);
        String newName = changes.getAsString("_display_name");
        int count = 0;
        try (Cursor cursor = query(uri, new String[]{"_id", "_data"}, selection, selectionArgs, null)) {
            while (cursor.moveToNext()) {
                ContentValues row = new ContentValues(changes);
                if (newName != null && cursor.getString(1) != null) {
                    File from = new File(cursor.getString(1));
                    File to = new File(from.getParentFile(), newName);
                    if (from.exists() && !from.equals(to) && !from.renameTo(to)) {
                        continue;
                    }
                    describe(to, row);
                }
                count += db.update("files", row, "_id=?", new String[]{cursor.getString(0)});
            }
        }
        if (count > 0) {
            notifyChange(uri);
        }
        return count;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        List<String> ids = new ArrayList<>();
        try (Cursor cursor = query(uri, new String[]{"_id", "_data"}, selection, selectionArgs, null)) {
            while (cursor.moveToNext()) {
                ids.add(cursor.getString(0));
                if (cursor.getString(1) != null) {
                    new File(cursor.getString(1)).delete();
                }
            }
        }
        for (String id : ids) {
            db.delete("files", "_id=?", new String[]{id});
        }
        if (!ids.isEmpty()) {
            notifyChange(uri);
        }
        return ids.size();
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        try (Cursor cursor = query(uri, new String[]{"_data"}, null, null, null)) {
            if (!cursor.moveToFirst()) {
                throw new FileNotFoundException(uri.toString());
            }
            return ParcelFileDescriptor.open(new File(cursor.getString(0)), ParcelFileDescriptor.parseMode(mode));
        }
    }

    /**
     * MediaStore.createDeleteRequest and createWriteRequest: the answer is the intent of the
     * system's confirmation screen, which lists the items.
     */
    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        Bundle out = new Bundle();
        // Any other method gets an empty Bundle in this stub, while the device's provider answers
        // other calls, such as the version query behind MediaStore.getVersion.
        if (method.startsWith("create_")) {
            Intent confirm = new Intent(ACTION_REQUEST).putExtras(extras).putExtra(EXTRA_METHOD, method);
            out.putParcelable("result", PendingIntent.getActivity(getContext(), method.hashCode(), confirm,
                    PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT));
        }
        return out;
    }

    /** What the system does when the user allows a request made through call(). */
    public void approve(Intent confirm) {
        if ("create_delete_request".equals(confirm.getStringExtra(EXTRA_METHOD))) {
            ClipData uris = confirm.getParcelableExtra("clip_data");
            for (int i = 0; i < uris.getItemCount(); i++) {
                delete(uris.getItemAt(i).getUri(), null, null);
            }
        }
    }

    private void notifyChange(Uri uri) {
        Context context = getContext();
        context.getContentResolver().notifyChange(uri, null);
    }
}
