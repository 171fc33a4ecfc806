// Stand-in for ExoPlayer's Util (also media.Platform, loading.Platform and app.util.MediaUtils): the
// helpers the merged engine code calls.
package app.player.util;

import android.media.AudioFormat;
import android.os.Build;

import java.io.Closeable;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

public final class PlayerUtil {
    public static final int SDK_INT = Build.VERSION.SDK_INT;

    public static boolean areEqual(Object a, Object b) {
        return a == null ? b == null : a.equals(b);
    }

    public static String intToKey(int value) {
        return Integer.toString(value, 36);
    }

    public static void closeQuietly(Closeable closeable) {
        try {
            if (closeable != null) {
                closeable.close();
            }
        } catch (IOException e) {
            // Ignored.
        }
    }

    // AudioFormat channel mask for a channel count (0 = invalid).
    public static int getChannelMask(int channelCount) {
        switch (channelCount) {
            case 1: return AudioFormat.CHANNEL_OUT_MONO;
            case 2: return AudioFormat.CHANNEL_OUT_STEREO;
            case 3: return AudioFormat.CHANNEL_OUT_STEREO | AudioFormat.CHANNEL_OUT_FRONT_CENTER;
            case 4: return AudioFormat.CHANNEL_OUT_QUAD;
            case 5: return AudioFormat.CHANNEL_OUT_QUAD | AudioFormat.CHANNEL_OUT_FRONT_CENTER;
            case 6: return AudioFormat.CHANNEL_OUT_5POINT1;
            case 7: return AudioFormat.CHANNEL_OUT_5POINT1 | AudioFormat.CHANNEL_OUT_BACK_CENTER;
            // This mask is returned on every API level in this stub, while ExoPlayer's Util
            // returns other 7.1 masks below API 23.
            case 8: return AudioFormat.CHANNEL_OUT_7POINT1_SURROUND;
            case 10: return SDK_INT >= 32 ? AudioFormat.CHANNEL_OUT_5POINT1POINT4 : 0;
            case 12: return SDK_INT >= 32 ? AudioFormat.CHANNEL_OUT_7POINT1POINT4 : 0;
            default: return 0;
        }
    }

    public static String fromUtf8Bytes(byte[] bytes) {
        return new String(bytes, StandardCharsets.UTF_8);
    }
}
