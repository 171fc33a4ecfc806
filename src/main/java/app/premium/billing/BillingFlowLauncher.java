/*
 * Turns billing results for a go1 manager into state on that manager and into UI work posted to
 * the Handler held in its g field. onConnected, on a result whose b is 0, sets manager.a and posts
 * PremiumUiUpdate in mode 1. onProductDetails takes the first product of a successful, non-empty
 * list, builds and validates purchase-flow parameters from it, stores them in manager.f and then
 * posts a UiUpdateTask carrying that product's offer string. Both callbacks drop results with any
 * other b without effect.
 */
package app.premium.billing;

import android.os.Handler;
import android.text.TextUtils;

import com.google.android.gms.internal.ads.go1;
import com.google.android.gms.internal.ads.pv0;
import com.google.android.gms.internal.measurement.q4_2;
import com.google.android.gms.internal.play_billing.e_2;

import receivers.UiUpdateTask;

import java.util.ArrayList;
import java.util.Iterator;

import y2.d_2;
import y2.f_2;
import app.results.BillingResult;
import y2.h_2;
import y2.j_2;

public final class BillingFlowLauncher {
    /**
     * Shared with whoever built this launcher, and both callbacks read and write its fields;
     * MultiCallback.queryProductDetails creates one launcher per query around the same manager.
     */
    public final go1 manager;

    public BillingFlowLauncher(go1 manager) {
        this.manager = manager;
    }

    public final void onConnected(BillingResult result) {
        go1 billing = this.manager;
        billing.getClass();
        if (result.b == 0) {
            billing.a = true;
            ((Handler) billing.g).post(new PremiumUiUpdate(billing, 1));
        }
    }

    public final void onProductDetails(BillingResult result, ArrayList arrayList) {
        go1 billing = this.manager;
        billing.getClass();
        // A successful result with an empty list also returns quietly, so manager.f keeps whatever
        // it held before; MultiCallback passes empty lists on each of its failure paths.
        if (result.b == 0 && arrayList.size() > 0) {
            ArrayList arrayList2 = new ArrayList();
            q4_2 paramsBuilder = new q4_2((pv0) null);
            j_2 details = (j_2) arrayList.get(0);
            paramsBuilder.H = details;
            if (details.a() != null) {
                details.a().getClass();
                paramsBuilder.I = details.a().b;
            }
            if (((j_2) paramsBuilder.H) != null) {
                if (((String) paramsBuilder.I) != null) {
                    arrayList2.add(new d_2(paramsBuilder));
                    // arrayList3 holds just the one d_2 built above, so the type and package
                    // checks below compare that entry with itself.
                    ArrayList arrayList3 = new ArrayList(arrayList2);
                    int i = 0;
                    boolean hasProducts = !arrayList3.isEmpty();
                    if (!hasProducts) {
                        throw new IllegalArgumentException("Details of the products must be provided.");
                    } else {
                        d_2 productDetailsParams = (d_2) arrayList3.get(0);
                        int size = arrayList3.size();
                        for (int i2 = 0; i2 < size; i2++) {
                            d_2 productDetailsParams2 = (d_2) arrayList3.get(i2);
                            if (productDetailsParams2 == null) {
                                throw new IllegalArgumentException("ProductDetailsParams cannot be null.");
                            } else if (i2 != 0) {
                                j_2 productDetails = productDetailsParams2.a;
                                // A d value of "play_pass_subs" on the later entry exempts the
                                // pair from the same-type rule.
                                if (!productDetails.d.equals(productDetailsParams.a.d) && !productDetails.d.equals("play_pass_subs")) {
                                    throw new IllegalArgumentException("All products should have same ProductType.");
                                }
                            }
                        }
                        String optString = productDetailsParams.a.b.optString("packageName");
                        Iterator it = arrayList3.iterator();
                        while (it.hasNext()) {
                            d_2 productDetailsParams3 = (d_2) it.next();
                            if (!productDetailsParams.a.d.equals("play_pass_subs") && !productDetailsParams3.a.d.equals("play_pass_subs") && !optString.equals(productDetailsParams3.a.b.optString("packageName"))) {
                                throw new IllegalArgumentException("All products must have the same package name.");
                            }
                        }
                        f_2 flowParams = new f_2(i);
                        // c is true only when the first product's JSON has a non-empty
                        // packageName, since optString returns an empty string when the key is
                        // absent.
                        flowParams.c = hasProducts && !((d_2) arrayList3.get(0)).a.b.optString("packageName").isEmpty();
                        flowParams.a = null;
                        flowParams.b = null;
                        // TextUtils.isEmpty(null) is true, so i stays 0 and the condition below
                        // holds.
                        if (!TextUtils.isEmpty((CharSequence) null) || !TextUtils.isEmpty((CharSequence) null)) {
                            i = 1;
                        }
                        if (i == 0 || TextUtils.isEmpty((CharSequence) null)) {
                            e.j_2 updateParams = new e.j_2((pv0) null);
                            updateParams.J = null;
                            updateParams.H = 0;
                            updateParams.I = 0;
                            updateParams.K = null;
                            flowParams.e = updateParams;
                            flowParams.g = new ArrayList();
                            flowParams.d = true;
                            flowParams.f = e_2.x(arrayList3);
                            // The params are stored before the post, so they are already in
                            // manager.f when the Handler runs the task.
                            billing.f = flowParams;
                            // The task gets a().a of the first product, or an empty string when
                            // a() is null, together with the code 24.
                            h_2 offerDetails = ((j_2) arrayList.get(0)).a();
                            ((Handler) billing.g).post(new UiUpdateTask(billing, offerDetails != null ? offerDetails.a : "", 24));
                            return;
                        }
                        throw new IllegalArgumentException("Please provide Old SKU purchase information(token/id) or original external transaction id, not both.");
                    }
                } else {
                    throw new NullPointerException("offerToken is required for constructing ProductDetailsParams.");
                }
            } else {
                throw new NullPointerException("ProductDetails is required for constructing ProductDetailsParams.");
            }
        }
    }
}
