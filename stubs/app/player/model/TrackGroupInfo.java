// Stand-in for ExoPlayer's Tracks.Group (also app.player.model.x2_2): a track group with each
// track's support and selection.
package app.player.model;

import android.os.Bundle;

import app.player.source.TrackSet;
import app.player.util.PlayerUtil;

public final class TrackGroupInfo implements BundleStorable {
    public static final String KEY_TRACK_GROUP = PlayerUtil.intToKey(0);
    public static final String KEY_TRACK_SUPPORT = PlayerUtil.intToKey(1);
    public static final String KEY_TRACK_SELECTED = PlayerUtil.intToKey(3);
    public static final String KEY_ADAPTIVE_SUPPORTED = PlayerUtil.intToKey(4);

    public final TrackSet mediaTrackGroup;
    public final boolean adaptiveSupported;
    public final int[] trackSupport;
    public final boolean[] trackSelected;

    /**
     * Unlike ExoPlayer, array lengths are not checked against the group, arrays are not copied,
     * and one-track groups may keep adaptiveSupported.
     */
    public TrackGroupInfo(TrackSet mediaTrackGroup, boolean adaptiveSupported, int[] trackSupport,
            boolean[] trackSelected) {
        this.mediaTrackGroup = mediaTrackGroup;
        this.adaptiveSupported = adaptiveSupported;
        this.trackSupport = trackSupport;
        this.trackSelected = trackSelected;
    }

    @Override
    public Bundle toBundle() {
        Bundle bundle = new Bundle();
        bundle.putBundle(KEY_TRACK_GROUP, mediaTrackGroup.toBundle());
        bundle.putIntArray(KEY_TRACK_SUPPORT, trackSupport);
        bundle.putBooleanArray(KEY_TRACK_SELECTED, trackSelected);
        bundle.putBoolean(KEY_ADAPTIVE_SUPPORTED, adaptiveSupported);
        return bundle;
    }
}
