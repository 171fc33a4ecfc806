// Stand-in for ExoPlayer's SynchronousMediaCodecAdapter: holds the codec.
package codec;

import android.media.MediaCodec;

public final class SynchronousCodecAdapter implements CodecAdapter {
    public SynchronousCodecAdapter(MediaCodec codec) {
    }
}
