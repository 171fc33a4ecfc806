// Stand-in for OkHttp RealCall under the renamed package cc: hands on to okhttp3, so the request
// really goes out to its URL.
package cc;

import java.io.IOException;

public final class i_2 {
    public final okhttp3.Call call;

    public i_2(yb.w client, yb.z_2 request, boolean forWebSocket) {
        this.call = client.delegate.newCall(request.delegate);
    }

    /** Enqueues the call; the callback runs on an OkHttp thread. */
    public void e(z2.a_2 callback) {
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(okhttp3.Call c, IOException e) {
                callback.d();
            }

            @Override
            public void onResponse(okhttp3.Call c, okhttp3.Response response) {
                callback.f(new yb.c0_2(response));
            }
        });
    }
}
