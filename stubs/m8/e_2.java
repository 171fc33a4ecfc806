// Stand-in for a Firebase listener registrar (R8 name m8.e_2): f = lock, e = listeners.
package m8;

import java.util.HashSet;
import java.util.Set;

public class e_2 {
    public final Object f = new Object();
    public final Set e = new HashSet();
}
