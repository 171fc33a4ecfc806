/*
 * Handles the consent form load for the settings screen. A failed load shows a short toast; a
 * successful one shows the form at once, with a callback that does nothing afterwards.
 */
package app.core;

import android.app.Activity;
import android.widget.Toast;

import com.cytatia.videoplayer.activity.ActivitySetting;

import app.results.BillingResult;
import app.settings.ItemCallback;
import app.settings.ResultCallback;
import app.userconsent.ConsentForm;

public final class ConsentFormCallbacks implements ItemCallback, ResultCallback {
    public final Activity activity;

    public ConsentFormCallbacks(ActivitySetting activity) {
        this.activity = activity;
    }

    @Override
    public final void onResult(BillingResult loadError) {
        // Duration 0 is Toast.LENGTH_SHORT, and the error details are not shown.
        Toast.makeText(activity, "Consent management form loading error", 0).show();
    }

    @Override
    public final void onItem(ConsentForm consentForm) {
        consentForm.show(activity, new NoOpConsentCallback());
    }
}
