// Stand-in for the Firebase encoders map-entry field descriptors (R8 name u9.f_2): g = key,
// h = value.
package u9;

import r9.b_2;

public final class f_2 {
    public static final b_2 g = new b_2("key");
    public static final b_2 h = new b_2("value");
}
