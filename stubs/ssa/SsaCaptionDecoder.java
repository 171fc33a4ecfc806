// Stand-in for ExoPlayer's SsaDecoder: decodes nothing in the stand-in engine.
package ssa;

import subtitles.CaptionDecoder;

import java.util.List;

public final class SsaCaptionDecoder implements CaptionDecoder {
    public SsaCaptionDecoder(List initializationData) {
    }
}
