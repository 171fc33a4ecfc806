// Stand-in for an R8-merged Runnable: kind 26 = a Google Analytics measurement delayed task's
// runner, kind 15 = the Play Billing product-query timeout. Neither is ever due here (measurement
// is off; the billing stand-in starts no query), so running it does nothing.
package androidx.appcompat.widget;

public class j_2 implements Runnable {
    public j_2(Object target, Object arg, int kind) {
    }

    public j_2(Object target, Object arg, int kind, int unused) {
        this(target, arg, kind);
    }

    @Override
    public void run() {
    }
}
