// Stand-in for ExoPlayer's DefaultHlsPlaylistTracker (not app.player.PlaylistManager): the state the
// playlist error handler reads.
package app.media;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class PlaylistManager {
    public final List listeners = new ArrayList();
    public final HashMap bundles = new HashMap();
    public ThemeClickListener playlist = ThemeClickListener.EMPTY;
    public PlaylistSnapshot activeSnapshot;
    public Object errorPolicy = new Object();
}
