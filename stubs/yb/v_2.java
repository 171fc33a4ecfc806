// Stand-in for OkHttp OkHttpClient.Builder under the renamed package yb: d holds the interceptors
// (okhttp3.Interceptor) handed to the okhttp3 client.
package yb;

import java.util.ArrayList;
import java.util.List;

public final class v_2 {
    public final List d = new ArrayList();
}
