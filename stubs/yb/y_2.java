// Stand-in for OkHttp Request.Builder under the renamed package yb: hands on to
// okhttp3.Request.Builder.
package yb;

public final class y_2 {
    public final okhttp3.Request.Builder delegate = new okhttp3.Request.Builder();

    /** Sets the method and body. */
    public void c(String method, a0_2 body) {
        delegate.method(method, body == null ? null : body.delegate);
    }

    /** Builds the request. */
    public z_2 a() {
        return new z_2(delegate.build());
    }
}
