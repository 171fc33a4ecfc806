// Stand-in for ExoPlayer's Rating: the base of the rating values, tagged by type in a Bundle.
package app.player.model;

import app.player.util.PlayerUtil;

public abstract class Rating implements BundleStorable {
    public static final String KEY_RATING_TYPE = PlayerUtil.intToKey(0);
}
