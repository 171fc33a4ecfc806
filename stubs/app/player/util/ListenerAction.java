// Stand-in for ExoPlayer's ListenerSet.Event: something done to one listener.
package app.player.util;

public interface ListenerAction {
    void accept(Object listener);
}
