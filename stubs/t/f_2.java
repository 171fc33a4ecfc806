// Stand-in for the AndroidX LruCache as bundled in the measurement SDK (R8 name t.f_2): a holds
// the entries; a(key) creates a missing value (none by default).
package t;

import java.util.LinkedHashMap;

public class f_2 {
    public final LinkedHashMap a = new LinkedHashMap(0, 0.75f, true);

    public f_2(int maxSize) {
    }

    /** Creates the value for a missing key; none by default. */
    public Object a(Object key) {
        return null;
    }
}
