package app.ui;

import java.util.LinkedHashMap;

/**
 * Told about the chosen subtitle languages (code -> display name) of the language picker.
 */
public interface LanguageSelectionListener {
    void saveLanguages(LinkedHashMap languages);
}
