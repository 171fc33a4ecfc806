// Stand-in for Play Billing BillingFlowParams.ProductDetailsParams (R8 name d_2).
package y2;

import com.google.android.gms.internal.measurement.q4_2;

public class d_2 {
    public final j_2 a;

    public d_2(q4_2 builder) {
        this.a = (j_2) builder.H;
    }
}
