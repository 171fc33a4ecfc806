// Stand-in for the Google Analytics measurement config store (R8 name w2_2). Measurement is off:
// no app has a config, so nothing is ever loaded.
package app.measurement;

import com.google.android.gms.internal.measurement.q2_2;

import java.util.HashMap;
import java.util.Map;

public class w2_2 {
    public final Map N = new HashMap();
    public final t.f_2 P = new t.f_2(20);

    /** Worker-thread check; none here. */
    public void q() {
    }

    /** Whether a config is kept for the app; never here. */
    public boolean G(String appId) {
        return false;
    }

    /** Loads a cached config. */
    public void y(String appId, q2_2 config) {
    }

    /** Loads the stored config. */
    public void K(String appId) {
    }
}
