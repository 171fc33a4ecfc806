// Stand-in for an R8-merged static holder: ExoPlayer's Assertions (checkState, checkArgument,
// checkNotNull) and TraceUtil (beginSection, endSection), a Play Billing log-record builder (the
// billing log records nothing), and the thumbnail scale helper.
package app.core;

import android.graphics.Bitmap;
import android.os.Trace;

import app.results.BillingResult;

public final class BitmapUtils {
    public static void checkState(boolean expression) {
        if (!expression) {
            throw new IllegalStateException();
        }
    }

    public static void checkArgument(boolean expression) {
        if (!expression) {
            throw new IllegalArgumentException();
        }
    }

    public static Object checkNotNull(Object reference, String message) {
        if (reference == null) {
            throw new NullPointerException(message);
        }
        return reference;
    }

    public static void beginSection(String name) {
        Trace.beginSection(name);
    }

    public static void endSection() {
        Trace.endSection();
    }

    /** Scales the bitmap by factor (width and height alike). */
    public static Bitmap scaleBitmap(Bitmap bitmap, float factor) {
        int width = Math.max(1, Math.round(bitmap.getWidth() * factor));
        int height = Math.max(1, Math.round(bitmap.getHeight() * factor));
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    /** A billing log record; the billing log records nothing. */
    public static Object createBillingLog(int reason, int operation, BillingResult result) {
        return result;
    }
}
