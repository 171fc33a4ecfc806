// Stand-in for the Firebase AnalyticsConnectorImpl: sdk.client is the measurement client, which
// drops every event.
package connector;

import com.google.android.gms.internal.measurement.e1_2;

public class EventConnectorImpl implements EventConnector {
    public final Sdk sdk = new Sdk();

    public static final class Sdk {
        /** The measurement client (e1_2). */
        public final Object client = new e1_2();
    }
}
