// Stand-in for the NanoHTTPD server base as the app's shrunk build names it (va.k_2): hands the
// work on to the served org.nanohttpd:nanohttpd (fi.iki.elonen.NanoHTTPD) and keeps its listening
// socket, listener thread and client runner in the fields that FileRangeServer.shutdown reads.
// Here the cast device stands on this machine (routing.TvDevice), so the server listens on the
// loopback address only.
package va;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.logging.Level;
import java.util.logging.Logger;

import fi.iki.elonen.NanoHTTPD;

public abstract class k_2 extends NanoHTTPD {
    public static final Logger h = Logger.getLogger(NanoHTTPD.class.getName());

    // listening socket
    public volatile ServerSocket c;
    // listener thread
    public volatile Thread e;
    // client runner
    public final z3.c_2 f = new z3.c_2();

    public k_2(int port) {
        super(java.net.InetAddress.getLoopbackAddress().getHostAddress(), port);
        setAsyncRunner(f);
        setServerSocketFactory(() -> c = new ServerSocket());
    }

    // safeClose
    public static void d(Object closeable) {
        try {
            if (closeable instanceof Closeable) {
                ((Closeable) closeable).close();
            } else if (closeable instanceof Socket) {
                ((Socket) closeable).close();
            } else if (closeable instanceof ServerSocket) {
                ((ServerSocket) closeable).close();
            } else if (closeable != null) {
                throw new IllegalArgumentException("Unknown object to close");
            }
        } catch (IOException ex) {
            h.log(Level.SEVERE, "Could not close", ex);
        }
    }

    // start
    public void f() throws IOException {
        start();
    }

    // serve
    public abstract i_2 e(d_2 session);

    @Override
    public final Response serve(IHTTPSession session) {
        return e(new d_2(session));
    }

    @Override
    protected ServerRunnable createServerRunnable(int timeout) {
        return new ServerRunnable(timeout) {
            @Override
            public void run() {
                e = Thread.currentThread();
                super.run();
            }
        };
    }

    @Override
    protected ClientHandler createClientHandler(Socket socket, InputStream inputStream) {
        return new a_2(this, inputStream, socket);
    }
}
