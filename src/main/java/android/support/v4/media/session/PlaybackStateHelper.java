/*
 * Thin static access to a PlaybackState's extras, with writes delegated to
 * SessionCompatApi.setPlaybackExtras.
 */
package android.support.v4.media.session;

import android.media.session.PlaybackState;
import android.os.Bundle;

public abstract class PlaybackStateHelper {

    /**
     * Reads the bundle straight from the framework state object.
     */
    public static Bundle getExtras(PlaybackState playbackState) {
        return playbackState.getExtras();
    }

    public static void setExtras(PlaybackState.Builder builder, Bundle extras) {
        SessionCompatApi.setPlaybackExtras(builder, extras);
    }
}
