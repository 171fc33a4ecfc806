// Stand-in for the Mobile Ads runtime (MobileAds.initialize and its settings). Plain stand-in: no
// ad SDK runs and no ad is ever available.
package app.adsruntime;

import android.content.Context;

public final class AdsRuntime {
    private static final AdsRuntime INSTANCE = new AdsRuntime();

    public final Object lock = new Object();
    /** The settings client (AdsClient); null before initialize. */
    public Object client;

    private AdsRuntime() {
    }

    public static AdsRuntime getInstance() {
        return INSTANCE;
    }

    public void initialize(Context context, Object listener) {
        synchronized (lock) {
            if (client == null) {
                client = new AdsClient();
            }
        }
    }
}
