// Stand-in for ExoPlayer's Tx3gDecoder: decodes nothing in the stand-in engine.
package tx3g;

import subtitles.CaptionDecoder;

import java.util.List;

public final class Tx3gCaptionDecoder implements CaptionDecoder {
    public Tx3gCaptionDecoder(List initializationData) {
    }
}
