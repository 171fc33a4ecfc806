// Stand-in for OkHttp OkHttpClient under the renamed package yb: hands on to okhttp3.OkHttpClient.
package yb;

public final class w {
    public final okhttp3.OkHttpClient delegate;

    public w(v_2 builder) {
        okhttp3.OkHttpClient.Builder b = new okhttp3.OkHttpClient.Builder();
        for (Object interceptor : builder.d) {
            b.addInterceptor((okhttp3.Interceptor) interceptor);
        }
        this.delegate = b.build();
    }
}
