// Stand-in for an AppCompat interface that the files name androidx.appcompat.widget.q_2 and only
// list among the interfaces of a merged class; it has no members that are called.
package androidx.appcompat.widget;

public interface q_2 {
}
