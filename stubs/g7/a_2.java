// Stand-in for the Play services Tasks Continuation (R8 name g7.a_2).
package g7;

public interface a_2 {
    Object j(g_2 task) throws Exception;
}
