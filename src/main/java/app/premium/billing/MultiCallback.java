/*
 * Routes UI, billing, wake-lock and permission callbacks through one object whose target is cast
 * to a different type depending on the method. onProgressChanged, onMaxChanged and onMinChanged
 * switch on kind: 3 drives a VolumeBrightnessDialog, 5 a SubtitleStyleFragment, and other values
 * make progress and min changes drive a MediaControllerView. queryProductDetails, setWakeLockHeld
 * and the two dialog handlers ignore kind and cast target straight to a go1 manager, a WakeLock or
 * a SplashActivity. The creator must pair each target with the methods it will call, since a
 * mismatch throws ClassCastException.
 */
package app.premium.billing;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.PowerManager;
import android.support.v4.media.session.h0_2;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.widget.j_2;

import cc.m_2;

import com.google.android.gms.internal.ads.go1;
import com.google.android.gms.internal.measurement.q4_2;
import com.google.android.gms.internal.play_billing.e_2;
import com.google.android.gms.internal.play_billing.p_2;
import com.cytatia.videoplayer.activity.SplashActivity;
import com.cytatia.videoplayer.service.ServiceMedia;

import app.core.AppPreferences;
import app.core.BitmapUtils;
import app.dialog.SubtitleStyleFragment;
import app.dialog.VolumeBrightnessDialog;
import app.ui.ConfirmCallback;
import app.ui.DefaultDialog;
import app.ui2.MediaControllerView;
import app.ui2.ProgressCallback;
import app.ui2.SeekCallback;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.concurrent.TimeUnit;

import y2.b_2;
import app.results.BillingResult;
import y2.k_2;
import y2.l_2;
import y2.n_2;
import y2.q_2;

public final class MultiCallback implements ConfirmCallback, ProgressCallback, SeekCallback {
    /**
     * Public and mutable, so changing it after construction switches which branch the three
     * switch-based callbacks take.
     */
    public int kind;
    public final Object target;

    public MultiCallback(int kind, Object obj) {
        this.kind = kind;
        this.target = obj;
    }

    @Override
    public final void onProgressChanged(int i) {
        switch (this.kind) {
            case 3:
            case 5:
                return;
            default:
                MediaControllerView controllerView = (MediaControllerView) this.target;
                // Cancels the pending hideRunnable; onMinChanged with the same kind posts it again
                // 5000 ms later.
                controllerView.removeCallbacks(controllerView.hideRunnable);
                return;
        }
    }

    /**
     * Acts only when result.b is 0. It builds one "inapp" product from the id in billing.c, checks
     * it, and asks the client in billing.d for its details, with a BillingFlowLauncher around the
     * same manager receiving the outcome. Each failure path logs through client.f and then calls
     * the launcher with a fixed result and an empty list, which onProductDetails ignores.
     */
    public final void queryProductDetails(BillingResult result) {
        if (result.b == 0) {
            go1 billing = (go1) this.target;
            billing.getClass();
            ArrayList arrayList = new ArrayList();
            k_2 productBuilder = new k_2();
            String productId = (String) billing.c;
            productBuilder.b = productId;
            productBuilder.c = "inapp";
            // The id is assigned to the builder before this check, but a null id still throws
            // before any request is made.
            if (productId == null) {
                throw new IllegalArgumentException("Product id must be provided.");
            }
            arrayList.add(new l_2(productBuilder));
            android.support.v4.media.f_2 queryBuilder = new android.support.v4.media.f_2((text.StringUtils) null);
            if (!arrayList.isEmpty()) {
                HashSet hashSet = new HashSet();
                Iterator it = arrayList.iterator();
                while (it.hasNext()) {
                    l_2 productParams = (l_2) it.next();
                    if (!"play_pass_subs".equals(productParams.b)) {
                        hashSet.add(productParams.b);
                    }
                }
                // The single product has type "inapp", so the set holds one entry and this check
                // passes; "play_pass_subs" products would be left out of the set.
                if (hashSet.size() > 1) {
                    throw new IllegalArgumentException("All products should be of the same product type.");
                }
                queryBuilder.H = e_2.x(arrayList);
                h0_2 queryParams = new h0_2(queryBuilder);
                b_2 client = (b_2) billing.d;
                BillingFlowLauncher query = new BillingFlowLauncher(billing);
                // The checks run in order: client.a() false logs createBillingLog(2, 7, q_2.j);
                // otherwise client.p false logs a warning and (20, 7, q_2.o); otherwise client.f
                // gets an n_2 and a j_2 that both hold the launcher, and only a null return logs
                // (25, 7, client.d()).
                if (!client.a()) {
                    q4_2 logger = client.f;
                    BillingResult notReady = q_2.j;
                    logger.A(BitmapUtils.createBillingLog(2, 7, notReady));
                    query.onProductDetails(notReady, new ArrayList());
                } else if (!client.p) {
                    p_2.e("BillingClient", "Querying product details is not supported.");
                    q4_2 logger2 = client.f;
                    BillingResult unsupported = q_2.o;
                    logger2.A(BitmapUtils.createBillingLog(20, 7, unsupported));
                    query.onProductDetails(unsupported, new ArrayList());
                } else if (client.f(new n_2(client, queryParams, query, 3), 30000, new j_2(client, query, 15, 0), client.b()) == null) {
                    BillingResult failure = client.d();
                    client.f.A(BitmapUtils.createBillingLog(25, 7, failure));
                    query.onProductDetails(failure, new ArrayList());
                }
            } else {
                throw new IllegalArgumentException("Product list cannot be empty.");
            }
        }
    }

