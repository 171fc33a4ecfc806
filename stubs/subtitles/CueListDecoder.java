// Stand-in for ExoPlayer's ExoplayerCuesDecoder: decodes nothing in the stand-in engine.
package subtitles;

import subtitles.CaptionDecoder;

public final class CueListDecoder implements CaptionDecoder {
}
