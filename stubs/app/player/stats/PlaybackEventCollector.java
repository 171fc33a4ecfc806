// Stand-in for ExoPlayer's AnalyticsListener.EventTime (type only).
package app.player.stats;

public class PlaybackEventCollector {
}
