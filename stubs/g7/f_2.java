// Stand-in for the Play services Tasks SuccessContinuation (R8 name g7.f_2).
package g7;

public interface f_2 {
    o_2 m(Object result);
}
