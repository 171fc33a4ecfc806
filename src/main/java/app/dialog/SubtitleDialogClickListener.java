/*
 * Handles each button of SubtitleSearchDialog, and the case id given when the listener is attached
 * picks the action. Id 3 swaps in the loading layout and sends a GET search. Id 6 swaps it in
 * again and POSTs a download request for the picked file. Id 1 opens the language picker, and id 0
 * opens the subtitle website. Any other id, including the 7 on the download screen's cancel
 * button, only dismisses. Replies are handled asynchronously by the callbacks enqueued with each
 * call. Both requests take the API key from the dialog's SubtitleDownloader.
 */
package app.dialog;

import android.content.Intent;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.facebook.stetho.okhttp3.StethoInterceptor;
import com.cytatia.videoplayer.R;

import app.callbacks.ListenerHolder;
import app.core.AppPreferences;
import app.core.SubtitleDownloader;
import app.measurement.TaskHandler;
import app.ui.CountryDialog;
import app.ui.MultiClickListener;
import app.ui.list.SubtitleFile;

import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.util.LinkedHashMap;
import java.util.Set;

import kotlin.text.Charsets;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.internal.Util;
import okhttp3.internal.connection.RealCall;

public final class SubtitleDialogClickListener implements View.OnClickListener {
    public final int caseId;
    public final SubtitleSearchDialog owner;

    public SubtitleDialogClickListener(SubtitleSearchDialog subtitleSearchDialog, int caseId) {
        this.caseId = caseId;
        this.owner = subtitleSearchDialog;
    }

