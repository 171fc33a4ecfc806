// Stand-in for a Firebase registry of entries (R8 name j8.t0_2): d maps names to entries.
package j8;

import java.util.HashMap;
import java.util.Map;

public class t0_2 {
    public final Map d = new HashMap();
}
