/*
 * TextureView that creates and owns an ExoMediaPlayer and registers itself as that player's event
 * listener. setVideoURI loads and prepares a media item, adding an extra entry built from mediaUri
 * and subtitleLanguage when both are set. Player events then reach the callback, which is cast to
 * ContentVideoView wherever it is used, for completion, errors, equalizer restore, resizing and
 * the picture-in-picture ratio. The view also keeps the repeat points A and B, a 500 ms Timer
 * tick, and a saved position that is applied again once the player is ready.
 */
package app.ui2;

import android.app.Activity;
import android.app.PictureInPictureParams;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.util.Rational;
import android.view.TextureView;

import app.callbacks.UpdateTimerTask;
import app.core.AppPreferences;
import app.core.BitmapUtils;
import app.player.model.HideControlsTask;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ui.SubtitleView;
import com.google.android.gms.internal.ads.si1;
import com.cytatia.videoplayer.view.ContentVideoView;

import subtitle.CueList;
import selection.MetadataOutput;
import player.TimelineInfo;
import metadata.CommandSet;
import player.PlayerState;
import player.PlayerEventListener;
import player.PositionInfo;
import app.player.model.g1_2;
import app.player.model.ExoMediaPlayer;
import app.player.model.h1_2;
import app.player.model.MediaEntry;
import player.MediaMetadataInfo;
import app.player.model.p2_2;
import player.PlayerInfo;
import app.player.model.v0_2;
import app.player.model.v_2;
import player.TrackGroupInfo;
import player.PlaybackParams;
import p0.p0_2;
import video.VideoSize;

import java.util.List;
import java.util.Timer;

import app.collect.ReadOnlyList;

// TextureView hiển thị video
public final class VideoTextureView extends TextureView implements PlayerEventListener {
    public ExoMediaPlayer player;
    public final Context context;
    public Uri videoUri;
    public Uri mediaUri;
    public String subtitleLanguage;
    public SubtitleView subtitleView;
    public Timer progressTimer;
    public boolean paused;
    public VideoViewCallback callback;
    // True while the 500 ms tick runs, which is exactly while A-B repeat is on (the controller,
    // seek bar and screen read it as the repeat state).
    public boolean timerRunning;
    public UpdateTimerTask progressTask;
    /**
     * Position to seek to again once the player reports state 3; 0 means none is pending.
     */
    public long savedPosition = 0L;
    /**
     * End and start of the repeat range in ms; the setters below keep A before B.
     */
    public long positionB;
    public long positionA;
    public final Handler mainHandler = new Handler();
    public final HideControlsTask updateRunnable = new HideControlsTask(4, this);
    public boolean uiVisible;
    // Whether the picture is shown flipped horizontally (player menu item 14).
    public boolean mirrored;

    public VideoTextureView(Context ctx) {
        super(ctx);
        this.context = ctx;
        this.setOpaque(false);
        this.initPlayer();
    }

    /**
     * Called by the constructor, and again by setVideoURI whenever player is null.
     */
    public final void initPlayer() {
        // Create a new player for this view
        v_2 builder = new v_2(this.context);
        BitmapUtils.checkState(!builder.t);
        builder.t = true;
        this.player = new ExoMediaPlayer(builder);
        // Adding this view to the player's listeners is what routes player events to the handlers
        // below.
        this.player.listeners.add(this);
        this.player.setVideoTextureView(this);
        p2_2 parameters = p2_2.c;
        this.player.setSeekParameters(parameters);
    }

    /**
     * Starting sets the flag and creates a single Timer that runs progressTask at once and then
     * every 500 ms on the Timer's own thread; a second start while one is running adds nothing.
     */
    public final void setProgressTracking(boolean isStart) {
        this.timerRunning = isStart;
        if (isStart) {
            if (this.progressTimer == null) {
                this.progressTimer = new Timer();
                this.progressTask = new UpdateTimerTask(3, this);
                this.progressTimer.schedule(this.progressTask, 0L, 500L);
            }
        } else {
            // A cancelled Timer cannot be scheduled again, so it is dropped and a new one is made
            // on the next start; the task is cancelled and cleared as well.
            if (this.progressTimer != null) {
                this.progressTimer.cancel();
                this.progressTimer.purge();
                this.progressTimer = null;
            }
            if (this.progressTask != null) {
                this.progressTask.cancel();
                this.progressTask = null;
            }
        }
    }

    /**
     * Each getter falls back to a neutral value when there is no player: 0 for position, duration
     * and session id, and 1.0 for speed.
     */
    public long getCurrentPosition() {
        return this.player != null ? this.player.getCurrentPosition() : 0L;
    }

    public long getCurentPositionB() {
        return this.positionB;
    }

