// Stand-in for Play services Tasks.forResult (R8 name gc.d_2.k): a finished task.
package gc;

public final class d_2 {
    public static g7.o_2 k(Object result) {
        return new g7.o_2(result);
    }
}
