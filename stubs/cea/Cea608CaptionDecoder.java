// Stand-in for ExoPlayer's Cea608Decoder: decodes nothing in the stand-in engine.
package cea;

import subtitles.CaptionDecoder;

public final class Cea608CaptionDecoder implements CaptionDecoder {
    public Cea608CaptionDecoder(int accessibilityChannel, String mimeType) {
    }
}
