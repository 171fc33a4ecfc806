// Stand-in for ExoPlayer's AudioAttributes (also app.audio.AudioRequest): the audio attributes of
// playback, readable as the framework's android.media.AudioAttributes.
package app.task;

import android.media.AudioAttributes;
import android.os.Bundle;

import app.player.model.BundleStorable;
import app.player.util.PlayerUtil;

public final class AudioSettings implements BundleStorable {
    public static final String KEY_CONTENT_TYPE = PlayerUtil.intToKey(0);
    public static final String KEY_FLAGS = PlayerUtil.intToKey(1);
    public static final String KEY_USAGE = PlayerUtil.intToKey(2);
    public static final String KEY_CAPTURE_POLICY = PlayerUtil.intToKey(3);
    public static final String KEY_SPATIALIZATION = PlayerUtil.intToKey(4);

    // The framework attributes, built on first use.
    public static final class AudioInfo {
        public final AudioAttributes attributes;

        AudioInfo(AudioAttributes attributes) {
            this.attributes = attributes;
        }
    }

    public final int contentType;
    public final int flags;
    public final int usage;
    public final int capturePolicy;
    public final int spatialization;
    private AudioInfo audioInfo;

    public AudioSettings(int contentType, int flags, int usage, int capturePolicy, int spatialization) {
        this.contentType = contentType;
        this.flags = flags;
        this.usage = usage;
        this.capturePolicy = capturePolicy;
        this.spatialization = spatialization;
    }

    public AudioInfo getAudioInfo() {
        if (audioInfo == null) {
            AudioAttributes.Builder builder = new AudioAttributes.Builder().setContentType(contentType)
                    .setFlags(flags).setUsage(usage).setAllowedCapturePolicy(capturePolicy);
            // Unlike ExoPlayer, which sets the capture policy only from API 29, this stub sets it
            // at every SDK level.
            if (PlayerUtil.SDK_INT >= 32) {
                builder.setSpatializationBehavior(spatialization);
            }
            audioInfo = new AudioInfo(builder.build());
        }
        return audioInfo;
    }

    @Override
    public Bundle toBundle() {
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_CONTENT_TYPE, contentType);
        bundle.putInt(KEY_FLAGS, flags);
        bundle.putInt(KEY_USAGE, usage);
        bundle.putInt(KEY_CAPTURE_POLICY, capturePolicy);
        bundle.putInt(KEY_SPATIALIZATION, spatialization);
        return bundle;
    }
}
