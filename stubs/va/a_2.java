// Stand-in for NanoHTTPD's ClientHandler as the app's shrunk build names it (va.a_2): the served
// NanoHTTPD handler, with its input stream (G) and socket (H) open to FileRangeServer.shutdown.
package va;

import java.io.InputStream;
import java.net.Socket;

import fi.iki.elonen.NanoHTTPD;

public class a_2 extends NanoHTTPD.ClientHandler {
    public final InputStream G;
    public final Socket H;

    public a_2(NanoHTTPD server, InputStream inputStream, Socket socket) {
        server.super(inputStream, socket);
        this.G = inputStream;
        this.H = socket;
    }
}
