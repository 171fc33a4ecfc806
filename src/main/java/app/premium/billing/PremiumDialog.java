package app.premium.billing;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;

import com.cytatia.versionpremium.PremiumActivity;

import receivers.DispatchReceiver;

/**
 * Opens the premium screen with the given extras (colors, "item_text", "product_id") and waits
 * for its library.action.update.PREMIUM broadcast; receiver kind 17 unregisters itself, clears
 * receiver and passes the "premium" extra to callback.
 */
public final class PremiumDialog {
    public final Activity activity;
    public final Bundle extras;
    public final PremiumCallback callback;
    public DispatchReceiver receiver;

    public PremiumDialog(Activity activity, Bundle extras, PremiumCallback callback) {
        this.activity = activity;
        this.extras = extras;
        this.callback = callback;
    }

    public final void show() {
        if (receiver == null) {
            receiver = new DispatchReceiver(17, this);
            IntentFilter filter = new IntentFilter("library.action.update.PREMIUM");
            // The broadcast is sent with setPackage, so the receiver need not be exported.
            if (Build.VERSION.SDK_INT >= 33) {
                activity.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                activity.registerReceiver(receiver, filter);
            }
        }
        Intent intent = new Intent(activity, PremiumActivity.class);
        intent.putExtras(extras);
        activity.startActivity(intent);
    }
}
