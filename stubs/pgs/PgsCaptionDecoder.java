// Stand-in for ExoPlayer's PgsDecoder: decodes nothing in the stand-in engine.
package pgs;

import subtitles.CaptionDecoder;

public final class PgsCaptionDecoder implements CaptionDecoder {
}
