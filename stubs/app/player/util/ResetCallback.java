// Stand-in for ExoPlayer's no-argument DRM session reference callback.
package app.player.util;

public interface ResetCallback {
    void onReset();
}
