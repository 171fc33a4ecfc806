// Stand-in for the user-consent SDK's update-success listener (despite its name). Consent is never
// required, so after the update there is no consent form to load or show.
package callbacks;

public final class PurchaseCallback {
    public PurchaseCallback(Object registry, Object activity, Object listener, int kind) {
    }

    public void onConsentInfoUpdateSuccess() {
    }
}
