package app.player.model;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;

import java.io.File;

/**
 * App helpers R8 gathered here: the file-system folder of a granted SAF tree, and the blurred copy
 * of a cover used as the player's background.
 */
public final class BitmapUtils {
    private BitmapUtils() {
    }

    /**
     * The folder of a document tree Uri, for example tree "primary:Movies" gives
     * /storage/emulated/0/Movies and tree "1234-5678:Movies" gives /storage/1234-5678/Movies.
     * Null for a Uri that is no tree.
     */
    public static String getPath(Context context, Uri treeUri) {
        String treeId;
        try {
            treeId = DocumentsContract.getTreeDocumentId(treeUri);
        } catch (IllegalArgumentException e) {
            return null;
        }
        int colon = treeId.indexOf(':');
        String volume = colon < 0 ? treeId : treeId.substring(0, colon);
        String folder = colon < 0 ? "" : treeId.substring(colon + 1);
        String root = "primary".equalsIgnoreCase(volume)
                ? Environment.getExternalStorageDirectory().getAbsolutePath()
                : "/storage/" + volume;
        return folder.isEmpty() ? root : root + File.separator + folder;
    }

    /** A soft, blurred copy (shrunk to a tenth, then enlarged again with filtering). */
    public static Bitmap blur(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        int width = Math.max(1, bitmap.getWidth() / 10);
        int height = Math.max(1, bitmap.getHeight() / 10);
        Bitmap small = Bitmap.createScaledBitmap(bitmap, width, height, true);
        return Bitmap.createScaledBitmap(small, Math.max(1, bitmap.getWidth() / 2), Math.max(1, bitmap.getHeight() / 2), true);
    }
}
