// Stand-in for the Play Billing BillingResult (R8 name y2.g_2; also the user-consent form error):
// a response code. Plain stand-in: billing is not rebuilt.
package app.results;

public class BillingResult {
    /** Response code: 0 OK, 1 user cancelled, 4 item unavailable, -1 service disconnected ... */
    public final int b;

    public BillingResult(int responseCode) {
        this.b = responseCode;
    }
}
