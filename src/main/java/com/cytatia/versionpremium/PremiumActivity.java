/*
 * Builds a themed premium-upgrade screen from Intent extras: text, buy-text, accent and background
 * colors, an optional background resource, a product id and a list of feature rows. Any color
 * extra left at 0 is replaced with a library default. onCreate inflates one row per PremiumItem
 * and tints the icons, buttons and spinner. It builds the title from the app label, creates the
 * billing manager with this activity as both context and view, and wires the buy, restore and
 * cancel buttons to PremiumClickListener. When a purchase is reported, the manager's premium flag
 * is broadcast inside the app's own package; onDestroy tears down the manager's billing client and
 * clears the reference.
 */
package com.cytatia.versionpremium;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.android.gms.internal.ads.go1;
import com.cytatia.videoplayer.R;

import androidx.core.content.ContextCompat;


import navigation.BackPressCallback;

import androidx.appcompat.app.ActionBar;

import appcompat.BaseActivity;

import app.premium.billing.PremiumClickListener;
import app.premium.billing.PremiumItem;
import app.premium.billing.PremiumView;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;

import app.core.q_2;

import y2.b_2;
import y2.p_2;

public class PremiumActivity extends BaseActivity implements PremiumView {
    /**
     * Zero doubles as "not supplied", because getInt returns it for a missing key, so a caller
     * cannot deliberately pass a fully transparent black (0x00000000) color.
     */
    public static final int DEFAULT_COLOR = 0;
    public Button buyButton;
    public LinearLayout contentLayout;
    public TextView bodyText, priceText;
    public ProgressBar progressBar;
    public Button restorePurchasesButton;
    /**
     * Created near the end of onCreate; sendPremiumUpdate reads its field a and onDestroy
     * dereferences it, so both rely on onCreate having completed.
     */
    public go1 billingManager;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cytatia_library_version_premium_activity_premium);
        contentLayout = findViewById(R.id.content_item);
        ImageView iconView = findViewById(R.id.icon_view);
        TextView titleText = findViewById(R.id.text_title);
        bodyText = findViewById(R.id.text_body);
        priceText = findViewById(R.id.text_Pirce);
        buyButton = findViewById(R.id.button_by);
        restorePurchasesButton = findViewById(R.id.restore_purchases);
        View background = findViewById(R.id.background);
        ImageButton buttonCancel = findViewById(R.id.button_cancel);

        // The activity must be started with an extras Bundle: without one, getExtras returns null
        // and the first getInt below throws.
        Bundle extras = getIntent().getExtras();
        int textColor = extras.getInt("color_text", DEFAULT_COLOR);
        int textBuyColor = extras.getInt("color_text_buy", DEFAULT_COLOR);
        int colorAccent = extras.getInt("color_accent", DEFAULT_COLOR);
        int bgResource = extras.getInt("background", DEFAULT_COLOR);
        int bgColor = extras.getInt("color_background", DEFAULT_COLOR);
        String appId = extras.getString("product_id");

        // Each item supplies an icon resource and a string resource id; a null or empty list adds
        // no rows to contentLayout.
        ArrayList<PremiumItem> itemText = extras.getParcelableArrayList("item_text");

        // Fall back to the library's default colors when none are passed in
        if (textColor == DEFAULT_COLOR)
            textColor = ContextCompat.getColor(this, R.color.cytatia_library_version_premium_color_text);
        if (textBuyColor == DEFAULT_COLOR)
            textBuyColor = ContextCompat.getColor(this, R.color.cytatia_library_version_premium_color_text_buy);
        if (colorAccent == DEFAULT_COLOR)
            colorAccent = ContextCompat.getColor(this, R.color.cytatia_library_version_premium_color_accent);
        if (bgColor == DEFAULT_COLOR)
            bgColor = ContextCompat.getColor(this, R.color.cytatia_library_version_premium_color_background);

        ActionBar mActionBar = getSupportActionBar();
        if (mActionBar != null) {
            mActionBar.setDisplayHomeAsUpEnabled(true);
            mActionBar.setDisplayShowTitleEnabled(false);
        }

        if (itemText != null && itemText.size() > 0) {
            for (PremiumItem item : itemText) {
                View view = LayoutInflater.from(this)
                        .inflate(R.layout.cytatia_library_version_premium_item_text, contentLayout, false);
                // Replaces the inflated params so each row fills the container's width and is only
                // as tall as its content.
                view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                ImageView imageItem = view.findViewById(R.id.icon_item);
                imageItem.setImageResource(item.iconRes);
                imageItem.setColorFilter(textColor);
                TextView textItem = view.findViewById(R.id.text_item);
                textItem.setText(getString(item.textRes));
                textItem.setTextColor(textColor);
                contentLayout.addView(view);
            }
        }

        iconView.setColorFilter(colorAccent);
        iconView.startAnimation(AnimationUtils.loadAnimation(this, R.anim.cytatia_library_version_premium_icon));

        // A nonzero drawable resource wins over the plain color, but bgColor still colors the
        // status bar either way.
        if (bgResource != DEFAULT_COLOR)
            background.setBackgroundResource(bgResource);
        else
            background.setBackgroundColor(bgColor);

        Window window = getWindow();
        window.setStatusBarColor(bgColor);
        priceText.setTextColor(colorAccent);
        priceText.setTextColor(colorAccent);
        bodyText.setTextColor(textColor);
        StringBuilder sb = new StringBuilder();
        PackageManager packageManager = getApplicationContext().getPackageManager();
        ApplicationInfo applicationInfo = null;
        try {
            applicationInfo = packageManager.getApplicationInfo(getPackageName(), 0);
        } catch (final PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Falls back to the literal "Version" only when the package lookup failed; for example, an
        // app labelled "Player" gets the title "Player Premium".
        final String title = (String) ((applicationInfo != null) ? packageManager.getApplicationLabel(applicationInfo) : "Version");
        String justTitle = sb.append(title).append(" Premium").toString();
        titleText.setText(justTitle);
        titleText.setTextColor(textColor);


        String textBuy = getString(R.string.cytatia_library_version_premium_buy) + " Premium";
        progressBar = findViewById(R.id.progressbar);
        progressBar.setVisibility(View.VISIBLE);
        // Receives this activity twice, as context and as the PremiumView it reports to, plus the
        // product id read from the extras; it is created while the spinner is visible.
        billingManager = new go1(this, this, appId);

        // getDrawable may return null, in which case the untinted resource is set instead;
        // SRC_ATOP keeps the button shape's alpha and fills it with the accent color.
        Drawable drawable = ContextCompat.getDrawable(this, R.drawable.cytatia_library_version_premium_bg_button_buy);
        if (drawable != null) {
            drawable.setColorFilter(new PorterDuffColorFilter(colorAccent, PorterDuff.Mode.SRC_ATOP));
            buyButton.setBackground(drawable);
        } else {
            buyButton.setBackgroundResource(R.drawable.cytatia_library_version_premium_bg_button_buy);
        }
        buyButton.setText(textBuy);
        buyButton.setTextColor(textBuyColor);
        // All three buttons share the listener class; the integer (0 buy, 1 restore, 2 cancel) is
        // what tells them apart.
        buyButton.setOnClickListener(new PremiumClickListener(this, 0));
        restorePurchasesButton.setTextColor(textColor);
        restorePurchasesButton.setOnClickListener(new PremiumClickListener(this, 1));
        buttonCancel.setColorFilter(textColor);
        buttonCancel.setOnClickListener(new PremiumClickListener(this, 2));

        Drawable p = progressBar.getIndeterminateDrawable();
        p.setColorFilter(new PorterDuffColorFilter(colorAccent, PorterDuff.Mode.SRC_ATOP));
        progressBar.setProgressDrawable(p);

        // Registered with this activity as lifecycle owner, so the dispatcher drops the callback
        // once the activity is destroyed.
        getOnBackPressedDispatcher().addCallback(this, new BackPressCallback(1, this, true));

    }

    /**
     * setPackage limits delivery to receivers in this app; the extra carries the manager's field a
     * as the current premium state.
     */
    public final void sendPremiumUpdate() {
        Intent intent = new Intent("library.action.update.PREMIUM");
        intent.setPackage(getApplication().getPackageName());
        intent.putExtra("premium", billingManager.a);
        sendBroadcast(intent);
    }

    // The purchase was found (PremiumUiUpdate mode 1): tell the waiting PremiumDialog.
    public final void onPremiumPurchased() {
        sendPremiumUpdate();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        go1 manager = this.billingManager;
        // Ends the billing client connection and releases its service binding and executor
        b_2 client = (b_2) manager.d;
        if (client != null) {
            client.f.C(q_2.L0(12));
            try {
                if (client.d != null) {
                    client.d.D();
                }
                if (client.h != null) {
                    p_2 connection = client.h;
                    // Both writes happen under connection.G, so another thread synchronizing on
                    // that lock sees both changes or neither.
                    synchronized (connection.G) {
                        connection.I = null;
                        connection.H = true;
                    }
                }
                // Unbinds only when both h and g are set; g is cleared below regardless, while h
                // is cleared only here.
                if (client.h != null && client.g != null) {
                    com.google.android.gms.internal.play_billing.p_2.d("BillingClient", "Unbinding from service.");
                    client.e.unbindService(client.h);
                    client.h = null;
                }
                client.g = null;
                ExecutorService executor = client.t;
                if (executor != null) {
                    // shutdownNow interrupts running tasks and discards queued ones; nulling the
                    // field makes a repeat teardown skip this step.
                    executor.shutdownNow();
                    client.t = null;
                }
            } catch (Exception e) {
                com.google.android.gms.internal.play_billing.p_2.f("BillingClient",
                        "There was an exception while ending connection!", e);
            } finally {
                // Runs in finally, so the client's field a ends at 3 even when a step above threw
                // and was logged.
                client.a = 3;
            }
        }
        // With d cleared, a later pass through this method finds a null client and skips the
        // teardown.
        manager.d = null;
    }
}
