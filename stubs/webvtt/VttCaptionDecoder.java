// Stand-in for ExoPlayer's WebvttDecoder: decodes nothing in the stand-in engine.
package webvtt;

import subtitles.CaptionDecoder;

public final class VttCaptionDecoder implements CaptionDecoder {
}
