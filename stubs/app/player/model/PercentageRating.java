// Stand-in for ExoPlayer's PercentageRating (rating type 1; -1 = unrated).
package app.player.model;

import android.os.Bundle;

import app.player.util.PlayerUtil;

public final class PercentageRating extends Rating {
    public static final String KEY_PERCENT = PlayerUtil.intToKey(1);
    public static final BundleFactory CREATOR = bundle -> new PercentageRating(bundle.getFloat(KEY_PERCENT, -1.0F));

    public final float percent;

    /**
     * No 0 to 100 range check, which ExoPlayer's constructor enforces.
     */
    public PercentageRating(float percent) {
        this.percent = percent;
    }

    @Override
    public Bundle toBundle() {
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_RATING_TYPE, 1);
        bundle.putFloat(KEY_PERCENT, percent);
        return bundle;
    }
}
