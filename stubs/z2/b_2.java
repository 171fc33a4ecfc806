// Stand-in for the header map the subtitle requests are built from (renamed z2.b_2): names to
// values, in insertion order.
package z2;

import java.util.LinkedHashMap;

public class b_2 extends LinkedHashMap<String, String> {
}
