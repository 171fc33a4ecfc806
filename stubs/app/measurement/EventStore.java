// Stand-in for the Google Analytics measurement main store (its database is never opened here).
package app.measurement;

import android.content.Context;

import app.backoff.FailureTimer;
import app.component.ServiceComponent;

public class EventStore extends ServiceComponent {
    public static final String[] EVENTS_COLUMNS = {};
    public static final String[] USER_ATTRIBUTES_COLUMNS = {};
    public static final String[] APPS_COLUMNS = {};
    public static final String[] QUEUE_COLUMNS = {};
    public static final String[] RAW_EVENTS_COLUMNS = {};
    public static final String[] EVENT_FILTERS_COLUMNS = {};
    public static final String[] PROPERTY_FILTERS_COLUMNS = {};
    public static final String[] APP2_COLUMNS = {};
    public static final String[] CONSENT_SETTINGS_COLUMNS = {};
    public static final String[] TRIGGER_URIS_COLUMNS = {};

    public final FailureTimer failureTimer = new FailureTimer();

    public EventStore(Context context) {
        super(context);
    }
}
