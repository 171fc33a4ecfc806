// Stand-in for the Mobile Ads SDK service holder; its crash reporter writes to the Android log
// only.
package services;

import android.util.Log;

public final class AdsServices {
    public static final AdsServices instance = new AdsServices();

    public final CrashReporter crashReporter = new CrashReporter();

    private AdsServices() {
    }

    public static final class CrashReporter {
        public void report(String where, Throwable t) {
            Log.w("Ads", where, t);
        }
    }
}
