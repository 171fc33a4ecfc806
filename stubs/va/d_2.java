// Stand-in for NanoHTTPD's IHTTPSession as the app's shrunk build names it (va.d_2): the served
// session's request headers (lower-case names) in field h.
package va;

import java.util.HashMap;

import fi.iki.elonen.NanoHTTPD;

public class d_2 {
    public final HashMap h;

    public d_2(NanoHTTPD.IHTTPSession session) {
        this.h = new HashMap(session.getHeaders());
    }
}
