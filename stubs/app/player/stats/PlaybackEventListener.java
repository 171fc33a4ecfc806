// Stand-in for ExoPlayer's AnalyticsListener (type only; no playback analytics are collected).
package app.player.stats;

public interface PlaybackEventListener {
}
