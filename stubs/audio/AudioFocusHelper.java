// Stand-in for the API-26 calls that R8 outlined into one holder (the files name it
// audio.AudioFocusHelper and n0.f_2): abandoning audio focus and starting a foreground service.
package audio;

import android.content.Context;
import android.content.Intent;
import android.media.AudioFocusRequest;
import android.media.AudioManager;

public final class AudioFocusHelper {
    /** The outlined API-level guard; the calls below need API 26, which is always present here. */
    public static void ensureApi() {
    }

    public static int abandonFocusRequest(AudioManager audioManager, AudioFocusRequest request) {
        return audioManager.abandonAudioFocusRequest(request);
    }

    public static void startForegroundService(Context context, Intent intent) {
        context.startForegroundService(intent);
    }
}
