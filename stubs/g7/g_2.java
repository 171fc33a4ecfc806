// Stand-in for the Play services Task (R8 name g7.g_2): a finished result.
package g7;

public class g_2 {
    public g_2(Object result) {
    }
}
