/*
 * Serves a single file over HTTP and honours byte Range requests. The e method takes the range
 * path when the session headers contain a "range" key; otherwise it streams the whole file with
 * status OK. filePath and mimeType must be set before requests arrive. The static instance refers
 * to the server, and shutdown passes its c field and each handler's G and H fields to k_2.d, waits
 * for thread e to finish, then clears instance.
 */
package server;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.logging.Level;

import fi.iki.elonen.NanoHTTPD.Response.Status;
import va.i_2;
import va.k_2;

public final class FileRangeServer extends k_2 {
    public String filePath;
    public String mimeType;
    public static FileRangeServer instance = null;
    public static int defaultPort = 8000;

    public static void shutdown() {
        k_2 current = instance;
        // Stops the server only when c is open and thread e is alive; instance is reset to null in
        // every case.
        if (current != null && ((current.c != null && current.e != null) && !current.c.isClosed() && current.e.isAlive())) {
            k_2 running = instance;
            running.getClass();
            try {
                k_2.d(running.c);
                z3.c_2 runner = running.f;
                runner.getClass();
                // Copies runner.b before iterating, so changes to that collection during the loop
                // do not disturb the iteration.
                Iterator it = new ArrayList(runner.b).iterator();
                while (it.hasNext()) {
                    va.a_2 handler = (va.a_2) it.next();
                    k_2.d(handler.G);
                    k_2.d(handler.H);
                }
                Thread thread = running.e;
                if (thread != null) {
                    thread.join();
                }
            } catch (Exception e) {
                k_2.h.log(Level.SEVERE, "Could not stop all connections", e);
            }
        }
        instance = null;
    }

    public FileRangeServer(int i) {
        super(i);
    }

    @Override
    public final i_2 e(va.d_2 session) {
        String header = null;
        HashMap headers2 = session.h;
        Iterator it = headers2.keySet().iterator();
        // The key match is exact and case-sensitive, so only a lowercase "range" key is found; the
        // loop stops at the first match.
        while (header == null && it.hasNext()) {
            String next = (String) it.next();
            if ("range".equals(next)) {
                header = (String) headers2.get(next);
            }
        }
        if (header != null) {
            try {
                return serveRange(mimeType, header);
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
        } else {
            try {
                // The full-file response is given a length of -1, while the range path passes the
                // exact byte count.
                return new i_2(Status.OK, mimeType, new FileInputStream(filePath), -1);
            } catch (FileNotFoundException e) {
                throw new RuntimeException(e);
            }
        }
    }

    // Serves the part of the file requested by a "bytes=" Range header.
    public final i_2 serveRange(String mimeType, String range) throws IOException {
        long rangeStart;
        long rangeEnd;
        long fileLength;

        File videoFile = new File(filePath);
        // The header is assumed to start with "bytes="; the prefix is cut off by its length
        // without checking it.
        range = range.trim().substring("bytes=".length());
        long fileSize = videoFile.length();

        // Suffix form: "bytes=-500" on a 1000-byte file gives end 999 and start 1000 - 500 = 500.
        if (range.startsWith("-")) {
            fileLength = fileSize - 1;
            rangeStart = Math.max(0, fileSize - Long.parseLong(range.substring("-".length())));
        } else {
            // "bytes=200-" splits into just ["200"], so the end defaults to the last byte;
            // "bytes=200-499" gives an end of 499.
            String[] sections = range.split("-");
            rangeStart = Long.parseLong(sections[0]);
            if (sections.length > 1) {
                fileLength = Long.parseLong(sections[1]);
            } else {
                fileLength = fileSize - 1;
            }
        }
        // An end beyond the file is clamped: "bytes=0-5000" on a 1000-byte file serves bytes 0 to
        // 999.
        if (fileLength > fileSize - 1) {
            rangeEnd = fileSize - 1;
        } else {
            rangeEnd = fileLength;
        }
        // A start past the end, such as "bytes=1200-" on a 1000-byte file (start 1200, end 999),
        // yields an INTERNAL_ERROR response with no body.
        if (rangeStart > rangeEnd) {
            return new i_2(Status.INTERNAL_ERROR, "text/html", null, -1);
        }

        // For "bytes=0-499" on a 1000-byte file the length is 499 - 0 + 1 = 500, and Content-Range
        // reads "bytes 0-499/1000".
        long contentLen = (rangeEnd - rangeStart) + 1;
        FileInputStream ins = new FileInputStream(videoFile);
        // Skipping moves the stream to the first requested byte, and the response then reads
        // contentLen bytes from there.
        ins.skip(rangeStart);
        i_2 res = new i_2(Status.PARTIAL_CONTENT, mimeType, ins, contentLen);

        res.K.put("Content-Length", "" + contentLen);
        res.K.put("Content-Range", "bytes " + rangeStart + "-" + rangeEnd + "/" + fileSize);
        res.K.put("Content-Type", mimeType);
        return res;

    }
}
