package storage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Disk cache of thumbnails (partner of the in-memory ListenerHolder cache): one PNG per key in the
 * app's cache folder "thumbnails".
 */
public final class BitmapStore {
    private static BitmapStore instance;
    private final File folder;

    private BitmapStore(Context context) {
        folder = new File(context.getCacheDir(), "thumbnails");
    }

    public static synchronized BitmapStore getInstance(Context context) {
        if (instance == null) {
            instance = new BitmapStore(context.getApplicationContext());
        }
        return instance;
    }

    /** The stored bitmap of key, or null. */
    public synchronized Bitmap getBitmap(String key) {
        File file = new File(folder, key);
        if (!file.isFile()) {
            return null;
        }
        return BitmapFactory.decodeFile(file.getAbsolutePath());
    }

    public synchronized void putBitmap(String key, Bitmap bitmap) {
        if (bitmap == null || (!folder.isDirectory() && !folder.mkdirs())) {
            return;
        }
        try (FileOutputStream out = new FileOutputStream(new File(folder, key))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            // A thumbnail that cannot be written is simply made again next time.
        }
    }
}
