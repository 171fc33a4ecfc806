// Stand-in for AndroidX MediaItemStatus / MediaSessionStatus (one class in the app's build, kind 0
// item, 1 session; o1.e_2 is the item one): a status Bundle as a remote route reports it.
package mediarouter;

import android.os.Bundle;

public final class MediaStatus {
    public final Bundle bundle;

    public MediaStatus(int kind, Bundle bundle) {
        this.bundle = bundle;
    }

    // elapsedRealtime when the route made this status
    public long getTimestamp() {
        return bundle.getLong("timestamp");
    }
}
