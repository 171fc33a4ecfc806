/*
 * A dialog fragment that searches online subtitles for the current video, lists the results and
 * downloads the one picked. onCreateDialog builds the search form. It fills the query from the
 * title argument and the languages from saved preferences or the device locale.
 * SubtitleDialogClickListener drives the buttons and swaps layouts, and the SubtitleDownloader
 * created here sends the requests. Results arrive through showResults and a pick through
 * onSubtitleSelected. The player's play state is set to false when the dialog opens during
 * playback, and onDestroy restores it and marks the downloader cancelled.
 */
package app.dialog;

import android.app.Dialog;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.BaseBundle;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cytatia.videoplayer.R;
import com.cytatia.videoplayer.activity.ActivityVideoView;
import com.cytatia.videoplayer.view.ContentVideoView;

import app.core.AppPreferences;
import app.core.SubtitleDownloader;
import app.core.SubtitleLanguageCallback;
import app.ui.list.LanguageCatalog;
import app.ui.list.SubtitleAdapter;
import app.ui.list.SubtitleFile;
import app.ui.list.SubtitleSelectionCallback;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public class SubtitleSearchDialog extends androidx.fragment.app.DialogFragment
        implements View.OnClickListener, SubtitleLanguageCallback, SubtitleSelectionCallback {
    public static final int STATE_IDLE = 0;
    public Dialog dialog;
    public Button languageButton;
    public Button searchButton;
    public ProgressBar progressBar;
    public AppCompatEditText queryEditText;
    /**
     * Maps language code to display name. The keys become the search's languages parameter, and
     * the values become the language button's label.
     */
    public LinkedHashMap selectedLanguages;
    public SubtitleDownloader searchClient;
    public ActivityVideoView activity;
    public long videoId;
    /**
     * Overwritten in onCreateDialog from ContentVideoView.buttonPlay, so it is true only if the
     * video was playing when the dialog opened.
     */
    public boolean wasPlaying = true;
    /**
     * Set in onDestroy so that a late showResults call does not touch views that are gone.
     */
    public boolean destroyed = false;
    /**
     * True makes updateDialogSize wrap the height; false gives the results list 85% of the screen
     * height.
     */
    public boolean wrapContent = true;
    /**
     * Null until a result is picked. Id 6 downloads this item, and OK stays disabled until it is
     * set.
     */
    public SubtitleFile subtitleItem;

    public SubtitleSearchDialog() {
    }

    /**
     * Display names are joined with a comma and a space, so English and French give "English,
     * French"; an empty map shows the all_languages string.
     */
    public final void updateLanguageLabel(LinkedHashMap linkedHashMap) {
        StringBuilder stringBuilder = new StringBuilder();
        for (String str : (Collection<String>) linkedHashMap.values()) {
            if (stringBuilder.length() > 0) {
                stringBuilder.append(",");
                stringBuilder.append(" ");
            }
            stringBuilder.append(str);
        }
        if (stringBuilder.length() == 0) {
            stringBuilder.append(this.activity.getString(R.string.all_languages));
        }
        this.languageButton.setText(stringBuilder.toString());
    }

    public final void updateDialogSize() {
        Resources resources = this.activity.getResources();
        // Each side is 85% of the display, so 1080×2340 pixels gives 918×1989.
        int width = (int) ((float) resources.getDisplayMetrics().widthPixels * 0.85f);
        int height = (int) ((float) resources.getDisplayMetrics().heightPixels * 0.85f);
        // While loading, the dialog wraps its content
        height = this.wrapContent ? -2 : height;
        if (this.dialog != null) {
            // -2 is ViewGroup.LayoutParams.WRAP_CONTENT. Before onCreateDialog has run, dialog is
            // null and nothing is resized.
            this.dialog.getWindow().setLayout(width, height);
        }
    }

    @Override
    public final void onDestroy() {
        this.resumed = true;
        this.destroyed = true;
        // Play state is restored only if this dialog changed it on opening.
        if (this.wasPlaying) {
            this.activity.applyPlayState(true);
        }
        this.searchClient.cancelled = true;
    }

    @Override
    public final Dialog onCreateDialog(Bundle bundle) {
        this.activity = (ActivityVideoView) this.getHost();
        this.dialog = new Dialog(this.activity, R.style.Theme_Dialog_Controller);
        this.dialog.setContentView(R.layout.dialog_search_subtitles);
        ((Button) this.dialog.findViewById(R.id.button_open_web))
                .setOnClickListener(new SubtitleDialogClickListener(this, 0));
        // The assignment records the current play state, and the player is paused only when it was
        // playing.
        if (this.wasPlaying = ContentVideoView.buttonPlay) {
            this.activity.applyPlayState(false);
        }
        this.queryEditText = (AppCompatEditText) this.dialog.findViewById(R.id.edit_text_query);
        String title = "";
        BaseBundle arguments = this.arguments;
        if (arguments != null) {
            // A missing title falls back to "", which leaves the query empty.
            title = arguments.getString("title", "");
            this.videoId = arguments.getLong("id_video");
        }
        // The text after the last dot is dropped: "movie.mkv" becomes "movie", "a.b.mp4" becomes
        // "a.b", and a title with no dot stays whole.
        int index = title.lastIndexOf(".");
        String title2 = title;
        if (index >= 0) {
            title2 = title.substring(0, index);
        }
        this.searchClient = new SubtitleDownloader(this.activity, this);
        this.queryEditText.setText(title2);
        this.languageButton = (Button) this.dialog.findViewById(R.id.button_language);
        this.languageButton.setOnClickListener(new SubtitleDialogClickListener(this, 1));
        ((Button) this.dialog.findViewById(R.id.button_cancel))
                .setOnClickListener(new SubtitleDialogClickListener(this, 2));
        this.searchButton = (Button) this.dialog.findViewById(R.id.button_search);
        this.searchButton.setOnClickListener(new SubtitleDialogClickListener(this, 3));
        this.selectedLanguages = new LinkedHashMap();
        AppPreferences appPreferences = AppPreferences.getInstance(this.requireContext());
        String savedLanguages = appPreferences.prefs.getString("country_language", null);
        // all_language means no filter: the map stays empty, the label shows all languages and the
        // search omits the languages parameter.
        boolean equals = "all_language".equals(savedLanguages);

        if (!equals) {
            if (!TextUtils.isEmpty(savedLanguages)) {
                try {
                    // The saved value is a JSON array of objects such as
                    // {"language":"en","display_language":"English"}, which adds en mapped to
                    // English. On a parse error, entries read before it are kept and the error is
                    // reported.
                    JSONArray jsonArray = new JSONArray(savedLanguages);
                    for (int i = 0; i < jsonArray.length(); ++i) {
                        String displayLanguage, language;
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        displayLanguage = jsonObject.getString("display_language");
                        language = jsonObject.getString("language");
                        this.selectedLanguages.put(language, displayLanguage);
                    }
                } catch (Exception jsonException) {
                    report.ErrorReporter.getInstance().report(jsonException);
                }
            }
            // Fall back to the device language when nothing was saved
            if (this.selectedLanguages.size() == 0) {
                // A device language such as de is added only if LanguageCatalog knows it;
                // otherwise the map stays empty and all languages are used.
                String deviceLanguage = Locale.getDefault().getLanguage().toLowerCase();
                LinkedHashMap map = LanguageCatalog.getLanguages();
                if (map.containsKey(deviceLanguage)) {
                    this.selectedLanguages.put(deviceLanguage, (String) map.get(deviceLanguage));
                }
            }
        }
        this.updateLanguageLabel(this.selectedLanguages);
        return this.dialog;
    }

    @Override
    public final void onClick(View view) {
    }

    // A search result was picked: it is what OK downloads, so OK is enabled.
    @Override
    public final void onSubtitleSelected(SubtitleFile item) {
        this.subtitleItem = item;
        this.searchButton.setAlpha(1.0f);
        this.searchButton.setEnabled(true);
    }

    @Override
    public final void onConfigurationChanged(Configuration configuration) {
        this.resumed = true;
        // Sizes are recomputed from the new display metrics, so after rotation the dialog again
        // takes 85% of each side.
        this.updateDialogSize();
    }

    public final void showResults(ArrayList results) {
        // A search reply can arrive after the dialog is destroyed, and returning here avoids
        // touching its views.
        if (this.destroyed) {
            return;
        }
        this.progressBar.setVisibility(View.GONE);
        // Only a non-empty list shows the list layout; null, which the empty-query path sends, or
        // an empty list shows the toast and dismisses.
        if (results != null && results.size() != 0) {
            this.dialog.setContentView(R.layout.layout_dialog_list_subtitle);
            this.setCancelable(false);
            ((Button) this.dialog.findViewById(R.id.button_cancel))
                    .setOnClickListener(new SubtitleDialogClickListener(this, 5));
            this.searchButton = (Button) this.dialog.findViewById(R.id.button_ok);
            this.searchButton.setOnClickListener(new SubtitleDialogClickListener(this, 6));
            // OK starts dimmed and disabled, and onSubtitleSelected turns it on.
            this.searchButton.setAlpha(0.3f);
            this.searchButton.setEnabled(false);
            this.wrapContent = false;
            ((TextView) this.dialog.findViewById(R.id.text_title))
                    .setText(this.activity.getString(R.string.subtitles) + " ("
                            + String.format(Locale.getDefault(), "%d", results.size()) + ")");
            this.updateDialogSize();
            SubtitleAdapter adapter = new SubtitleAdapter(this.activity, results, this);
            RecyclerView recyclerView = (RecyclerView) this.dialog.findViewById(R.id.recyclerView);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(1);
            recyclerView.setLayoutManager(linearLayoutManager);
            recyclerView.setAdapter(adapter);
        } else {
            Resources resources = this.activity.getResources();
            Toast.makeText(this.activity, resources.getString(R.string.no_subtitles_found), Toast.LENGTH_SHORT).show();
            this.dismiss();
        }
    }
}
