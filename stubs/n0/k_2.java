// Stand-in for the Google Analytics measurement component base (R8 name n0.k_2): G is the runtime.
package n0;

public abstract class k_2 {
    public final Object G;

    public k_2(Object runtime) {
        this.G = runtime;
    }

    /** Thread check; none here. */
    public void l() {
    }
}
