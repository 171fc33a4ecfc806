// Stand-in for the user-consent SDK's consent-form loader (R8 name k_2). Consent is never
// required, so there is no form to load: the failure listener is told so.
package b7;

import app.results.BillingResult;
import app.settings.ResultCallback;

public final class k_2 {
    /** Loads the consent form: success gets the form, failure gets the error. */
    public void a(Object onLoaded, Object onFailure) {
        ((ResultCallback) onFailure).onResult(new BillingResult(1));
    }
}
