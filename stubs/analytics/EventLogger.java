// Stand-in for the Crashlytics AnalyticsEventLogger.
package analytics;

import android.os.Bundle;

public interface EventLogger {
    void logEvent(Bundle params);
}