    public float getSpeed() {
        if (this.player != null) {
            // The player checks that it is on its application thread before its playback info is
            // read.
            this.player.verifyApplicationThread();
            return this.player.playbackInfo.playbackParameters.speed;
        }
        return 1.0F;
    }

    public int getAudioSessionId() {
        if (this.player != null) {
            this.player.verifyApplicationThread();
            return this.player.audioSessionId;
        }
        return 0;
    }

    public long getCurentPositionA() {
        return this.positionA;
    }

    public long getDuration() {
        return this.player != null ? this.player.getDuration() : 0L;
    }

    public void setVideoURI(Uri uri) {
        this.videoUri = uri;
        if (this.player == null) {
            this.initPlayer();
        }

        // The media item is rebuilt from videoUri on each call; the extra entry from mediaUri is
        // added only when subtitleLanguage is also set.
        v0_2 builder = new v0_2();
        builder.b = this.videoUri;
        Uri subtitleUri = this.mediaUri;
        if (subtitleUri != null && this.subtitleLanguage != null) {
            g1_2 subBuilder = new g1_2(subtitleUri);
            subBuilder.a = this.subtitleLanguage;
            subBuilder.d = 1;
            builder.h = ReadOnlyList.y(si1.t(new h1_2[]{new h1_2(subBuilder)}));
        }

        // A failure while setting or preparing is reported and passed to the callback as a
        // playback error instead of being thrown; with no callback it is only reported.
        try {
            this.player.setMediaItem(builder.a());
            this.player.prepare();
        } catch (Exception ex) {
            report.ErrorReporter.getInstance().report(ex);
            if (this.callback != null) {
                ((ContentVideoView) this.callback).handlePlaybackError();
            }
        }

    }

    /**
     * Keeps A before B: with B at 60000, asking for A = 70000 stores 55000.
     */
    public void setCurentPositionA(long position) {
        this.positionA = position;
        if (this.positionA >= this.positionB) {
            this.positionA = this.positionB - 5000L;
        }
    }

    /**
     * The same rule applies to B: with A at 10000, asking for B = 8000 stores 15000. Only an
     * out-of-order value is moved, so a valid gap can be smaller than 5 s.
     */
    public void setCurentPositionB(long position) {
        this.positionB = position;
        if (this.positionB <= this.positionA) {
            this.positionB = this.positionA + 5000L;
        }
    }

    public void setSubtitleView(SubtitleView view) {
        this.subtitleView = view;
    }

    /**
     * Seeks at once and also keeps the value, so the seek is repeated when the player becomes
     * ready.
     */
    public void setPositionCurent(long position) {
        this.savedPosition = position;
        if (this.player != null) {
            this.player.seekTo(5, position);
        }

    }

    /**
     * Changes only the speed and keeps the current pitch; unlike the other setters, it needs a
     * player to exist.
     */
    public void setSpeed(float speed) {
        this.player.verifyApplicationThread();
        PlaybackParams current = this.player.playbackInfo.playbackParameters;
        this.player.setPlaybackParameters(new PlaybackParams(speed, current.pitch));
    }

    public void setVideoViewCallback(VideoViewCallback callback) {
        this.callback = callback;
    }

    public void setVolume(float volume) {
        if (this.player != null) {
            this.player.setVolume(volume);
        }

    }

    @Override
    public void onPlaybackStateChanged(int playbackState) {
        ContentVideoView videoView;
        if (this.callback != null) {
            videoView = (ContentVideoView) this.callback;
            // The equalizer is restored only while ContentVideoView has none yet, the equalizer
            // preference is on, and the audio session id of videoView.videoView is above 0, so the
            // check repeats on each state change.
            if (videoView.equalizer == null && AppPreferences.getInstance(videoView.context).prefs.getBoolean("equalizer", false) && videoView.videoView.getAudioSessionId() > 0) {
                videoView.getEqualizer().restoreSettings();
            }

            // State 4 is handled as the end of playback: completion runs first, then the
            // controller is told.
            if (playbackState == 4) {
                videoView.onCompletion();
                videoView.controller.onPlaybackEnded();
            }
        }

        // Seek to the saved position once the player is ready
        if (playbackState == 3 && this.savedPosition > 0L && this.player != null) {
            this.player.seekTo(5, this.savedPosition);
            // Clearing the saved position makes the seek happen once, not on every later ready
            // state.
            this.savedPosition = 0L;
        }

    }

    @Override
    public void onPlaybackError(ExoPlaybackException error) {
        if (this.callback != null) {
            ((ContentVideoView) this.callback).handlePlaybackError();
        }
    }

