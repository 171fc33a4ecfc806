// Stand-in for ExoPlayer's DvbDecoder / Mp4WebvttDecoder: decodes nothing in the stand-in engine.
package embedded;

import subtitles.CaptionDecoder;

import java.util.List;

public final class EmbeddedCaptionDecoder implements CaptionDecoder {
    public EmbeddedCaptionDecoder() {
    }

    public EmbeddedCaptionDecoder(List initializationData) {
    }
}
