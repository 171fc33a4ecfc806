// Stand-in for ExoPlayer's DrmSession reference.
package app.player;

public interface SessionHandle {
    void release();
}
