// Stand-in for ExoPlayer's Timeline.Window.
package app.player.model;

import android.os.Bundle;

import app.player.util.PlayerUtil;

public final class TimelineWindow implements BundleStorable {
    public static final Object SINGLE_WINDOW_UID = new Object();
    public static final String KEY_MEDIA_ITEM = PlayerUtil.intToKey(1);
    public static final String KEY_PRESENTATION_START_TIME_MS = PlayerUtil.intToKey(2);
    public static final String KEY_WINDOW_START_TIME_MS = PlayerUtil.intToKey(3);
    public static final String KEY_ELAPSED_REALTIME_EPOCH_OFFSET_MS = PlayerUtil.intToKey(4);
    public static final String KEY_IS_SEEKABLE = PlayerUtil.intToKey(5);
    public static final String KEY_IS_DYNAMIC = PlayerUtil.intToKey(6);
    public static final String KEY_LIVE_CONFIGURATION = PlayerUtil.intToKey(7);
    public static final String KEY_IS_PLACEHOLDER = PlayerUtil.intToKey(8);
    public static final String KEY_DEFAULT_POSITION_US = PlayerUtil.intToKey(9);
    public static final String KEY_DURATION_US = PlayerUtil.intToKey(10);
    public static final String KEY_FIRST_PERIOD_INDEX = PlayerUtil.intToKey(11);
    public static final String KEY_LAST_PERIOD_INDEX = PlayerUtil.intToKey(12);
    public static final String KEY_POSITION_IN_FIRST_PERIOD_US = PlayerUtil.intToKey(13);

    public MediaEntry mediaItem = MediaEntry.EMPTY;
    public long presentationStartTimeMs;
    public long windowStartTimeMs;
    public long elapsedRealtimeEpochOffsetMs;
    public boolean isSeekable;
    public boolean isDynamic;
    public long defaultPositionUs;
    public long durationUs;
    public int firstPeriodIndex;
    public int lastPeriodIndex;
    public long positionInFirstPeriodUs;
    public boolean isPlaceholder;

    /**
     * Unlike ExoPlayer, uid, manifest and liveConfiguration are ignored here: no live
     * configuration or live flag is kept, and toBundle never writes KEY_LIVE_CONFIGURATION.
     */
    public TimelineWindow set(Object uid, MediaEntry mediaItem, Object manifest, long presentationStartTimeMs,
            long windowStartTimeMs, long elapsedRealtimeEpochOffsetMs, boolean isSeekable, boolean isDynamic,
            LiveSettings liveConfiguration, long defaultPositionUs, long durationUs, int firstPeriodIndex,
            int lastPeriodIndex, long positionInFirstPeriodUs) {
        this.mediaItem = mediaItem != null ? mediaItem : MediaEntry.EMPTY;
        this.presentationStartTimeMs = presentationStartTimeMs;
        this.windowStartTimeMs = windowStartTimeMs;
        this.elapsedRealtimeEpochOffsetMs = elapsedRealtimeEpochOffsetMs;
        this.isSeekable = isSeekable;
        this.isDynamic = isDynamic;
        this.defaultPositionUs = defaultPositionUs;
        this.durationUs = durationUs;
        this.firstPeriodIndex = firstPeriodIndex;
        this.lastPeriodIndex = lastPeriodIndex;
        this.positionInFirstPeriodUs = positionInFirstPeriodUs;
        this.isPlaceholder = false;
        return this;
    }

    @Override
    public Bundle toBundle() {
        Bundle bundle = new Bundle();
        bundle.putBundle(KEY_MEDIA_ITEM, mediaItem.toBundle());
        bundle.putLong(KEY_PRESENTATION_START_TIME_MS, presentationStartTimeMs);
        bundle.putLong(KEY_WINDOW_START_TIME_MS, windowStartTimeMs);
        bundle.putLong(KEY_ELAPSED_REALTIME_EPOCH_OFFSET_MS, elapsedRealtimeEpochOffsetMs);
        bundle.putBoolean(KEY_IS_SEEKABLE, isSeekable);
        bundle.putBoolean(KEY_IS_DYNAMIC, isDynamic);
        bundle.putBoolean(KEY_IS_PLACEHOLDER, isPlaceholder);
        bundle.putLong(KEY_DEFAULT_POSITION_US, defaultPositionUs);
        bundle.putLong(KEY_DURATION_US, durationUs);
        bundle.putInt(KEY_FIRST_PERIOD_INDEX, firstPeriodIndex);
        bundle.putInt(KEY_LAST_PERIOD_INDEX, lastPeriodIndex);
        bundle.putLong(KEY_POSITION_IN_FIRST_PERIOD_US, positionInFirstPeriodUs);
        return bundle;
    }
}
