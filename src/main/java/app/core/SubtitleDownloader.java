/*
 * Parses subtitle search results from a JSON response and saves a chosen subtitle file to the
 * public Downloads/Subtitles folder. The static helpers take the downloader as an explicit
 * argument. parseSubtitles turns the response body into SubtitleFile entries, downloadSubtitle
 * streams a URL into a new file, and postProgress hands progress values to the main thread unless
 * cancelled is set. The credentials are derived once in the constructor through TaskHandler.
 */
package app.core;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.cytatia.videoplayer.activity.ActivityVideoView;

import app.measurement.TaskHandler;

import java.io.BufferedInputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import okhttp3.ResponseBody;

import app.ui.list.SubtitleFile;

import app.task.ProgressRunnable;

public final class SubtitleDownloader {
    /**
     * Bound to the main looper, so posted progress runnables run on the UI thread.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final SubtitleLanguageCallback listener;
    public String apiKey;
    public String authToken;
    public final Context context;
    public long timestamp;
    /**
     * Once true, postProgress stops posting.
     */
    public boolean cancelled;


    public SubtitleDownloader(ActivityVideoView videoView, SubtitleLanguageCallback listener) {
        this.context = videoView;
        this.listener = listener;
        TaskHandler decoder = new TaskHandler(videoView, 19);
        this.authToken = "YOUR_API_TOKEN" + decoder.decrypt("T6erVkjy2uXL4cypkKDs/q==");
        this.apiKey = decoder.decrypt("oG+GS4CDkidYIv1itqSDrsjSN5+vibNpRpNKY6zS1pC14AQGflmjttndWnqvgBTv");
    }
    /**
     * Returns null for a null body or empty text, and an empty list when there is no "data" array.
     * The body is read fully by string(), so it cannot be read again.
     */
    public static ArrayList parseSubtitles(SubtitleDownloader downloader, ResponseBody responseBody) throws java.io.IOException, JSONException {

        if (responseBody != null) {
            String json = responseBody.string();
            if (!TextUtils.isEmpty(json)) {

                ArrayList<SubtitleFile> subtitleFiles = new ArrayList<>();
                JSONObject jsonObject = new JSONObject(json);

                if (jsonObject.has("data")) {
                    JSONArray dataArray = jsonObject.getJSONArray("data");
                    for (int i = 0; i < dataArray.length(); i++) {
                        // These values are reset for each entry
                        String languageCode = "en";
                        String languageName = "Unknown";
                        int fileId = -1;
                        JSONObject dataObject = dataArray.getJSONObject(i);

                        if (dataObject.has("attributes")) {
                            JSONObject attributesObject = dataObject.getJSONObject("attributes");

                            if (attributesObject.has("language")) {
                                languageCode = attributesObject.getString("language");
                            }

                            if (attributesObject.has("files")) {
                                JSONArray filesArray = attributesObject.getJSONArray("files");

                                if (filesArray.length() > 0) {
                                    // Only the first file of each entry is used, and its file_name
                                    // is stored as the display name. Example: language "fr" with
                                    // file_id 42 and file_name "a.srt" gives SubtitleFile(42,
                                    // "a.srt", "fr").
                                    JSONObject fileObject = filesArray.getJSONObject(0);
                                    if (fileObject.has("file_id")) {
                                        fileId = fileObject.getInt("file_id");
                                    }
                                    if (fileObject.has("file_name")) {
                                        languageName = fileObject.getString("file_name");
                                    }
                                }
                            }

                            // Entries lacking attributes or a file_id are skipped, so the list can
                            // be shorter than the data array.
                            if (fileId >= 0) {
                                subtitleFiles.add(new SubtitleFile(fileId, languageName, languageCode));
                            }
                        }
                    }

                    return subtitleFiles;
                } else {
                    return subtitleFiles;
                }
            }
        }
        return null;
    }

    public static void postProgress(SubtitleDownloader downloader, long progress) {
        if (!downloader.cancelled) {
            downloader.handler.post(new ProgressRunnable(downloader, progress, 1));
        }
    }

    public static File downloadSubtitle(SubtitleDownloader downloader, String fileUrl, String fileName) throws IOException {

        File file;
        // An empty or null URL returns null without touching storage.
        if (!TextUtils.isEmpty(fileUrl)) {
            URL url = new URL(fileUrl);
            url.openConnection().connect();
            InputStream bufferedInputStream = new BufferedInputStream(url.openStream(), 8192);
            try {
                File directory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
                directory = new File(directory, "Subtitles");


                if (!directory.exists()) {
                    directory.mkdirs();
                }
                // A name with no dot gets ".srt": "movie" becomes "movie.srt", while "movie.en" is
                // kept as is.
                if (fileName.lastIndexOf(".") == -1) {
                    fileName = fileName.concat(".srt");
                }
                file = new File(directory, fileName);
                // On a clash, the name gets a prefix built from the current day, month and time to
                // the second. The loop retries because a second clash within the same second
                // yields the same name.
                while (file.exists()) {
                    String stamp = new SimpleDateFormat("(dd_MM_HH.mm.ss)", Locale.getDefault()).format(new Date());
                    file = new File(directory, stamp + " " + fileName);
                }
                OutputStream fileOutputStream = new FileOutputStream(file);
                try {
                    byte[] buffer = new byte[1024];
                    // Copies in 1 KB chunks until read returns -1. The nested finally blocks close
                    // the file and then the network stream even when the copy throws, and the
                    // IOException still reaches the caller.
                    while (true) {
                        int read = bufferedInputStream.read(buffer);
                        if (read == -1) {
                            break;
                        }
                        fileOutputStream.write(buffer, 0, read);
                    }
                    fileOutputStream.flush();
                } finally {
                    fileOutputStream.close();
                }
            } finally {
                bufferedInputStream.close();
            }
            return file;
        }
        return null;
    }


}
