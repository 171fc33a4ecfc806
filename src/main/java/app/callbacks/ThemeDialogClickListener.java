/*
 * Handles the two buttons of a dialog on the theme screen; both first cancel the dialog. Kind 0
 * opens a PremiumDialog with a PremiumUnlockCallback, listing two premium items (remove ads and
 * unlock all themes) along with a product id. Every other kind takes the activity's adLoader,
 * installs a ThemeAdListener on it, and then calls b with the activity and a
 * PremiumUnlockCallback.
 */
package app.callbacks;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import com.google.android.gms.internal.ads.ip;
import com.cytatia.videoplayer.R;
import com.cytatia.videoplayer.activity.ActivityTheme;

import java.util.ArrayList;

import app.premium.billing.PremiumDialog;
import app.premium.billing.PremiumItem;

public final class ThemeDialogClickListener implements View.OnClickListener {

    public final int kind;
    public final ActivityTheme theme;
    public final Dialog dialog;

    public ThemeDialogClickListener(ActivityTheme theme, Dialog dialog, int kind) {
        this.kind = kind;
        this.theme = theme;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        ActivityTheme activity;
        Dialog dialog;
        switch (kind) {
            case 0:
                activity = theme;

                dialog = this.dialog;
                dialog.cancel();

                // The items are shown in the order they are added: remove-ads first, then themes.
                ArrayList<PremiumItem> items = new ArrayList();
                PremiumUnlockCallback callback = new PremiumUnlockCallback(activity);
                PremiumItem item = new PremiumItem(R.drawable.cytatia_library_version_premium_ic_remove_ads, R.string.cytatia_library_version_premium_remove_all_ads);
                items.add(item);
                item = new PremiumItem(R.drawable.cytatia_library_version_premium_ic_theme, R.string.cytatia_library_version_premium_unlock_all_themes);
                items.add(item);

                Bundle bundle = new Bundle();
                // All five colour and background values are passed as 0.
                bundle.putInt("color_accent", 0);
                bundle.putInt("color_text", 0);
                bundle.putInt("color_background", 0);
                bundle.putInt("background", 0);
                bundle.putInt("color_text_buy", 0);
                bundle.putParcelableArrayList("item_text", items);
                bundle.putString("product_id", "com.cytatia.update.premium");
                PremiumDialog premiumDialog = new PremiumDialog(activity, bundle, callback);
                premiumDialog.show();
                break;
            default:
                activity = theme;

                dialog = this.dialog;
                dialog.cancel();

                ip loader = activity.adLoader;
                ThemeAdListener pListener = new ThemeAdListener(activity);
                // The listener is installed before b is called, so it is already in place when b
                // starts.
                loader.c.G = pListener;
                loader.b(activity, new PremiumUnlockCallback(activity));
                break;
        }
    }
}
