// Stand-in for an R8-merged class: the Mobile Ads FullScreenContentCallback (overridable show
// events), with static helpers merged in: u = a state check, L0 = a Play Billing log record.
package app.core;

public class q_2 {
    /** Ad clicked. */
    public void X() {
    }

    /** Ad dismissed. */
    public void Y() {
    }

    /** Ad failed to show. */
    public void Z() {
    }

    /** Ad impression. */
    public void a0() {
    }

    /** Ad shown. */
    public void b0() {
    }

    public static void u(boolean expression) {
        if (!expression) {
            throw new IllegalStateException();
        }
    }

    /** A billing log record of the given type; the billing log records nothing. */
    public static Object L0(int type) {
        return Integer.valueOf(type);
    }
}
