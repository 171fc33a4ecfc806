// Stand-in for ExoPlayer's StarRating (rating type 2; -1 = unrated).
package app.player.model;

import android.os.Bundle;

import app.player.util.PlayerUtil;

public final class StarRating extends Rating {
    public static final String KEY_MAX_STARS = PlayerUtil.intToKey(1);
    public static final String KEY_STAR_RATING = PlayerUtil.intToKey(2);
    public static final BundleFactory CREATOR = bundle -> new StarRating(bundle.getInt(KEY_MAX_STARS, 5),
            bundle.getFloat(KEY_STAR_RATING, -1.0F));

    public final int maxStars;
    public final float starRating;

    public StarRating(int maxStars) {
        this(maxStars, -1.0F);
    }

    /**
     * No check here; ExoPlayer rejects maxStars below 1 and ratings outside 0 to maxStars.
     */
    public StarRating(int maxStars, float starRating) {
        this.maxStars = maxStars;
        this.starRating = starRating;
    }

    @Override
    public Bundle toBundle() {
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_RATING_TYPE, 2);
        bundle.putInt(KEY_MAX_STARS, maxStars);
        bundle.putFloat(KEY_STAR_RATING, starRating);
        return bundle;
    }
}
