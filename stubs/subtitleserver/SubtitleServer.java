// Stand-in for the OpenSubtitles REST server (api.opensubtitles.com), which can't be reached here:
// a small working server on NanoHTTPD, on 127.0.0.1, serving the subtitle files of one folder of
// this machine. It answers the two calls the app makes: GET /api/v1/subtitles?query=..&languages=..
// (files whose name holds every word of the query; a language code may stand before the
// extension, "Holiday.fr.srt", else "en") and POST /api/v1/download {"file_id": n} -> {"link"},
// the link being GET /files/n on this server. The app is pointed at it with the system property
// subtitle.server (e.g. http://127.0.0.1:8089). Run: main(FOLDER, PORT); the README gives the command.
package subtitleserver;

import fi.iki.elonen.NanoHTTPD;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SubtitleServer extends NanoHTTPD {
    private final File folder;

    public SubtitleServer(File folder, int port) {
        super("127.0.0.1", port);
        this.folder = folder;
    }

    /** Serves the folder args[0] on 127.0.0.1, port args[1], until the process is stopped. */
    public static void main(String[] args) throws IOException {
        SubtitleServer server = new SubtitleServer(new File(args[0]), Integer.parseInt(args[1]));
        server.start(NanoHTTPD.SOCKET_READ_TIMEOUT, false);
        System.out.println("Subtitle server on http://127.0.0.1:" + server.getListeningPort());
    }

    /** The folder's files by name; file_id n is the n-th (from 1). */
    private List<File> files() {
        File[] list = folder.listFiles(File::isFile);
        if (list == null) {
            list = new File[0];
        }
        Arrays.sort(list);
        return Arrays.asList(list);
    }

    private static String language(String name) {
        String[] parts = name.split("\\.");
        return parts.length > 2 && parts[parts.length - 2].length() == 2 ? parts[parts.length - 2] : "en";
    }

    @Override
    public Response serve(IHTTPSession session) {
        try {
            String uri = session.getUri();
            List<File> files = files();
            if (uri.equals("/api/v1/subtitles")) {
                String query = session.getParms().getOrDefault("query", "").toLowerCase(Locale.ROOT);
                String languages = session.getParms().get("languages");
                JSONArray data = new JSONArray();
                for (int i = 0; i < files.size(); i++) {
                    String name = files.get(i).getName();
                    boolean match = languages == null || Arrays.asList(languages.split(",")).contains(language(name));
                    for (String word : query.split("\\s+")) {
                        match &= name.toLowerCase(Locale.ROOT).contains(word);
                    }
                    if (match) {
                        JSONObject file = new JSONObject().put("file_id", i + 1).put("file_name", name);
                        JSONObject attributes = new JSONObject().put("language", language(name))
                                .put("files", new JSONArray().put(file));
                        data.put(new JSONObject().put("id", String.valueOf(i + 1)).put("type", "subtitle")
                                .put("attributes", attributes));
                    }
                }
                return json(new JSONObject().put("total_count", data.length()).put("data", data));
            }
            if (uri.equals("/api/v1/download") && session.getMethod() == Method.POST) {
                Map<String, String> body = new HashMap<>();
                session.parseBody(body);
                int id = new JSONObject(body.get("postData")).getInt("file_id");
                if (id < 1 || id > files.size()) {
                    return newFixedLengthResponse(Response.Status.NOT_FOUND, "application/json", "{\"message\":\"no file\"}");
                }
                String link = "http://127.0.0.1:" + getListeningPort() + "/files/" + id;
                return json(new JSONObject().put("link", link).put("file_name", files.get(id - 1).getName()));
            }
            if (uri.startsWith("/files/")) {
                File file = files.get(Integer.parseInt(uri.substring(7)) - 1);
                return newFixedLengthResponse(Response.Status.OK, "application/x-subrip", new FileInputStream(file), file.length());
            }
            return newFixedLengthResponse(Response.Status.NOT_FOUND, MIME_PLAINTEXT, "not found");
        } catch (IOException | ResponseException | JSONException | RuntimeException e) {
            return newFixedLengthResponse(Response.Status.BAD_REQUEST, MIME_PLAINTEXT, String.valueOf(e));
        }
    }

    private static Response json(JSONObject object) {
        return newFixedLengthResponse(Response.Status.OK, "application/json", object.toString());
    }
}
