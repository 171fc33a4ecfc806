// Stand-in for a Crashlytics R8-merged callback holder (R8 name b6.b0_2): c is its target.
package b6;

public class b0_2 {
    public final Object c;

    public b0_2(Object target, Object arg, int kind, int unused) {
        this.c = target;
    }
}
