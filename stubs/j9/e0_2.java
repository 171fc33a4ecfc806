// Stand-in for the request-building helpers (renamed j9.e0_2) on OkHttp: i starts a request for a
// URL, f adds headers (a header whose value is null is left out).
package j9;

import java.util.Map;

public final class e0_2 {
    public static yb.y_2 i(String url, Map<String, String> headers) {
        yb.y_2 builder = new yb.y_2();
        builder.delegate.url(url);
        return f(builder, headers);
    }

    public static yb.y_2 f(yb.y_2 builder, Map<String, String> headers) {
        for (Map.Entry<String, String> e : headers.entrySet()) {
            if (e.getValue() != null) builder.delegate.addHeader(e.getKey(), e.getValue());
        }
        return builder;
    }
}
