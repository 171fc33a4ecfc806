// Stand-in for OkHttp's checkOffsetAndCount (renamed zb.c_2.b).
package zb;

public final class c_2 {
    public static void b(long arrayLength, long offset, long count) {
        if ((offset | count) < 0 || offset > arrayLength || arrayLength - offset < count) {
            throw new ArrayIndexOutOfBoundsException();
        }
    }
}
