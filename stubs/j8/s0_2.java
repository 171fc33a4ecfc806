// Stand-in for a Firebase callable (R8 name j8.s0_2): a() gives the value.
package j8;

public interface s0_2 {
    Object a();
}
