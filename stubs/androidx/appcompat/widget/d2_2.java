// Stand-in for a library interface of the merged dispatcher f_2 (R8 name d2_2); nothing is called
// through it.
package androidx.appcompat.widget;

public interface d2_2 {
}
