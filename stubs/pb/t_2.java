// Stand-in for kotlinx.coroutines.CoroutineExceptionHandler under the renamed package pb.
package pb;

public interface t_2 {
    void H(ab.h_2 context, Throwable exception) throws Exception;
}
