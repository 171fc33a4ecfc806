package app.ui2;

/**
 * Events of the video surface (VideoTextureView) for the view that holds it (ContentVideoView),
 * which the callers cast it back to.
 */
public interface VideoViewCallback {
}
