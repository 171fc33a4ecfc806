// Stand-in for the user-consent SDK's consent-form source (R8 name p0_2).
package b7;

public final class p0_2 {
    /** The consent-form loader (k_2). */
    public Object a_4() {
        return new k_2();
    }
}
