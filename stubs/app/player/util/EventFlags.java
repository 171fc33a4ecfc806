// Stand-in for ExoPlayer's FlagSet: the set of events flushed together (a type the app only passes).
package app.player.util;

public final class EventFlags {
}
