/*
 * Responds to ad events on the theme screen by clearing the activity's held ad. Y() also starts a
 * new load. X(), a0() and b0() do nothing.
 */
package app.callbacks;

import com.cytatia.videoplayer.activity.ActivityTheme;

import app.core.q_2;

public final class ThemeAdListener extends q_2 {
    public final ActivityTheme theme;

    public ThemeAdListener(ActivityTheme activityTheme) {
        this.theme = activityTheme;
    }

    @Override
    public final void Y() {
        ActivityTheme activityTheme = this.theme;
        // The old reference is dropped before loadAds() runs, so the finished ad is not kept.
        activityTheme.adLoader = null;
        activityTheme.loadAds();
    }

    @Override
    public final void X() {
    }

    @Override
    public final void Z() {
        this.theme.adLoader = null;
    }

    @Override
    public final void a0() {
    }

    @Override
    public final void b0() {
    }
}
