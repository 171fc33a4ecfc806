// Stand-in for the Play services Task implementation (R8 name g7.o_2).
package g7;

public class o_2 extends g_2 {
    public o_2(Object result) {
        super(result);
    }
}
