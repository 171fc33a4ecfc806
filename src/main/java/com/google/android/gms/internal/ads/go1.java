package com.google.android.gms.internal.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import app.premium.billing.BillingFlowLauncher;
import app.premium.billing.MultiCallback;
import app.premium.billing.PremiumUiUpdate;
import app.premium.billing.PremiumView;
import app.results.BillingResult;

import java.util.List;

import y2.b_2;
import y2.f_2;

/**
 * Billing manager of the premium screen (PremiumActivity): connects the billing client, looks up
 * the product in c (MultiCallback.queryProductDetails, then BillingFlowLauncher keeps the flow
 * parameters in f and shows the price), buys and restores. An owned purchase sets a and posts
 * PremiumUiUpdate mode 1 (BillingFlowLauncher.onConnected); a restore that finds none posts mode 0.
 */
public final class go1 {
    // true once the premium product is owned; sent as the "premium" extra.
    public boolean a;
    // The product id (String).
    public Object c;
    // The billing client (y2.b_2); PremiumActivity.onDestroy ends it and clears this.
    public Object d;
    // The premium screen.
    public PremiumView e;
    // Purchase flow parameters of the product, once its details arrived.
    public f_2 f;
    // Main-thread Handler (Handler) the UI updates are posted to.
    public Object g;

    public go1(Activity activity, PremiumView view, String productId) {
        this.e = view;
        this.c = productId;
        this.g = new Handler(Looper.getMainLooper());
        b_2 client = new b_2(activity, this::onPurchasesUpdated);
        this.d = client;
        client.startConnection(result -> new MultiCallback(8, this).queryProductDetails(result));
    }

    // Purchases reported by the client after a purchase flow.
    public final void onPurchasesUpdated(BillingResult result, List<Object> purchases) {
        if (purchases != null && !purchases.isEmpty()) {
            new BillingFlowLauncher(this).onConnected(result);
        }
    }

    // Buy button: starts the purchase flow once the product details are known.
    public final void buy(Activity activity) {
        b_2 client = (b_2) d;
        if (client != null && f != null) {
            client.launchBillingFlow(activity, f);
        }
    }

    // Restore button: looks for an owned in-app purchase.
    public final void restore() {
        b_2 client = (b_2) d;
        if (client == null) {
            return;
        }
        client.queryPurchasesAsync("inapp", (result, purchases) -> {
            if (result.b == 0 && purchases != null && !purchases.isEmpty()) {
                new BillingFlowLauncher(this).onConnected(result);
            } else {
                ((Handler) g).post(new PremiumUiUpdate(this, 0));
            }
        });
    }
}
