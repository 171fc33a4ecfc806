// Stand-in for ExoPlayer's track selection parameters: e0 = the overrides by track group, plus the
// disabled track types.
package m5;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public final class i_2 {
    public static final i_2 DEFAULT = new i_2(new HashMap(), new HashSet());

    public final Map e0;
    public final Set disabledTrackTypes;

    private i_2(Map overrides, Set disabledTrackTypes) {
        this.e0 = Collections.unmodifiableMap(overrides);
        this.disabledTrackTypes = Collections.unmodifiableSet(disabledTrackTypes);
    }

    public i_2(h_2 builder) {
        this(new HashMap(builder.overrides), new HashSet(builder.disabledTrackTypes));
    }
}
