/*
 * Static one-call wrappers for setting playback-state extras, storing a periodic flag in a
 * persistable bundle, and ordering accessibility traversal.
 */
package android.support.v4.media.session;

import android.media.session.PlaybackState;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;

public abstract class SessionCompatApi {

    public static void setPlaybackExtras(PlaybackState.Builder builder, Bundle extras) {
        builder.setExtras(extras);
    }

    public static void putPeriodic(PersistableBundle bundle, boolean isPeriodic) {
        // Stores the flag under the fixed key EXTRA_IS_PERIODIC, so readers must use the same key.
        bundle.putBoolean("EXTRA_IS_PERIODIC", isPeriodic);
    }

    public static void setTraversalAfter(View view, AccessibilityNodeInfo info) {
        // After this call, accessibility services traverse the node described by info after the
        // given view.
        info.setTraversalAfter(view);
    }
}
