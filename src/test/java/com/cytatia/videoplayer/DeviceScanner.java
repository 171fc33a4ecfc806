package com.cytatia.videoplayer;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.provider.MediaStore;
import com.android.providers.media.MediaProvider;
import java.io.File;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The device's media scanner, the host's part for every run (robolectric.properties): a file
 * already in the MediaStore keeps its row, a new one is added through the media provider, and
 * each path is answered with its uri, null when there is no such file.
 */
@Implements(MediaScannerConnection.class)
public class DeviceScanner {
    @Implementation
    protected static void scanFile(Context context, String[] paths, String[] mimeTypes,
            MediaScannerConnection.OnScanCompletedListener callback) {
        Uri files = MediaStore.Files.getContentUri("external");
        for (String path : paths) {
            Uri uri = null;
            try (Cursor row = context.getContentResolver().query(files, new String[]{"_id"}, "_data=?", new String[]{path}, null)) {
                if (row.moveToFirst()) {
                    uri = ContentUris.withAppendedId(files, row.getLong(0));
                } else if (new File(path).isFile()) {
                    uri = ((MediaProvider) context.getContentResolver().acquireContentProviderClient("media")
                            .getLocalContentProvider()).scanFile(new File(path));
                }
            }
            if (callback != null) {
                callback.onScanCompleted(path, uri);
            }
        }
    }
}
