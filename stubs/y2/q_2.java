// Stand-in for the Play Billing BillingResults constants holder (R8 name q_2).
package y2;

import app.results.BillingResult;

public final class q_2 {
    /** Service disconnected. */
    public static final BillingResult j = new BillingResult(-1);
    /** Feature not supported. */
    public static final BillingResult o = new BillingResult(-2);
}
