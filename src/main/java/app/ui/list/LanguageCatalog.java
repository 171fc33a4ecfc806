/*
 * Builds, once per process, an ordered map from a fixed list of language codes to English display
 * names, and shows it as a checkable list whose ticks mirror the selected map. Each toggle updates
 * selected, redraws that one row and hands the whole selected map to listener. The listener
 * therefore receives the same live map object every time, not a snapshot.
 */
package app.ui.list;

import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.cytatia.videoplayer.R;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Locale;

import app.ui.LanguageSelectionListener;

/**
 * The subtitle languages of the online search (OpenSubtitles codes, lower case, with their
 * English names) and the multi-select list of the language picker (CountryDialog). selected maps
 * the chosen codes to their names; each row tap toggles one and tells listener.
 */
public final class LanguageCatalog extends RecyclerView.Adapter {
    private static final String[] CODES = {"sq", "ar", "hy", "eu", "be", "bn", "bs", "br", "bg", "my",
            "ca", "zh-cn", "zh-tw", "hr", "cs", "da", "nl", "en", "eo", "et", "fi", "fr", "gl", "ka",
            "de", "el", "he", "hi", "hu", "is", "id", "it", "ja", "kk", "km", "ko", "lv", "lt", "lb",
            "mk", "ms", "ml", "mn", "no", "fa", "pl", "pt-pt", "pt-br", "ro", "ru", "sr", "si", "sk",
            "sl", "es", "sw", "sv", "tl", "ta", "te", "th", "tr", "uk", "ur", "vi"};
    /**
     * Built on first use by getLanguages and shared by every instance.
     */
    private static LinkedHashMap<String, String> languages;

    public final LinkedHashMap selected = new LinkedHashMap();
    public LanguageSelectionListener listener;
    public final ArrayList<String> codes;

    public LanguageCatalog() {
        // Copies the keys once, so row positions follow CODES order; for example, position 0 is
        // "sq".
        codes = new ArrayList<>(getLanguages().keySet());
    }

    /** Language code -> English name, in catalog order. */
    public static LinkedHashMap getLanguages() {
        if (languages == null) {
            LinkedHashMap<String, String> map = new LinkedHashMap<>();
            for (String code : CODES) {
                // Region tags such as pt-br keep their region, so the display name reads like
                // "Portuguese (Brazil)".
                map.put(code, Locale.forLanguageTag(code).getDisplayName(Locale.ENGLISH));
            }
            languages = map;
        }
        return languages;
    }

    @Override
    public int getItemCount() {
        return codes.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(RecyclerView parent, int type) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_language, parent, false);
        return new ItemCheckViewHolder(this, view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        String code = codes.get(position);
        ItemCheckViewHolder h = (ItemCheckViewHolder) holder;
        h.checkBox.setText((String) getLanguages().get(code));
        h.checkBox.setChecked(selected.containsKey(code));
    }

    /** Row tap (ItemCheckViewHolder): adds or removes that language. */
    public final void toggle(int position) {
        // Ignores out-of-range positions such as -1 from a holder that is no longer bound to a
        // row.
        if (position < 0 || position >= codes.size()) {
            return;
        }
        String code = codes.get(position);
        if (selected.containsKey(code)) {
            selected.remove(code);
        } else {
            // Entries in selected follow tap order, not catalog order; for example, tapping fr and
            // then de gives {fr, de}.
            selected.put(code, getLanguages().get(code));
        }
        notifyItemChanged(position);
        if (listener != null) {
            listener.saveLanguages(selected);
        }
    }
}
