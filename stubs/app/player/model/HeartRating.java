// Stand-in for ExoPlayer's HeartRating (rating type 0).
package app.player.model;

import android.os.Bundle;

import app.player.util.PlayerUtil;

public final class HeartRating extends Rating {
    public static final String KEY_RATED = PlayerUtil.intToKey(1);
    public static final String KEY_IS_HEART = PlayerUtil.intToKey(2);
    /**
     * No rating-type check here, unlike ExoPlayer's creator, which throws when the bundle's type
     * is not heart.
     */
    public static final BundleFactory CREATOR = bundle -> bundle.getBoolean(KEY_RATED, false)
            ? new HeartRating(true, bundle.getBoolean(KEY_IS_HEART, false)) : new HeartRating(false, false);

    public final boolean rated;
    public final boolean isHeart;

    public HeartRating(boolean rated, boolean isHeart) {
        this.rated = rated;
        this.isHeart = isHeart;
    }

    @Override
    public Bundle toBundle() {
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_RATING_TYPE, 0);
        bundle.putBoolean(KEY_RATED, rated);
        bundle.putBoolean(KEY_IS_HEART, isHeart);
        return bundle;
    }
}
