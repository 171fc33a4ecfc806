package server;

/**
 * The player that owns a remote route (ServiceMedia). RouteController and its callbacks cast it
 * back to ServiceMedia for every call.
 */
public interface MediaPlayerHost {
}
