// Stand-in for ExoPlayer's HlsPlaylistTracker.PlaylistEventListener.
package app.media;

import android.net.Uri;

import loading.LoadFailureInfo;

public interface PurchaseResultListener {
    void onPlaylistChanged();

    boolean onPlaylistError(Uri uri, LoadFailureInfo loadErrorInfo, boolean forceRetry);
}