    @Override
    public final void onClick(View view) {
        int caseId = this.caseId;
        MediaType fallbackMediaType = null;
        SubtitleSearchDialog searchDialog = this.owner;
        switch (caseId) {
            case 6: {
                // wrapContent is set before updateDialogSize, so the loading layout keeps 85%
                // width but wraps its height.
                searchDialog.wrapContent = true;
                searchDialog.dialog.setContentView(R.layout.layout_dialog_load_subtitles);
                ((TextView) searchDialog.dialog.findViewById(R.id.text_title))
                        .setText(searchDialog.activity.getString(R.string.downloading));
                // With cancelable off, back and outside touches do nothing, and only the cancel
                // button, handled by the default case, closes the dialog.
                searchDialog.setCancelable(false);
                ((Button) searchDialog.dialog.findViewById(R.id.button_cancel))
                        .setOnClickListener(new SubtitleDialogClickListener(searchDialog, 7));
                searchDialog.progressBar = (ProgressBar) searchDialog.dialog.findViewById(R.id.progressBar);
                searchDialog.progressBar.getIndeterminateDrawable().setColorFilter(
                        AppPreferences.getInstance(searchDialog.activity).getAccentColor(), PorterDuff.Mode.MULTIPLY);
                searchDialog.updateDialogSize();
                SubtitleDownloader downloader = searchDialog.searchClient;
                long videoId = searchDialog.videoId;
                SubtitleFile subtitleFile = searchDialog.subtitleItem;
                // The picked video's id is stored on the downloader's timestamp field before the
                // call is enqueued.
                downloader.timestamp = videoId;
                LinkedHashMap<String, String> headers = new LinkedHashMap<>();
                headers.put("Content-Type", "application/json");
                headers.put("Api-Key", downloader.apiKey);
                headers.put("Accept", "*/*");
                headers.put("User-Agent", downloader.context.getPackageName());
                // Only the download request carries the Authorization token; the search request
                // uses the same headers without it.
                headers.put("Authorization", downloader.authToken);
                OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
                StethoInterceptor stethoInterceptor = new StethoInterceptor();
                clientBuilder.interceptors().add(stethoInterceptor);
                OkHttpClient client = clientBuilder.build();
                LinkedHashMap<String, String> emptyHeaders = new LinkedHashMap<>();
                // For file id 12345 the body is a JSON object whose single field file_id holds
                // 12345.
                String body = "{\n  \"file_id\": " + subtitleFile.fileId + "\n}";
                TaskHandler taskHandler = new TaskHandler(downloader, subtitleFile, 20);
                MediaType mediaType = MediaType.get("application/json");
                Charset charset = Charsets.UTF_8;
                Charset declaredCharset = mediaType.charset(null);
                // application/json declares no charset, so this branch runs: the type becomes
                // application/json; charset=utf-8 and the body is encoded with UTF-8.
                if (declaredCharset == null) {
                    // No charset in the media type: append UTF-8 explicitly
                    String withCharset = mediaType + "; charset=utf-8";
                    try {
                        fallbackMediaType = MediaType.get(withCharset);
                    } catch (IllegalArgumentException illegalArgumentException) {
                    }
                    mediaType = fallbackMediaType;
                } else {
                    charset = declaredCharset;
                }
                byte[] bytes = body.getBytes(charset);
                int length = bytes.length;
                Util.checkOffsetAndCount(bytes.length, 0, length);
                RequestBody requestBody = RequestBody.create(bytes, mediaType, 0, length);
                // The base URL is the subtitle.server system property, or its default, followed by
                // /api/v1/download; method("POST") then attaches the JSON body.
                Request.Builder requestBuilder = j9.e0_2.f(
                        j9.e0_2.i(System.getProperty("subtitle.server", "https://api.opensubtitles.com") + "/api/v1/download", emptyHeaders), headers);
                requestBuilder.method("POST", requestBody);
                Request request = requestBuilder.build();
                // The reply goes to taskHandler, which holds the downloader and the picked file.
                new RealCall(client, request, false).enqueue(taskHandler);
                break;
            }
            case 5: {
                int state = SubtitleSearchDialog.STATE_IDLE;
                searchDialog.dismiss();
                break;
            }
            case 4: {
                int state = SubtitleSearchDialog.STATE_IDLE;
                searchDialog.dismiss();
                break;
            }
            case 3: {
                searchDialog.dialog.setContentView(R.layout.layout_dialog_load_subtitles);
                ((TextView) searchDialog.dialog.findViewById(R.id.text_title))
                        .setText(searchDialog.activity.getString(R.string.searching_for_subtitles));
                searchDialog.setCancelable(false);
                ((Button) searchDialog.dialog.findViewById(R.id.button_cancel))
                        .setOnClickListener(new SubtitleDialogClickListener(searchDialog, 4));
                searchDialog.progressBar = (ProgressBar) searchDialog.dialog.findViewById(R.id.progressBar);
                searchDialog.progressBar.getIndeterminateDrawable().setColorFilter(
                        AppPreferences.getInstance(searchDialog.activity).getAccentColor(), PorterDuff.Mode.MULTIPLY);
                // Keys of selectedLanguages are language codes joined with commas, so en and fr
                // give "en,fr" and an empty map gives "".
                StringBuilder languages = new StringBuilder();
                for (String language : (Set<String>) searchDialog.selectedLanguages.keySet()) {
                    if (languages.length() > 0) {
                        languages.append(",");
                    }
                    languages.append(language);
                }
                SubtitleDownloader downloader = searchDialog.searchClient;
                CharSequence query = searchDialog.queryEditText.getText();
                String languageCodes = languages.toString();
                // An empty query sends no request: the dialog, reached as the downloader's
                // listener, gets null, shows the no-subtitles toast and dismisses.
                if (TextUtils.isEmpty(query)) {
                    ((SubtitleSearchDialog) downloader.listener).showResults(null);
                } else {
                    String encodedQuery = query.toString();
                    try {
                        // Form encoding turns "My Film" into "My+Film". If encoding fails, the
                        // error is reported and the raw text is used.
                        encodedQuery = URLEncoder.encode(encodedQuery, "utf-8");
                    } catch (Exception e) {
                        report.ErrorReporter.getInstance().report(e);
                    }
                    LinkedHashMap<String, String> headers = new LinkedHashMap<>();
                    headers.put("Content-Type", "application/json");
                    headers.put("Api-Key", downloader.apiKey);
                    headers.put("Accept", "*/*");
                    headers.put("User-Agent", downloader.context.getPackageName());
                    String languageParameter = "&languages=" + languageCodes;
                    // With no languages chosen, the languages parameter is omitted. Otherwise the
                    // URL ends, for example, in /api/v1/subtitles?query=My+Film&languages=en,fr.
                    String languageQuery = TextUtils.isEmpty(languageCodes) ? "" : languageParameter;
                    OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
                    StethoInterceptor stethoInterceptor = new StethoInterceptor();
                    clientBuilder.interceptors().add(stethoInterceptor);
                    OkHttpClient client = clientBuilder.build();
                    String url = System.getProperty("subtitle.server", "https://api.opensubtitles.com") + "/api/v1/subtitles?query=" + encodedQuery + languageQuery;
                    LinkedHashMap<String, String> emptyHeaders = new LinkedHashMap<>();
                    ListenerHolder listenerHolder = new ListenerHolder(4, downloader);
                    Request request = j9.e0_2.f(j9.e0_2.i(url, emptyHeaders), headers).build();
                    // The search reply goes to the ListenerHolder built with the downloader.
                    new RealCall(client, request, false).enqueue(listenerHolder);
                }
                break;
            }
            case 2: {
                int state = SubtitleSearchDialog.STATE_IDLE;
                searchDialog.dismiss();
                break;
            }
            case 1: {
                int state = SubtitleSearchDialog.STATE_IDLE;
                CountryDialog countryDialog = new CountryDialog(searchDialog.activity);
                // The picker reports its selection through a MultiClickListener bound to this
                // dialog with id 6.
                countryDialog.selection = new MultiClickListener(searchDialog, 6);
                countryDialog.show();
                break;
            }
            case 0: {
                int state = SubtitleSearchDialog.STATE_IDLE;
                Intent intent = new Intent("android.intent.action.VIEW");
                intent.setData(Uri.parse("https://www.opensubtitles.com"));
                searchDialog.openActivity(intent);
                // The search dialog is dismissed right after the browser intent is handed to
                // openActivity.
                searchDialog.dismiss();
                break;
            }
            // The cancel button on the download screen carries id 7 and ends up here.
            default: {
                int state = SubtitleSearchDialog.STATE_IDLE;
                searchDialog.dismiss();
                break;
            }
        }
    }
}
