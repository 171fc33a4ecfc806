// Stand-in for the Crashlytics controller (R8 name h9.n_2). Plain stand-in: no report is ever
// sent; its task sources finish at once with nothing.
package h9;

import java.util.concurrent.Executor;

public class n_2 {
    public final Source m = new Source();
    public final Source q = new Source();
    public final Source e = new Source();

    /** Checks it runs on the background worker; none here. */
    public static void b(n_2 controller) {
    }

    public static final class Source {
        public void y(Object result, Executor executor) {
        }

        public void c(Object result) {
        }

        public g7.o_2 K(Object continuation) {
            return new g7.o_2(null);
        }
    }
}
