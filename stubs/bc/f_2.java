// Stand-in for OkHttp TaskRunner under the renamed package bc: h is the shared instance; the
// okhttp3 JAR runs its own tasks.
package bc;

public final class f_2 {
    public static final f_2 h = new f_2();

    private f_2() {
    }
}
