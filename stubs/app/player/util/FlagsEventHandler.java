// Stand-in for ExoPlayer's ListenerSet.IterationFinishedEvent.
package app.player.util;

public interface FlagsEventHandler {
    void configure(Object listener, EventFlags flags);
}
