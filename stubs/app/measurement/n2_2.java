// Stand-in for the Google Analytics network-request completion callback (R8 name n2_2).
package app.measurement;

import java.util.Map;

public interface n2_2 {
    void g(String url, int code, Throwable error, byte[] data, Map headers);
}
