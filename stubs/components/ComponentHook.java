// Stand-in for the Crashlytics analytics hooks of the merged helper (event and value logging).
package components;

import android.os.Bundle;

public interface ComponentHook {
    void logEvent(Bundle params);

    void record(String name, long value);
}
