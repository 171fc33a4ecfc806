// Stand-in for ExoPlayer's SynchronousMediaCodecAdapter: holds the codec.
package codec;

import android.media.MediaCodec;

public final class SynchronousCodecAdapter implements CodecAdapter {
    public final MediaCodec codec;

    public SynchronousCodecAdapter(MediaCodec codec) {
        this.codec = codec;
    }
}
