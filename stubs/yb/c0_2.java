// Stand-in for OkHttp Response under the renamed package yb: wraps okhttp3.Response; M is the body.
package yb;

public final class c0_2 {
    public final g0_2 M;

    public c0_2(okhttp3.Response delegate) {
        this.M = delegate.body() == null ? null : new g0_2(delegate.body());
    }
}
