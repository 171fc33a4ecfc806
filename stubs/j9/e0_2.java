// Stand-in for the request-building helpers (renamed j9.e0_2) on OkHttp: i starts a request for a
// URL, f adds headers (a header whose value is null is left out).
package j9;

import java.util.Map;

public final class e0_2 {
    public static okhttp3.Request.Builder i(String url, Map<String, String> headers) {
        okhttp3.Request.Builder builder = new okhttp3.Request.Builder();
        builder.url(url);
        return f(builder, headers);
    }

    public static okhttp3.Request.Builder f(okhttp3.Request.Builder builder, Map<String, String> headers) {
        for (Map.Entry<String, String> e : headers.entrySet()) {
            if (e.getValue() != null) builder.addHeader(e.getKey(), e.getValue());
        }
        return builder;
    }
}
