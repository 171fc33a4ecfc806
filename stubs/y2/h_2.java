// Stand-in for Play Billing ProductDetails.OneTimePurchaseOfferDetails (R8 name h_2).
package y2;

public class h_2 {
    /** Formatted price. */
    public String a;
    /** Offer token. */
    public String b;
}
