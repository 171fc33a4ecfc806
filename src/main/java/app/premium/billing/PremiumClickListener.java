/*
 * Turns a tap on a premium-screen button into a billing call on the activity's billingManager, or
 * closes the screen, as chosen by the kind fixed at construction.
 */
package app.premium.billing;

import android.view.View;

import com.cytatia.versionpremium.PremiumActivity;

/**
 * The three buttons of the premium screen: 0 buy, 1 restore purchases, 2 close.
 */
public final class PremiumClickListener implements View.OnClickListener {
    public final PremiumActivity activity;
    public final int kind;

    public PremiumClickListener(PremiumActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                activity.billingManager.buy(activity);
                break;
            // Before the restore call starts, the progress bar is shown.
            case 1:
                activity.progressBar.setVisibility(View.VISIBLE);
                activity.billingManager.restore();
                break;
            // Any kind other than 0 or 1 closes the screen, not only kind 2.
            default:
                activity.finish();
                break;
        }
    }
}
