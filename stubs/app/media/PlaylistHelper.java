// Stand-in for ExoPlayer's DefaultHlsPlaylistTracker.MediaPlaylistBundle: until when a variant is
// excluded.
package app.media;

import android.os.SystemClock;

public final class PlaylistHelper {
    public long excludeUntilMs;

    public static boolean exclude(PlaylistHelper bundle, long exclusionDurationMs) {
        bundle.excludeUntilMs = SystemClock.elapsedRealtime() + exclusionDurationMs;
        return true;
    }
}
