// Stand-in for Play Billing BillingFlowParams (R8 name f_2).
package y2;

import java.util.ArrayList;
import java.util.List;

public class f_2 {
    public String a;
    public String b;
    public boolean c;
    public boolean d;
    public e.j_2 e;
    public List f;
    public ArrayList g;

    public f_2(int unused) {
    }
}
