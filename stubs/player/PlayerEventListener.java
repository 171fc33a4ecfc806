// Stand-in for ExoPlayer's Player.Listener (also named app.player.model.e2_2 and
// app.player.model.PlayerListener in the shrunk build): every callback is a no-op by default.
package player;

import app.player.model.MediaEntry;
import com.google.android.exoplayer2.ExoPlaybackException;
import java.util.List;
import metadata.CommandSet;
import selection.MetadataOutput;
import subtitle.CueList;
import video.VideoSize;

public interface PlayerEventListener {
    default void onVideoSizeChanged(VideoSize videoSize) {}

    default void onPlaybackStateChanged(int playbackState) {}

    default void onPlaybackParametersChanged(PlaybackParams parameters) {}

    default void onAudioSessionIdChanged(int audioSessionId) {}

    default void onRenderedFirstFrame() {}

    default void onSeekProcessed() {}

    default void onCues(CueList cueGroup) {}

    default void onMetadata(MetadataOutput metadata) {}

    default void onAvailableCommandsChanged(CommandSet commands) {}

    default void onDeviceVolumeChanged(int volume, boolean muted) {}

    default void onPlayWhenReadyChanged(int reason, boolean playWhenReady) {}

    default void onPlaybackSpeedChanged(float speed) {}

    default void onShuffleModeEnabledChanged(boolean enabled) {}

    default void onSkipSilenceEnabledChanged(boolean enabled) {}

    default void onLoadingChanged(boolean loading) {}

    default void onIsPlayingChanged(boolean playing) {}

    default void onPlaylistChanged(List items) {}

    default void onMediaItemChanged(MediaEntry mediaItem, int reason) {}

    default void onMediaMetadataChanged(MediaMetadataInfo mediaMetadata) {}

    default void onSurfaceSizeChanged(int width, int height) {}

    default void onTimelineInfoChanged(TimelineInfo timeline) {}

    default void onPlayerStateChanged(PlayerState state) {}

    default void onTracksChanged(TrackGroupInfo tracks) {}

    default void onPlayerInfoChanged(PlayerInfo info) {}

    default void onRepeatModeChanged(int repeatMode) {}

    default void onPlaybackError(ExoPlaybackException error) {}

    default void onPositionDiscontinuity(int reason, PositionInfo oldPosition, PositionInfo newPosition) {}

    default void onPlaybackSuppressionReasonChanged(int reason) {}

    default void onPlayerErrorChanged(ExoPlaybackException error) {}

    default void onEventsFlushed() {}
}
