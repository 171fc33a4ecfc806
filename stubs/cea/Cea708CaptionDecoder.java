// Stand-in for ExoPlayer's Cea708Decoder: decodes nothing in the stand-in engine.
package cea;

import subtitles.CaptionDecoder;

import java.util.List;

public final class Cea708CaptionDecoder implements CaptionDecoder {
    public Cea708CaptionDecoder(int accessibilityChannel, List initializationData) {
    }
}
