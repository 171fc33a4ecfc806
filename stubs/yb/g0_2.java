// Stand-in for OkHttp ResponseBody under the renamed package yb: hands on to okhttp3.ResponseBody.
package yb;

import java.io.IOException;

public final class g0_2 {
    public final okhttp3.ResponseBody delegate;

    public g0_2(okhttp3.ResponseBody delegate) {
        this.delegate = delegate;
    }

    public String string() throws IOException {
        return delegate.string();
    }
}
