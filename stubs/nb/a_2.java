// Stand-in for kotlin.text.Charsets (renamed nb.a_2): a is UTF-8.
package nb;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

public final class a_2 {
    public static final Charset a = StandardCharsets.UTF_8;
}
