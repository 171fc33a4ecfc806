// Stand-in for a Google Analytics measurement part (R8 name a3_2); it does nothing.
package app.measurement;

public class a3_2 {
    /** Worker-thread check; the stand-in has no worker. */
    public void l() {
    }
}
