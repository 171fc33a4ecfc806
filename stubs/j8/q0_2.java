// Stand-in for a Firebase registry entry (R8 name j8.q0_2): a = version, c.a = name.
package j8;

public class q0_2 {
    public int a;
    public Name c;

    public static final class Name {
        public String a;
    }
}