    @Override
    public final void onMaxChanged(int i) {
        switch (this.kind) {
            case 3:
                VolumeBrightnessDialog dialog = (VolumeBrightnessDialog) this.target;
                int i2 = VolumeBrightnessDialog.DEFAULT_MODE;
                Window window = dialog.activity.getWindow();
                WindowManager.LayoutParams attributes = window.getAttributes();
                // Scales i into the window's 0.0 to 1.0 brightness, e.g. i = 255 gives 1.0 and i =
                // 128 about 0.502, applied at once to the activity window.
                attributes.screenBrightness = ((float) i) / 255.0f;
                window.setAttributes(attributes);
                return;
            case 5:
                SubtitleStyleFragment fragment = (SubtitleStyleFragment) this.target;
                // Saves i under "background_subtitle" with apply(), then reapplies the subtitle
                // style to the video view with the fragment's current subtitleItems.
                AppPreferences.getInstance(fragment.activity).edit().putInt("background_subtitle", i).apply();
                ArrayList arrayList = fragment.subtitleItems;
                fragment.activity.videoView.setStyleSubtitle(arrayList);
                return;
            default:
                return;
        }
    }

    @Override
    public final void onMinChanged(int i) {
        switch (this.kind) {
            case 3:
                // Case 3 persists the same i / 255 ratio under "bright_screen" that onMaxChanged
                // applies to the window.
                AppPreferences.getInstance(((VolumeBrightnessDialog) this.target).activity).edit().putFloat("bright_screen", ((float) i) / 255.0f).apply();
                return;
            case 5:
                return;
            default:
                MediaControllerView controllerView = (MediaControllerView) this.target;
                controllerView.postDelayed(controllerView.hideRunnable, 5000);
                return;
        }
    }

    public final void setWakeLockHeld(boolean z) {
        PowerManager.WakeLock wakeLock = (PowerManager.WakeLock) this.target;
        // A null lock makes this a no-op; the isHeld() guards stop acquire or release from running
        // twice in a row, and with reference counting off a single release() drops the lock.
        if (wakeLock != null) {
            if (z && !((PowerManager.WakeLock) this.target).isHeld()) {
                ((PowerManager.WakeLock) this.target).acquire();
            } else if (!z && ((PowerManager.WakeLock) this.target).isHeld()) {
                ((PowerManager.WakeLock) this.target).release();
            }
        }
    }

    @Override
    public final void onPositive(DefaultDialog dialog) {
        dialog.cancel();
        ((SplashActivity) this.target).finish();
    }

    @Override
    public final void onNegative(DefaultDialog dialog) {
        boolean z;
        SplashActivity splashActivity = (SplashActivity) this.target;
        int requestCode = SplashActivity.DEFAULT_VALUE;
        splashActivity.getClass();
        // The permission checked depends on API level: 33 and up needs a rationale for
        // READ_MEDIA_VIDEO or READ_MEDIA_AUDIO, 30 to 32 uses READ_EXTERNAL_STORAGE, and older
        // levels WRITE_EXTERNAL_STORAGE.
        int i2 = Build.VERSION.SDK_INT;
        if (i2 >= 33) {
            if (!androidx.core.app.ActivityCompat.shouldShowRequestPermissionRationale(splashActivity, "android.permission.READ_MEDIA_VIDEO") && !androidx.core.app.ActivityCompat.shouldShowRequestPermissionRationale(splashActivity, "android.permission.READ_MEDIA_AUDIO")) {
                z = false;
            } else {
                z = true;
            }
        } else if (i2 >= 30) {
            z = androidx.core.app.ActivityCompat.shouldShowRequestPermissionRationale(splashActivity, "android.permission.READ_EXTERNAL_STORAGE");
        } else {
            z = androidx.core.app.ActivityCompat.shouldShowRequestPermissionRationale(splashActivity, "android.permission.WRITE_EXTERNAL_STORAGE");
        }
        // When no rationale applies, e.g. on API 34 with both media checks false, the app's
        // details settings screen opens through settingsLauncher; otherwise the permission is
        // requested again. The dialog is cancelled after either branch.
        if (!z) {
            Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
            intent.setData(Uri.fromParts("package", splashActivity.getPackageName(), (String) null));
            splashActivity.settingsLauncher.launch(intent);
        } else {
            splashActivity.requestStoragePermission();
        }
        dialog.cancel();
    }

    public MultiCallback(TimeUnit timeUnit) {
        // Delegates to the m_2 constructor, so the result has kind 7 and the new m_2 as target;
        // the no-argument constructor uses MINUTES.
        this(new m_2(bc.f_2.h, checkTimeUnit(timeUnit)));
    }

    public MultiCallback() {
        this(TimeUnit.MINUTES);
    }

    public MultiCallback(ServiceMedia service) {
        this.kind = 1;
        // Gives kind 1 with a WakeLock target tagged with this class's name; reference counting is
        // turned off before the lock is ever acquired.
        PowerManager.WakeLock newWakeLock = ((PowerManager) service.getSystemService("power")).newWakeLock(536870913, MultiCallback.class.getName());
        this.target = newWakeLock;
        newWakeLock.setReferenceCounted(false);
    }

    public MultiCallback(m_2 m_2) {
        this.kind = 7;
        this.target = m_2;
    }

    // Null-checks the unit before the delegated constructor call.
    private static TimeUnit checkTimeUnit(TimeUnit timeUnit) {
        kotlin.jvm.internal.Intrinsics.checkNotNull(timeUnit, "timeUnit");
        return timeUnit;
    }
}
