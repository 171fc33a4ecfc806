/*
 * Wraps one private SharedPreferences file that holds the player's settings and playback state,
 * reached through a lazily created shared instance. Getters read a key with a fixed fallback, and
 * each setter opens a fresh editor and applies it asynchronously. The theme, the background index
 * and four colors are read once into static caches and served from there afterward; no setter in
 * this class writes those keys or clears the caches. Several keys are built by appending a
 * caller's id or string to a fixed prefix.
 */
package app.core;

import android.content.Context;
import android.content.SharedPreferences;

import com.cytatia.videoplayer.R;

public final class AppPreferences {
    /**
     * -1 means not yet loaded; the first getBackgroundResId call fills it from "color_background",
     * and being static it is shared by every instance.
     */
    public static int backgroundIndexCache = -1;
    /**
     * The four color caches use 0 as not loaded, so a stored color whose int value is 0 is looked
     * up again on every call rather than cached.
     */
    public static int colorAccentCache;
    public static int colorBackgroundItemCache;
    public static int colorIconCache;
    public static int colorTextCache;
    public static int themeCache = -1;
    public static AppPreferences instance;
    public final Context context;
    public final SharedPreferences prefs;

    public AppPreferences(Context context) {
        this.context = context;
        // Mode 0 is Context.MODE_PRIVATE, so the file is readable only by this app.
        this.prefs = context.getSharedPreferences("data.videoplayer", 0);
    }

    public static AppPreferences getInstance(Context context) {
        if (instance == null) {
            // Storing the application context keeps the long-lived singleton from holding the
            // calling Activity; later calls ignore their context argument.
            instance = new AppPreferences(context.getApplicationContext());
        }
        return instance;
    }

    public final String getArtistPlay() {
        return this.prefs.getString("artist_play", null);
    }

    public final int getBackgroundResId() {
        int i;
        // Indices 1 to 12 pick the matching drawable; 0, a missing key or any other value falls to
        // background_0. For example, a stored 5 gives background_5, and 13 gives background_0.
        if (backgroundIndexCache == -1) {
            backgroundIndexCache = this.prefs.getInt("color_background", 0);
        }
        switch (backgroundIndexCache) {
            case 1:
                i = R.drawable.background_1;
                break;
            case 2:
                i = R.drawable.background_2;
                break;
            case 3:
                i = R.drawable.background_3;
                break;
            case 4:
                i = R.drawable.background_4;
                break;
            case 5:
                i = R.drawable.background_5;
                break;
            case 6:
                i = R.drawable.background_6;
                break;
            case 7:
                i = R.drawable.background_7;
                break;
            case 8:
                i = R.drawable.background_8;
                break;
            case 9:
                i = R.drawable.background_9;
                break;
            case 10:
                i = R.drawable.background_10;
                break;
            case 11:
                i = R.drawable.background_11;
                break;
            case 12:
                i = R.drawable.background_12;
                break;
            default:
                i = R.drawable.background_0;
                break;
        }
        return i;
    }

    public final float getBrightScreen() {
        return this.prefs.getFloat("bright_screen", 1.0f);
    }

    public final int getAccentColor() {
        if (colorAccentCache == 0) {
            // The resource color is only the fallback for a missing key; once loaded, the cached
            // value is returned until the static field is cleared.
            int defaultColor = androidx.core.content.ContextCompat.getColor(this.context, R.color.colorAccent);
            colorAccentCache = this.prefs.getInt("color_accent", defaultColor);
        }
        return colorAccentCache;
    }

    public final int getBackgroundItemColor() {
        if (colorBackgroundItemCache == 0) {
            int defaultColor = androidx.core.content.ContextCompat.getColor(this.context, R.color.color_background_item);
            colorBackgroundItemCache = this.prefs.getInt("color_background_item", defaultColor);
        }
        return colorBackgroundItemCache;
    }

