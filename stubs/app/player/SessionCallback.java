// Stand-in for the engine's DRM callback that releases a session reference.
package app.player;

public interface SessionCallback {
    void release(Object session);
}
