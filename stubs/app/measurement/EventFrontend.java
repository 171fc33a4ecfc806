// Stand-in for the Google Analytics measurement event frontend: events are dropped.
package app.measurement;

import android.os.Bundle;

public class EventFrontend {
    public final Object runtime = new MeasurementRuntime();
    private final app.clock.DefaultClock clock = new app.clock.DefaultClock();

    public Object getClock() {
        return clock;
    }

    public void logEventInternal(String origin, String name, Bundle params, boolean a, boolean b, long timestamp) {
    }
}