    public final int getIconColor() {
        if (colorIconCache == 0) {
            int defaultColor = androidx.core.content.ContextCompat.getColor(this.context, R.color.color_icon);
            colorIconCache = this.prefs.getInt("color_icon", defaultColor);
        }
        return colorIconCache;
    }

    public final int getTextColor() {
        if (colorTextCache == 0) {
            int defaultColor = androidx.core.content.ContextCompat.getColor(this.context, R.color.color_text);
            colorTextCache = this.prefs.getInt("color_text", defaultColor);
        }
        return colorTextCache;
    }

    public final boolean isContinuePlaying() {
        return this.prefs.getBoolean("continue_playing", true);
    }

    public final long getIdVideoPlay() {
        return this.prefs.getLong("id_video_play", 0);
    }

    public final String getPasswordVideoLock() {
        return this.prefs.getString("password_video_lock", null);
    }

    public final int getPositionPlaylist() {
        return this.prefs.getInt("position_playlist", 0);
    }

    public final int getTheme() {
        if (themeCache == -1) {
            // Defaults to 0 when no theme was saved; -1 is reserved as the not loaded marker.
            themeCache = this.prefs.getInt("my_theme", 0);
        }
        return themeCache;
    }

    public final long getTimerSet() {
        return this.prefs.getLong("timer_set", 0);
    }

    public final String getTitleVideoPlay() {
        return this.prefs.getString("title_video_play", "Unknown");
    }

    public final boolean isDisplayGrid() {
        return this.prefs.getBoolean("display_grid", false);
    }

    /**
     * Always true; nothing is read from storage.
     */
    public final boolean isEnabledByDefault() {
        return true;
    }

    public final void putSeekTo(String key, long position) {
        // Keys are per item, so key "42" is stored as "seek_to_42"; getSeekTo reads the same key
        // with fallback 0.
        edit().putLong("seek_to_" + key, position).apply();
    }

    public final void setItemShown(int item, boolean shown) {
        // There is no separator before the number: item 3 becomes "show_item3", which isItemShown
        // reads with fallback true.
        edit().putBoolean("show_item" + item, shown).apply();
    }

    public final void setSortOrder(int list, int order) {
        // Stored as "sorted_" plus the list id; getSortOrderValue reads it back with fallback 2.
        edit().putInt("sorted_" + list, order).apply();

    }

    public final void setSortedPlaylist(int order) {
        edit().putInt("sorted_playlist", order).apply();

    }

    public final SharedPreferences.Editor edit() {
        // Each call returns a new Editor, so changes from separate setters are committed
        // independently rather than batched.
        return this.prefs.edit();
    }

    public final long getSubtitleOffset(String key) {
        // The -1 fallback lets callers tell an unset offset apart from a stored 0; clearSubtitle
        // removes the key so this fallback returns again.
        return this.prefs.getLong("subtitle_" + key, -1);
    }

    public final boolean isReversePosition(int position) {
        return this.prefs.getBoolean("reverse_position_" + position, false);
    }

    public final long getSeekTo(String key) {
        return this.prefs.getLong("seek_to_" + key, 0);
    }

    public final int getSortOrderValue(int valueGetId) {
        return this.prefs.getInt("sorted_" + valueGetId, 2);
    }

    public final boolean isItemShown(int itemGetId) {
        return this.prefs.getBoolean("show_item" + itemGetId, true);
    }

    public final void clearSubtitle(String key) {
        edit().remove("subtitle_" + key).apply();
    }

    public final void setPlayVideoLock(boolean locked) {
        edit().putBoolean("play_video_lock", locked).apply();
    }

    public final void setPositionPlaylist(int position) {
        edit().putInt("position_playlist", position).apply();
    }

    // The private-folder pattern, read back by getPasswordVideoLock.
    public final void setVideoLockPassword(String pattern) {
        edit().putString("password_video_lock", pattern).apply();
    }

    // Set once the stored pattern was drawn again correctly.
    public final void setConfirmPattern(boolean confirmed) {
        edit().putBoolean("confirm_pattern", confirmed).apply();
    }


}
