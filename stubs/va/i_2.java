// Stand-in for NanoHTTPD's Response as the app's shrunk build names it (va.i_2): the served
// NanoHTTPD response; headers put into K are sent with it.
package va;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.LinkedHashMap;
import java.util.Map;

import fi.iki.elonen.NanoHTTPD;

public class i_2 extends NanoHTTPD.Response {
    public final Map<String, String> K = new LinkedHashMap<>();

    public i_2(NanoHTTPD.Response.IStatus status, String mimeType, InputStream data, long totalBytes) {
        super(status, mimeType, data, totalBytes);
    }

    @Override
    protected void send(OutputStream outputStream) {
        for (Map.Entry<String, String> header : K.entrySet()) {
            addHeader(header.getKey(), header.getValue());
        }
        super.send(outputStream);
    }
}
