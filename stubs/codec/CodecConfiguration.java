// Stand-in for ExoPlayer's MediaCodecAdapter.Configuration: codec name, format, surface and crypto.
package codec;

import android.media.MediaCrypto;
import android.media.MediaFormat;
import android.view.Surface;

public final class CodecConfiguration {
    // Stand-in for ExoPlayer's MediaCodecInfo: the codec's name.
    public static final class CodecInfo {
        public String name;
    }

    public CodecInfo codecInfo;
    public MediaFormat format;
    public Surface surface;
    public MediaCrypto crypto;
}
