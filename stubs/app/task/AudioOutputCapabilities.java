// Stand-in for ExoPlayer's AudioCapabilities: the stand-in renders no audio, so every output is the
// same default.
package app.task;

import android.content.Context;
import android.content.Intent;

public final class AudioOutputCapabilities {
    public static AudioOutputCapabilities fromIntent(Context context, Intent intent) {
        return new AudioOutputCapabilities();
    }
}
