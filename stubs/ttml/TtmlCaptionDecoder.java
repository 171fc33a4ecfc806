// Stand-in for ExoPlayer's TtmlDecoder: decodes nothing in the stand-in engine.
package ttml;

import subtitles.CaptionDecoder;

public final class TtmlCaptionDecoder implements CaptionDecoder {
}
