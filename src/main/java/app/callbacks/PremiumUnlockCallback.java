/*
 * Records unlocks for the theme screen in app preferences, then refreshes the screen's list so the
 * new state shows. A premium result sets one app-wide flag, and only on success. h() unlocks just
 * the theme the activity currently has selected.
 */
package app.callbacks;

import app.core.AppPreferences;
import app.premium.billing.PremiumCallback;
import com.cytatia.videoplayer.activity.ActivityTheme;
import s5.m_2;
import androidx.recyclerview.widget.RecyclerView;

public final class PremiumUnlockCallback implements PremiumCallback, m_2 {
    public final ActivityTheme theme;

    public PremiumUnlockCallback(ActivityTheme activityTheme) {
        this.theme = activityTheme;
    }

    @Override // app.premium.billing.PremiumListener
    public final void onPremiumResult(boolean purchased) {
        int defaultValue = ActivityTheme.DEFAULT_VALUE;
        ActivityTheme activityTheme = this.theme;
        // A false result leaves both preferences and the list unchanged.
        if (purchased) {
            AppPreferences.getInstance(activityTheme).edit().putBoolean("app_premium", true).apply();
            // The adapter may not exist yet, so the refresh is skipped when it is null.
            RecyclerView.Adapter themeAdapter = activityTheme.themeAdapter;
            if (themeAdapter != null) {
                themeAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public final void h() {
        ActivityTheme activityTheme = this.theme;
        // The key comes from the selected theme number, so each theme is stored separately. For
        // example, theme 3 gives unlock_theme_3.
        int selectedTheme = activityTheme.selectedTheme;
        AppPreferences.getInstance(activityTheme).edit().putBoolean("unlock_theme_" + selectedTheme, true).apply();
        activityTheme.themeAdapter.notifyDataSetChanged();
    }
}
