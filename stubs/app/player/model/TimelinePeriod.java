// Stand-in for ExoPlayer's Timeline.Period.
package app.player.model;

import android.os.Bundle;

import app.player.ads.AdPlaybackState;
import app.player.util.PlayerUtil;

public final class TimelinePeriod implements BundleStorable {
    public static final String KEY_WINDOW_INDEX = PlayerUtil.intToKey(0);
    public static final String KEY_DURATION_US = PlayerUtil.intToKey(1);
    public static final String KEY_POSITION_IN_WINDOW_US = PlayerUtil.intToKey(2);
    public static final String KEY_PLACEHOLDER = PlayerUtil.intToKey(3);
    public static final String KEY_AD_PLAYBACK_STATE = PlayerUtil.intToKey(4);

    public int windowIndex;
    public long durationUs;
    public long positionInWindowUs;
    public boolean isPlaceholder;

    /**
     * Unlike ExoPlayer, id, uid and adPlaybackState are dropped here, so toBundle never writes the
     * ad playback state.
     */
    public TimelinePeriod set(Object id, Object uid, int windowIndex, long durationUs, long positionInWindowUs,
            AdPlaybackState adPlaybackState, boolean isPlaceholder) {
        this.windowIndex = windowIndex;
        this.durationUs = durationUs;
        this.positionInWindowUs = positionInWindowUs;
        this.isPlaceholder = isPlaceholder;
        return this;
    }

    @Override
    public Bundle toBundle() {
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_WINDOW_INDEX, windowIndex);
        bundle.putLong(KEY_DURATION_US, durationUs);
        bundle.putLong(KEY_POSITION_IN_WINDOW_US, positionInWindowUs);
        bundle.putBoolean(KEY_PLACEHOLDER, isPlaceholder);
        return bundle;
    }
}
