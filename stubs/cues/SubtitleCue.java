// Stand-in for ExoPlayer's text Cue (also c5.b_2): one piece of subtitle text for SubtitleView.
package cues;

import android.graphics.Bitmap;
import android.text.Layout;

public final class SubtitleCue {
    public final CharSequence text;

    // The arguments follow the library's full constructor; SubtitleView draws the text.
    public SubtitleCue(CharSequence text, Layout.Alignment textAlignment, Layout.Alignment multiRowAlignment,
            Bitmap bitmap, float line, int lineType, int lineAnchor, float position, int positionAnchor,
            int textSizeType, float textSize, float size, float bitmapHeight, boolean windowColorSet,
            int windowColor, int verticalType, float shearDegrees) {
        this.text = text;
    }
}
