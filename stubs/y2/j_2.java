// Stand-in for Play Billing ProductDetails (R8 name j_2). The billing stand-in never returns any.
package y2;

import org.json.JSONObject;

public class j_2 {
    public JSONObject b;
    /** Product type. */
    public String d;
    private h_2 offer;

    /** One-time purchase offer details, or null. */
    public h_2 a() {
        return offer;
    }
}
