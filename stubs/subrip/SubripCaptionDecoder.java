// Stand-in for ExoPlayer's SubripDecoder: decodes nothing in the stand-in engine.
package subrip;

import subtitles.CaptionDecoder;

public final class SubripCaptionDecoder implements CaptionDecoder {
}
