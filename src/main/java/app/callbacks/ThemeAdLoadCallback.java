/*
 * Stores the outcome of an ad load on the theme activity. A loaded ad is kept in adLoader, and a
 * failed load sets that field to null.
 */
package app.callbacks;

import com.google.android.gms.internal.ads.ip;
import com.cytatia.videoplayer.activity.ActivityTheme;

import app.adload.LoadError;
import app.adcallbacks.LoadCallback;

public final class ThemeAdLoadCallback extends LoadCallback {
    public final ActivityTheme theme;

    public ThemeAdLoadCallback(ActivityTheme activityTheme) {
        this.theme = activityTheme;
    }

    @Override
    public final void onAdFailedToLoad(LoadError error) {
        this.theme.adLoader = null;
    }

    @Override
    public final void onAdLoaded(Object obj) {
        ActivityTheme activityTheme = this.theme;
        // The cast expects the loaded object to be an ip; any other type throws
        // ClassCastException.
        activityTheme.adLoader = (ip) obj;
    }
}
