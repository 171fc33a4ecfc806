// Stand-in for ExoPlayer's TrackSelectionOverride: the tracks of one group to play.
package m5;

import app.player.source.TrackSet;

import java.util.List;

public final class v_2 {
    public final TrackSet mediaTrackGroup;

    public v_2(TrackSet mediaTrackGroup, List trackIndices) {
        this.mediaTrackGroup = mediaTrackGroup;
    }
}
