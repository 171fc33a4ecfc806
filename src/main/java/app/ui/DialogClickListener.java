/*
 * Handles the CountryDialog buttons: mode 0 only dismisses, leaving the stored preference
 * untouched. Any other mode passes the adapter's selected map itself, not a copy, to the dialog's
 * selection, which must be a MultiClickListener, and then dismisses.
 */
package app.ui;

import android.view.View;

import java.util.LinkedHashMap;

public final class DialogClickListener implements View.OnClickListener {
    public final int mode;
    public final CountryDialog dialog;

    @Override
    public final void onClick(View v) {
        switch (mode) {
            case 0: //Cancel
                dialog.dismiss();
                return;
            default: //Ok
                LanguageSelectionListener selection = dialog.selection;
                LinkedHashMap languages = dialog.adapter.selected;
                ((MultiClickListener) selection).saveLanguages(languages);
                dialog.dismiss();
                return;
        }
    }

    public DialogClickListener(CountryDialog dialog, int mode) {
        this.mode = mode;
        this.dialog = dialog;
    }
}
