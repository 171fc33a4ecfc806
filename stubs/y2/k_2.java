// Stand-in for Play Billing QueryProductDetailsParams.Product.Builder (R8 name k_2).
package y2;

public class k_2 {
    public String b;
    public String c;
}
