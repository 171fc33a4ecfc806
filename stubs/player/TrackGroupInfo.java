// Stand-in for ExoPlayer's Tracks (also app.player.model.y2_2): the list of track groups.
package player;

import java.util.List;

public final class TrackGroupInfo {
    public List groups;
}
