// Stand-in for Play Billing QueryProductDetailsParams.Product (R8 name l_2).
package y2;

public class l_2 {
    /** Product type. */
    public final String b;

    public l_2(k_2 builder) {
        this.b = builder.c;
    }
}
