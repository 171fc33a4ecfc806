// Stand-in for ExoPlayer's TrackGroup (also r4.h1_2): a group of tracks of one type.
package app.player.source;

import android.os.Bundle;

import app.player.model.BundleFactory;
import app.player.model.BundleStorable;
import app.player.util.PlayerUtil;

public final class TrackSet implements BundleStorable {
    public static final String KEY_LENGTH = PlayerUtil.intToKey(0);
    public static final String KEY_TYPE = PlayerUtil.intToKey(1);
    public static final BundleFactory CREATOR = bundle -> new TrackSet(bundle.getInt(KEY_LENGTH, 0),
            bundle.getInt(KEY_TYPE, -1));

    public final int length;
    // Track type (C.TRACK_TYPE_*), -1 when unknown.
    public final int type;

    /**
     * Unlike ExoPlayer, no formats or id are held: length and type are passed in, not derived from
     * formats.
     */
    public TrackSet(int length, int type) {
        this.length = length;
        this.type = type;
    }

    @Override
    public Bundle toBundle() {
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_LENGTH, length);
        bundle.putInt(KEY_TYPE, type);
        return bundle;
    }
}