    @Override
    public void onVideoSizeChanged(VideoSize videoSize) {
        if (this.callback != null) {
            ContentVideoView view = (ContentVideoView) this.callback;
            view.playlistIndex = 0;
            int videoW = videoSize.width;
            int videoH = videoSize.height;
            // A width or height of 0 is ignored, which also avoids dividing by zero below.
            if (videoW != 0 && videoH != 0) {
                // The new scale keeps the longest scaled side as it was: from the default 200 by
                // 200 at scale 1, a 1920 by 1080 video gets 200/1920 = 0.104 and is shown as 200
                // by 112. This must run before width and height are replaced.
                if (view.scaleSize) {
                    int maxDimension = Math.max(videoW, videoH);
                    int currentMaxDimension = Math.max(view.dimensions.getScaledWidth(), view.dimensions.getScaledHeight());
                    float newScale = (float) currentMaxDimension / maxDimension;
                    view.dimensions.scale = newScale;
                }

                view.dimensions.width = videoW;
                view.dimensions.height = videoH;
                view.requestLayout();
                if (view.pictureInPicture) {
                    float width = view.dimensions.width;
                    float height = view.dimensions.height;
                    // Keep the aspect ratio within the range allowed for picture-in-picture
                    if (width > height) {
                        double ratio = width / height;
                        if (ratio >= 2.39) {
                            width = height * 2.3F;
                        } else if (ratio <= 0.41841) {
                            width = height * 0.42F;
                        }
                    } else if (height > width) {
                        double ratio = height / width;
                        if (ratio >= 2.39) {
                            height = width * 2.3F;
                        } else if (ratio <= 0.41841) {
                            height = width * 0.42F;
                        }
                    }

                    Rational ratioRational = new Rational((int) width, (int) height);
                    // PictureInPictureParams exists from API 26 on, so older devices skip this
                    // update.
                    if (Build.VERSION.SDK_INT >= 26) {
                        p0_2.i();
                        PictureInPictureParams.Builder builder = p0_2.e();
                        p0_2.l(builder, ratioRational);
                        ((Activity) view.context).setPictureInPictureParams(builder.build());
                    }
                }

                view.controller.onVideoSizeChanged();
            }
        }
    }

    @Override
    public void onCues(CueList cueGroup) {
        // Cues go to the subtitle view unless it is missing or GONE (8); an INVISIBLE view still
        // receives them.
        if (this.subtitleView != null && this.subtitleView.getVisibility() != 8) {
            this.subtitleView.setCues(cueGroup.cues);
        }
    }

    /**
     * The listener callbacks from here on do nothing; only state, error, video size and cue events
     * are acted on.
     */
    @Override
    public void onPlayWhenReadyChanged(int reason, boolean value) {
    }

    @Override
    public void onTimelineInfoChanged(TimelineInfo parameters) {
    }

    @Override
    public void onPlaybackSpeedChanged(float volume) {
    }

    @Override
    public void onPlayerErrorChanged(ExoPlaybackException error) {
    }

    @Override
    public void onRenderedFirstFrame() {
    }

    @Override
    public void onMediaItemChanged(MediaEntry mediaItem, int reason) {
    }

    @Override
    public void onIsPlayingChanged(boolean value) {
    }

    @Override
    public void onMediaMetadataChanged(MediaMetadataInfo metadata) {
    }

    @Override
    public void onSurfaceSizeChanged(int width, int height) {
    }

    @Override
    public void onAvailableCommandsChanged(CommandSet value) {
    }

    @Override
    public void onPlaybackParametersChanged(PlaybackParams playbackParameters) {
    }

    @Override
    public void onPositionDiscontinuity(int reason, PositionInfo oldPosition, PositionInfo newPosition) {
    }

    @Override
    public void onShuffleModeEnabledChanged(boolean value) {
    }

    @Override
    public void onAudioSessionIdChanged(int value) {
    }

    @Override
    public void onPlaybackSuppressionReasonChanged(int value) {
    }

    @Override
    public void onSeekProcessed() {
    }

    @Override
    public void onRepeatModeChanged(int value) {
    }

    @Override
    public void onPlayerInfoChanged(PlayerInfo deviceInfo) {
    }

    @Override
    public void onLoadingChanged(boolean value) {
    }

    @Override
    public void onEventsFlushed() {
    }

    @Override
    public void onPlayerStateChanged(PlayerState value) {
    }

    @Override
    public void onTracksChanged(TrackGroupInfo tracks) {
    }

    @Override
    public void onSkipSilenceEnabledChanged(boolean value) {
    }

    @Override
    public void onMetadata(MetadataOutput metadata) {
    }

    @Override
    public void onPlaylistChanged(List cues) {
    }

    @Override
    public void onDeviceVolumeChanged(int value, boolean flag) {
    }
}
