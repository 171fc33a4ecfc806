// Stand-in for the API-26 audio-focus calls that R8 outlined (the files name it
// compat.AudioFocusApi26 and e0.j0_2): AudioFocusRequest building and requesting.
package compat;

import android.media.AudioFocusRequest;
import android.media.AudioManager;

public final class AudioFocusApi26 {
    public static AudioFocusRequest.Builder newBuilder() {
        return new AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN);
    }

    /** The outlined step between creating the builder and setting the listener; hands it on. */
    public static AudioFocusRequest.Builder configure(AudioFocusRequest.Builder builder) {
        return builder;
    }

    public static int requestFocus(AudioManager audioManager, AudioFocusRequest request) {
        return audioManager.requestAudioFocus(request);
    }
}
