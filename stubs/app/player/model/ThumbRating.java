// Stand-in for ExoPlayer's ThumbRating (rating type 3).
package app.player.model;

import android.os.Bundle;

import app.player.util.PlayerUtil;

public final class ThumbRating extends Rating {
    public static final String KEY_RATED = PlayerUtil.intToKey(1);
    public static final String KEY_IS_THUMBS_UP = PlayerUtil.intToKey(2);
    /**
     * Unlike ExoPlayer's, this creator does not check that KEY_RATING_TYPE holds 3.
     */
    public static final BundleFactory CREATOR = bundle -> bundle.getBoolean(KEY_RATED, false)
            ? new ThumbRating(bundle.getBoolean(KEY_IS_THUMBS_UP, false)) : new ThumbRating();

    public final boolean rated;
    public final boolean isThumbsUp;

    public ThumbRating() {
        this.rated = false;
        this.isThumbsUp = false;
    }

    public ThumbRating(boolean isThumbsUp) {
        this.rated = true;
        this.isThumbsUp = isThumbsUp;
    }

    @Override
    public Bundle toBundle() {
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_RATING_TYPE, 3);
        bundle.putBoolean(KEY_RATED, rated);
        bundle.putBoolean(KEY_IS_THUMBS_UP, isThumbsUp);
        return bundle;
    }
}
