// Stand-in for ExoPlayer's track selection parameters builder: e = add an override (replacing the
// group's type's earlier one), g = enable a track type again.
package m5;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public final class h_2 {
    final Map overrides;
    final Set disabledTrackTypes;

    public h_2(i_2 parameters) {
        this.overrides = new HashMap(parameters.e0);
        this.disabledTrackTypes = new HashSet(parameters.disabledTrackTypes);
    }

    public h_2 e(v_2 override) {
        int type = override.mediaTrackGroup.type;
        for (Iterator it = overrides.values().iterator(); it.hasNext(); ) {
            if (((v_2) it.next()).mediaTrackGroup.type == type) {
                it.remove();
            }
        }
        overrides.put(override.mediaTrackGroup, override);
        return this;
    }

    public h_2 g(int trackType) {
        disabledTrackTypes.remove(trackType);
        return this;
    }
}
