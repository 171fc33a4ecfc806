// Stand-in for ExoPlayer's ExoPlayer.Builder: the context, and t = whether a player was built from it.
package app.player.model;

import android.content.Context;

public final class v_2 {
    public final Context context;
    public boolean t;

    public v_2(Context context) {
        this.context = context;
    }
}
