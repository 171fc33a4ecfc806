// Stand-in for the Firebase analytics-connector event filter lists; nothing is blocked.
package filter;

import java.util.Collections;
import java.util.Set;

import app.collect.ReadOnlyList;

public final class EventFilters {
    public static final Set<String> blockedOrigins = Collections.emptySet();
    public static final Set<String> blockedEvents = Collections.emptySet();
    public static final ReadOnlyList blockedParams = ReadOnlyList.y(new Object[0]);
}
