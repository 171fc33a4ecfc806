/*
 * Reacts to a playlist load failure by possibly excluding the failing variant for a while.
 * onPlaylistError acts only when the owning PlaylistManager has no active snapshot. It counts how
 * many variants are currently excluded, passes that count with the failure info to x11.x, and
 * applies the returned duration to the helper for the failed URI. The handler removes itself from
 * the manager's listeners on the first playlist change.
 */
package app.media;

import android.net.Uri;
import android.os.SystemClock;

import com.google.android.gms.internal.ads.x11;

import java.util.HashMap;
import java.util.List;

import fallback.FallbackChoice;
import loading.LoadFailureInfo;
import app.player.util.PlayerUtil;
import overlay.OverlayBounds;

public final class PlaylistErrorHandler implements PurchaseResultListener {
    public final PlaylistManager tracker;

    public PlaylistErrorHandler(PlaylistManager playlistManager) {
        this.tracker = playlistManager;
    }

    @Override
    public final void onPlaylistChanged() {
        this.tracker.listeners.remove(this);
    }

    @Override
    public final boolean onPlaylistError(Uri uri, LoadFailureInfo loadErrorInfo, boolean forced) {
        PlaylistManager playlistManager = this.tracker;
        if (playlistManager.activeSnapshot != null) {
            return false;
        }
        long elapsedRealtime = SystemClock.elapsedRealtime();
        ThemeClickListener playlist = playlistManager.playlist;
        int sdkLevel = PlayerUtil.SDK_INT;
        List variants = playlist.variants;
        int size = variants.size();
        HashMap bundles = playlistManager.bundles;
        PlaylistHelper[] helpers = new PlaylistHelper[size];
        // Helpers are looked up by each variant's URL, so a variant with no entry in bundles
        // leaves a null slot that the count below skips.
        for (int i = 0; i < helpers.length; i++) {
            helpers[i] = (PlaylistHelper) bundles.get(((PlaylistVariant) variants.get(i)).url);
        }
        // Count the variants that are still excluded.
        int excludedCount = 0;
        for (int i = 0; i < helpers.length; i++) {
            PlaylistHelper helper = helpers[i];
            if (helper != null && elapsedRealtime < helper.excludeUntilMs) {
                excludedCount++;
            }
        }
        OverlayBounds overlayBounds = new OverlayBounds(1, 0, playlistManager.playlist.variants.size(), excludedCount);
        playlistManager.errorPolicy.getClass();
        FallbackChoice fallback = x11.x(overlayBounds, loadErrorInfo);
        // Only a choice of type 2 leads to exclusion; a null choice or any other type leaves every
        // helper unchanged.
        if (fallback != null && fallback.type == 2) {
            PlaylistHelper helper = (PlaylistHelper) bundles.get(uri);
            if (helper != null) {
                PlaylistHelper.exclude(helper, fallback.durationMs);
                return false;
            }
        }
        return false;
    }
}
