// Stand-in for the Play Billing BillingClient (R8 name b_2). Billing is not rebuilt: there is no
// store behind it, so it answers unpaid. The connection succeeds, product queries end with "item
// unavailable", purchase queries find no purchases, and a purchase flow ends cancelled by the user
// with no purchase.
package y2;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import app.results.BillingResult;

import com.google.android.gms.internal.measurement.q4_2;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.function.BiConsumer;
import java.util.function.Consumer;

public class b_2 {
    static final BillingResult OK = new BillingResult(0);
    static final BillingResult USER_CANCELED = new BillingResult(1);
    static final BillingResult ITEM_UNAVAILABLE = new BillingResult(4);

    /** Connection state: 0 disconnected, 1 connecting, 2 connected, 3 closed. */
    public int a;
    /** Purchase broadcast receivers; none are registered here. */
    public final Receivers d = new Receivers();
    public final Context e;
    /** Billing log; nothing is recorded or sent. */
    public final q4_2 f = new q4_2(null);
    /** Bound billing service; never bound here. */
    public Object g;
    public p_2 h;
    /** Product details queries supported. */
    public boolean p;
    public ExecutorService t;

    private final BiConsumer<BillingResult, List<Object>> purchasesUpdated;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public b_2(Context context, BiConsumer<BillingResult, List<Object>> purchasesUpdated) {
        this.e = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.purchasesUpdated = purchasesUpdated;
    }

    /** Connects and reports OK on the main thread. */
    public void startConnection(Consumer<BillingResult> setupFinished) {
        a = 2;
        p = true;
        handler.post(() -> setupFinished.accept(OK));
    }

    /** Reports no purchases, on the main thread. */
    public void queryPurchasesAsync(String productType, BiConsumer<BillingResult, List<Object>> listener) {
        handler.post(() -> listener.accept(a() ? OK : q_2.j, new ArrayList<>()));
    }

    /** The flow ends unpaid: the purchases listener hears "user cancelled" with no purchases. */
    public BillingResult launchBillingFlow(Activity activity, f_2 params) {
        if (!a()) {
            return q_2.j;
        }
        if (purchasesUpdated != null) {
            handler.post(() -> purchasesUpdated.accept(USER_CANCELED, null));
        }
        return OK;
    }

    public boolean a() {
        return a == 2;
    }

    public Handler b() {
        return handler;
    }

    /** The answer when a call could not be sent: no such product while connected. */
    public BillingResult d() {
        return (a == 0 || a == 3) ? q_2.j : ITEM_UNAVAILABLE;
    }

    /** No store service takes the call, so nothing is started (null). */
    public Future<?> f(Callable<?> call, long timeoutMillis, Runnable onTimeout, Handler callbackHandler) {
        return null;
    }

    /** Stand-in for the purchase broadcast manager. */
    public static final class Receivers {
        /** Unregisters the purchase receivers; none are registered. */
        public void D() {
        }
    }
}
