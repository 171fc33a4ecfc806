// Stand-in for Play Billing BillingFlowParams.SubscriptionUpdateParams (R8 name e.j_2).
package e;

public class j_2 {
    public int H;
    public int I;
    public String J;
    public String K;

    public j_2(com.google.android.gms.internal.ads.pv0 unused) {
    }
}
