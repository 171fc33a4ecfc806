/*
 * Updates the premium screen held in owner.e, which is cast to PremiumActivity and skipped when
 * null; BillingFlowLauncher.onConnected posts it in mode 1. Mode 0 hides the progress bar and
 * shows a short toast that no premium was found to restore. Any other mode sets
 * FileCleanupHost.premiumUnlocked, hides the purchase controls, shows bodyText and calls
 * onPremiumPurchased.
 */
package app.premium.billing;

import android.widget.Toast;

import com.google.android.gms.internal.ads.go1;
import com.cytatia.versionpremium.PremiumActivity;
import com.cytatia.videoplayer.R;

public final class PremiumUiUpdate implements Runnable {
    public final int mode;
    public final go1 owner;

    public PremiumUiUpdate(go1 owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                // owner.e is read when the task runs, not when it is posted, so clearing it in
                // between turns the task into a no-op.
                PremiumView callback = this.owner.e;
                if (callback != null) {
                    PremiumActivity activity = (PremiumActivity) callback;
                    activity.progressBar.setVisibility(8);
                    Toast.makeText(activity, activity.getString(R.string.cytatia_library_version_premium_restore_no_premium_found_to_restore), 0).show();
                    return;
                }
                return;
            default:
                PremiumView callback2 = this.owner.e;
                if (callback2 != null) {
                    PremiumActivity activity2 = (PremiumActivity) callback2;
                    FileCleanupHost.premiumUnlocked = true;
                    activity2.contentLayout.setVisibility(8);
                    activity2.progressBar.setVisibility(8);
                    activity2.buyButton.setVisibility(8);
                    activity2.restorePurchasesButton.setVisibility(8);
                    activity2.bodyText.setVisibility(0);
                    activity2.priceText.setVisibility(8);
                    activity2.onPremiumPurchased();
                    return;
                }
                return;
        }
    }
}
