// Stand-in for the Google Analytics measurement flag registry (R8 name u_2); no flag is
// registered.
package app.measurement;

import java.util.Collections;
import java.util.List;

public final class ExperimentFlags {
    public static final List registry = Collections.emptyList();
}
