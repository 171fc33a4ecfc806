package app.player.model;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Parcel;
import android.provider.DocumentsContract;

import java.io.File;
import java.util.List;

/**
 * App helpers R8 gathered here: the file-system folder of a granted SAF tree, and the blurred copy
 * of a cover used as the player's background. Two library roles were merged in as well: the
 * measurement SDK's safe-parcel writer (ConditionalUserProperty.writeToParcel) and the ads SDK's
 * diagnostic ping (android.support.v4.media.f_2), which here sends nothing.
 */
public final class BitmapUtils {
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

    /** Ads SDK diagnostic ping: nothing leaves the process. */
    @SafeVarargs
    public static void sendPing(Object sender, Object context, String action, android.util.Pair<String, String>... params) {
    }

    // Safe-parcel layout: each field starts with an int header, the field id in the low 16 bits
    // and its byte length in the high 16 bits; 0xFFFF there means the length follows as an int.

    private static void writeHeader(Parcel parcel, int id, int size) {
        parcel.writeInt(id | (size << 16));
    }

    /** Opens a field whose length is known only at the end; returns where its data starts. */
    public static int beginHeader(Parcel parcel, int id) {
        parcel.writeInt(id | 0xFFFF0000);
        parcel.writeInt(0);
        return parcel.dataPosition();
    }

    /** Fills in the length of the field opened at start, then returns to the end of the data. */
    public static void endHeader(Parcel parcel, int start) {
        int end = parcel.dataPosition();
        parcel.setDataPosition(start - 4);
        parcel.writeInt(end - start);
        parcel.setDataPosition(end);
    }

    /** A null string writes nothing, so the field reads as absent. */
    public static void writeString(Parcel parcel, int id, String value) {
        if (value == null) {
            return;
        }
        int start = beginHeader(parcel, id);
        parcel.writeString(value);
        endHeader(parcel, start);
    }

    public static void writeLong(Parcel parcel, int id, long value) {
        writeHeader(parcel, id, 8);
        parcel.writeLong(value);
    }

    public static void writeInt(Parcel parcel, int id, int value) {
        writeHeader(parcel, id, 4);
        parcel.writeInt(value);
    }

    public static void writeBoolean(Parcel parcel, int id, boolean value) {
        writeHeader(parcel, id, 4);
        parcel.writeInt(value ? 1 : 0);
    }

    /** A null list writes nothing, so the field reads as absent. */
    public static void writeList(Parcel parcel, int id, List list) {
        if (list == null) {
            return;
        }
        int start = beginHeader(parcel, id);
        parcel.writeList(list);
        endHeader(parcel, start);
    }
}
