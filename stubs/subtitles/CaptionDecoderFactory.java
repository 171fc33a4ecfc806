// Stand-in for ExoPlayer's SubtitleDecoderFactory.
package subtitles;

import app.player.model.TrackFormat;

public interface CaptionDecoderFactory {
    boolean isTextMimeType(TrackFormat format);

    CaptionDecoder createDecoder(TrackFormat format);
}
