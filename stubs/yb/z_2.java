// Stand-in for OkHttp Request under the renamed package yb: wraps okhttp3.Request.
package yb;

public final class z_2 {
    public final okhttp3.Request delegate;

    public z_2(okhttp3.Request delegate) {
        this.delegate = delegate;
    }
}
