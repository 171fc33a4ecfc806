/*
 * Shows a language-choice list dialog sized to 85% of the screen, with a summary line of the
 * current choice. The constructor seeds the adapter's selected map from the country_language
 * preference, or from the device locale when nothing is stored, then renders the summary. The
 * adapter's listener is a mode-0 MultiClickListener, whose saveLanguages only calls updateSummary.
 */
package app.ui;

import android.app.Dialog;
import android.content.res.Resources;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cytatia.videoplayer.R;
import com.cytatia.videoplayer.activity.ActivityVideoView;

import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Locale;

import app.core.AppPreferences;
import app.ui.list.LanguageCatalog;

import org.json.JSONArray;
import org.json.JSONObject;

public final class CountryDialog extends Dialog {
    /**
     * Read by DialogClickListener on OK and cast to MultiClickListener there, so it must hold one
     * before OK is tapped.
     */
    public LanguageSelectionListener selection;
    public final LanguageCatalog adapter;
    public final TextView summaryView;


    public CountryDialog(final ActivityVideoView activity) {
        super(activity, R.style.Theme_Dialog_Controller);
        this.setContentView(R.layout.layout_dialog_country);
        Resources resources = activity.getResources();
        // 85% of each screen dimension, truncated; a 1080 px wide screen gives 918.
        int w = (int) (resources.getDisplayMetrics().widthPixels * 0.85f);
        int h = (int) (resources.getDisplayMetrics().heightPixels * 0.85f);
        this.getWindow().setLayout(w, h);

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        adapter = new LanguageCatalog();
        recyclerView.setLayoutManager(new LinearLayoutManager(1));
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
        summaryView = (TextView) findViewById(R.id.language);

        Button button = (Button) findViewById(R.id.button_cancel);
        button.setOnClickListener(new DialogClickListener(this, 0));

        button = (Button) findViewById(R.id.button_ok);
        button.setOnClickListener(new DialogClickListener(this, 1));
        adapter.listener = new MultiClickListener(this, 0);

        String language_country = AppPreferences.getInstance(this.getContext()).prefs.getString("country_language", null);
        LinkedHashMap languages = adapter.selected;
        // The all_language marker leaves the map empty, so the summary shows the all-languages
        // text and the locale default is skipped.
        if (!"all_language".equals(language_country)) {
            if (!TextUtils.isEmpty(language_country)) {
                try {
                    JSONArray jsonArray = new JSONArray(language_country);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject idPair = jsonArray.getJSONObject(i);
                        String language = idPair.getString("display_language");
                        languages.put(idPair.getString("language"), language);
                    }
                } catch (Exception e) {
                    // A parse error is reported; entries read before it stay in the map.
                    report.ErrorReporter.getInstance().report(e);
                }
            }
            // Empty after a null, empty or unparseable preference: if the catalog has the device
            // language code, such as de, it becomes the only selection.
            if (languages.size() == 0) {
                String code = Locale.getDefault().getLanguage().toLowerCase();
                LinkedHashMap languageList = LanguageCatalog.getLanguages();
                if (languageList.containsKey(code))//default
                    languages.put(code, (String) languageList.get(code));
            }
        }

        updateSummary(languages);

    }

    /**
     * Joins display names in map order with a comma and space, so {en: English, fr: French} gives
     * English, French; an empty map shows the all_languages string.
     */
    public final void updateSummary(LinkedHashMap languages) {
        StringBuilder name = new StringBuilder();
        Collection collection = languages.values();
        Iterator i = collection.iterator();
        while (i.hasNext()) {
            String s = (String) i.next();
            if (name.length() > 0) {
                name.append(",");
                name.append(" ");
            }
            name.append(s);
        }
        if (name.length() == 0) name.append(this.getContext().getString(R.string.all_languages));
        summaryView.setText(name.toString());
    }
}
