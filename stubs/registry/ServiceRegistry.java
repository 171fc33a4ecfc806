// Stand-in for the user-consent SDK's per-app component holder (UMP): the consent information,
// its task queue and the consent-form source. Plain stand-in: consent is never required.
package registry;

import android.content.Context;

import app.userconsent.ConsentState;

public final class ServiceRegistry {
    private static ServiceRegistry instance;

    /** The consent information (ConsentState). */
    public final Object consent = new ConsentState();
    /** The queue the consent update runs on (queue.TaskQueue). */
    public final Object taskQueue = new queue.TaskQueue();
    /** The consent-form source (b7.p0_2). */
    public final Object f = new b7.p0_2();

    private ServiceRegistry() {
    }

    public static synchronized ServiceRegistry getInstance(Context context) {
        if (instance == null) {
            instance = new ServiceRegistry();
        }
        return instance;
    }
}
