/*
 * Receives the result of an app-open ad request and writes it into AppOpenManager. Both outcomes
 * clear isShowingAd, which loadAd uses as its request-in-flight flag.
 */
package app.core;

import com.google.android.gms.internal.ads.ka_2;

import java.util.Date;

import app.adcallbacks.LoadCallback;
import app.adload.LoadError;

public final class AppOpenLoadCallback extends LoadCallback {
    public final AppOpenManager manager;

    @Override
    public final void onAdFailedToLoad(LoadError error) {
        manager.isShowingAd = false;
    }

    @Override
    public final void onAdLoaded(Object obj) {
        ka_2 ad = (ka_2) obj;
        AppOpenManager appOpenManager = manager;
        appOpenManager.appOpenAd = ad;
        // Load time in milliseconds since the epoch; isAdAvailable measures the four-hour
        // freshness from it.
        appOpenManager.loadTime = new Date().getTime();
        appOpenManager.isShowingAd = false;
    }

    public AppOpenLoadCallback(AppOpenManager appOpenManager) {
        this.manager = appOpenManager;
    }
}
