// Stand-in for the user-consent SDK's ConsentInformation: consent is never required, so ads may be
// requested; no consent status is ever stored.
package app.userconsent;

import android.content.SharedPreferences;

public final class ConsentState {
    public final Object lock = new Object();
    /** True once a consent status was stored; never here. */
    public boolean ready;
    /** Stored consent status; none here. */
    public Store store;

    public boolean canRequestAds() {
        return true;
    }

    /** Where the consent status would be kept. */
    public static final class Store {
        public SharedPreferences prefs;
    }
}
