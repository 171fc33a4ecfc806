// Stand-in for NanoHTTPD's DefaultAsyncRunner as the app's shrunk build names it (z3.c_2): the
// served runner, keeping the running client handlers in list b.
package z3;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import fi.iki.elonen.NanoHTTPD;

public class c_2 extends NanoHTTPD.DefaultAsyncRunner {
    public final List b = Collections.synchronizedList(new ArrayList());

    @Override
    public void exec(NanoHTTPD.ClientHandler clientHandler) {
        b.add(clientHandler);
        super.exec(clientHandler);
    }

    @Override
    public void closed(NanoHTTPD.ClientHandler clientHandler) {
        b.remove(clientHandler);
        super.closed(clientHandler);
    }
}
