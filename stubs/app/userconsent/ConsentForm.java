// Stand-in for the user-consent SDK's ConsentForm (R8 name b7.h_2). Never loaded here: consent is
// never required.
package app.userconsent;

import android.app.Activity;

import app.settings.Action;

public class ConsentForm {
    /** Shows the form; the stand-in has none, so the dismissal runs at once. */
    public void show(Activity activity, Action onDismissed) {
        onDismissed.execute();
    }
}
