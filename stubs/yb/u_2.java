// Stand-in for OkHttp MediaType under the renamed package yb: hands on to okhttp3.MediaType.
package yb;

import java.nio.charset.Charset;
import java.util.regex.Pattern;

public final class u_2 {
    /** "type/subtype" pattern of a media type. */
    public static final Pattern c = Pattern.compile("([a-zA-Z0-9-!#$%&'*+.^_`{|}~]+)/([a-zA-Z0-9-!#$%&'*+.^_`{|}~]+)");

    public final okhttp3.MediaType delegate;

    public u_2(okhttp3.MediaType delegate) {
        this.delegate = delegate;
    }

    /** The charset the media type declares, else defaultValue. */
    public Charset a(Charset defaultValue) {
        return delegate.charset(defaultValue);
    }

    @Override
    public String toString() {
        return delegate.toString();
    }
}
