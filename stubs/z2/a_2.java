// Stand-in for the OkHttp Callback as the app sees it (renamed z2.a_2): d() when the call failed,
// f(response) when a response came.
package z2;

public interface a_2 {
    void d();

    void f(yb.c0_2 response);
}
