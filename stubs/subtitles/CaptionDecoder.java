// Stand-in for ExoPlayer's SubtitleDecoder: the stand-in engine decodes no subtitle streams.
package subtitles;

public interface CaptionDecoder {
}
