// Stand-in for the user-consent SDK's update-success listener (despite its name; R8 merged the
// app's lambda into it: kind 5 holds the consent component, ActivityDefault and its listener).
// Consent is never required, so after the update there is no consent form to load or show, and
// the form's dismissed step (the app's DeferredAdShower) runs at once.
package callbacks;

import android.app.Activity;

import app.callbacks.ActivityDefaultListener;
import app.core.DeferredAdShower;
import registry.ServiceRegistry;

public final class PurchaseCallback {
    private final Object registry;
    private final Object activity;
    private final Object listener;

    public PurchaseCallback(Object registry, Object activity, Object listener, int kind) {
        this.registry = registry;
        this.activity = activity;
        this.listener = listener;
    }

    public void onConsentInfoUpdateSuccess() {
        new DeferredAdShower((Activity) activity, (ServiceRegistry) registry, (ActivityDefaultListener) listener).execute();
    }
}
