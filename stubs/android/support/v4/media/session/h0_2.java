// Stand-in for Play Billing QueryProductDetailsParams (R8 name h0_2), built from its builder.
package android.support.v4.media.session;

public class h0_2 {
    public h0_2(Object builder) {
    }
}
