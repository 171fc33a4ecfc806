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
import app.tasks.HideControlsTask;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ui.SubtitleView;
import com.google.android.gms.internal.ads.si1;
import com.cytatia.videoplayer.view.ContentVideoView;

import c5.c_2;
import h4.b_2;
import m5.x_2;
import app.player.model.c2_2;
import app.player.model.d2_2;
import app.player.model.e2_2;
import app.player.model.f2_2;
import app.player.model.g1_2;
import app.player.model.h0_2;
import app.player.model.h1_2;
import app.player.model.i1_2;
import app.player.model.k1_2;
import app.player.model.p2_2;
import app.player.model.r_2;
import app.player.model.v0_2;
import app.player.model.v_2;
import app.player.model.y2_2;
import app.player.model.z1_2;
import p0.p0_2;
import q5.z_2;

import java.util.List;
import java.util.Timer;

import s8.o0_2;

// TextureView hiển thị video
public final class VideoTextureView extends TextureView implements e2_2 {
    public h0_2 player;
    public final Context context;
    public Uri videoUri;
    public Uri mediaUri;
    public String subtitleLanguage;
    public SubtitleView subtitleView;
    public Timer progressTimer;
    public boolean paused;
    public VideoViewCallback callback;
    public boolean timerRunning;
    public UpdateTimerTask progressTask;
    public long savedPosition = 0L;
    public long positionB;
    public long positionA;
    public final Handler mainHandler = new Handler();
    public final HideControlsTask updateRunnable = new HideControlsTask(4, this);
    public boolean uiVisible;

    public VideoTextureView(Context ctx) {
        super(ctx);
        this.context = ctx;
        // Left non-opaque so what lies behind the view stays visible before the first frame.
        this.setOpaque(false);
        this.initPlayer();
    }

    public final void initPlayer() {
        // Create a new player for this view
        v_2 builder = new v_2(this.context);
        // A builder may build only once, so each new player gets a fresh builder.
        BitmapUtils.checkState(!builder.t);
        builder.t = true;
        this.player = new h0_2(builder);
        this.player.l.a(this);
        this.player.X(this);
        p2_2 parameters = p2_2.c;
        this.player.U(parameters);
    }

    /**
     * Polls every 500 ms, starting immediately, and a second start while running is ignored.
     * Stopping drops both the timer and the task, because a cancelled Timer or TimerTask cannot be
     * scheduled again.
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

    public long getCurrentPosition() {
        // Returns 0 when there is no player.
        return this.player != null ? this.player.y() : 0L;
    }

    public long getCurentPositionB() {
        return this.positionB;
    }

    public float getSpeed() {
        if (this.player != null) {
            this.player.d0();
            return this.player.g0.n.G;
        }
        return 1.0F;
    }

    public int getAudioSessionId() {
        if (this.player != null) {
            this.player.d0();
            return this.player.X;
        }
        // Returns 0 when there is no player. G() treats only values above 0 as a usable session.
        return 0;
    }

    public long getCurentPositionA() {
        return this.positionA;
    }

    public long getDuration() {
        return this.player != null ? this.player.D() : 0L;
    }

    public void setVideoURI(Uri uri) {
        this.videoUri = uri;
        // The player is recreated if it was set to null.
        if (this.player == null) {
            this.initPlayer();
        }

        v0_2 builder = new v0_2();
        builder.b = this.videoUri;
        Uri subtitleUri = this.mediaUri;
        // A side-loaded subtitle track is added only when both mediaUri and subtitleLanguage are
        // set.
        if (subtitleUri != null && this.subtitleLanguage != null) {
            g1_2 subBuilder = new g1_2(subtitleUri);
            subBuilder.a = this.subtitleLanguage;
            subBuilder.d = 1;
            builder.h = o0_2.y(si1.t(new h1_2[]{new h1_2(subBuilder)}));
        }

        try {
            this.player.o(builder.a());
            this.player.M();
        } catch (Exception ex) {
            // Load failures are reported and passed to onError. The callback must be a
            // ContentVideoView, since it is cast.
            d9.d_2.a().b(ex);
            if (this.callback != null) {
                ((ContentVideoView) this.callback).onError();
            }
        }

    }

    /**
     * A is kept at least 5 s before B. For example, with B at 60000 an A of 70000 becomes 55000,
     * and with B below 5000 A goes negative.
     */
    public void setCurentPositionA(long position) {
        this.positionA = position;
        if (this.positionA >= this.positionB) {
            this.positionA = this.positionB - 5000L;
        }
    }

    /**
     * B is kept at least 5 s after A, e.g. A 10000 with B 8000 gives B 15000.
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
     * The position is remembered so G() can seek again once the player is ready.
     */
    public void setPositionCurent(long position) {
        this.savedPosition = position;
        if (this.player != null) {
            this.player.j(5, position);
        }

    }

    public void setSpeed(float speed) {
        this.player.d0();
        z1_2 current = this.player.g0.n;
        this.player.S(new z1_2(speed, current.H));
    }

    public void setVideoViewCallback(VideoViewCallback callback) {
        this.callback = callback;
    }

    public void setVolume(float volume) {
        if (this.player != null) {
            this.player.Y(volume);
        }

    }

    @Override
    public void G(int playbackState) {
        ContentVideoView videoView;
        if (this.callback != null) {
            videoView = (ContentVideoView) this.callback;
            // The equalizer is created once, only if enabled and a non-zero audio session exists.
            if (videoView.equalizer == null && AppPreferences.getInstance(videoView.context).prefs.getBoolean("equalizer", false) && videoView.videoView.getAudioSessionId() > 0) {
                videoView.getEqualizer().init();
            }

            // 4 is Player.STATE_ENDED.
            if (playbackState == 4) {
                videoView.onCompletion();
                videoView.controller.onPlaybackEnded();
            }
        }

        // Seek to the saved position once the player is ready
        if (playbackState == 3 && this.savedPosition > 0L && this.player != null) {
            this.player.j(5, this.savedPosition);
            // Cleared so later ready transitions, such as after buffering, do not seek back.
            this.savedPosition = 0L;
        }

    }

    @Override
    public void q(ExoPlaybackException error) {
        if (this.callback != null) {
            ((ContentVideoView) this.callback).onError();
        }
    }

    @Override
    public void E(z_2 videoSize) {
        if (this.callback != null) {
            ContentVideoView view = (ContentVideoView) this.callback;
            view.retryCount = 0;
            int videoW = videoSize.G;
            int videoH = videoSize.H;
            // Zero sizes are ignored, which keeps the divisions below away from zero.
            if (videoW != 0 && videoH != 0) {
                if (view.keepScale) {
                    // The new scale keeps the longer scaled side unchanged. For example, 1920 by
                    // 1080 at scale 1.0 followed by 1280 by 720 gives scale 1.5.
                    int maxDimension = Math.max(videoW, videoH);
                    int currentMaxDimension = Math.max(view.videoDimensions.getScaledWidth(), view.videoDimensions.getScaledHeight());
                    float newScale = (float) currentMaxDimension / maxDimension;
                    view.videoDimensions.scale = newScale;
                }

                view.videoDimensions.width = videoW;
                view.videoDimensions.height = videoH;
                view.requestLayout();
                if (view.inPictureInPicture) {
                    float width = view.videoDimensions.width;
                    float height = view.videoDimensions.height;
                    // Keep the aspect ratio within the range allowed for picture-in-picture
                    if (width > height) {
                        double ratio = width / height;
                        // The picture-in-picture ratio must stay within 2.39:1, so wider ratios
                        // drop to 2.3, e.g. 2400 by 1000 becomes 2300 by 1000.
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

                    // Both sides are truncated to whole numbers.
                    Rational ratioRational = new Rational((int) width, (int) height);
                    // setPictureInPictureParams needs API 26.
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
    public void M(c_2 cueGroup) {
        // 8 is View.GONE. While hidden, cues are dropped, and shown text updates only on the next
        // cue event.
        if (this.subtitleView != null && this.subtitleView.getVisibility() != 8) {
            this.subtitleView.setCues(cueGroup.G);
        }
    }

    @Override
    public void A(int reason, boolean value) {
    }

    @Override
    public void B(x_2 parameters) {
    }

    @Override
    public void C(float volume) {
    }

    @Override
    public void D(ExoPlaybackException error) {
    }

    @Override
    public void F() {
    }

    @Override
    public void H(i1_2 mediaItem, int reason) {
    }

    @Override
    public void I(boolean value) {
    }

    @Override
    public void J(k1_2 metadata) {
    }

    @Override
    public void K(int width, int height) {
    }

    @Override
    public void L(c2_2 value) {
    }

    @Override
    public void O(z1_2 playbackParameters) {
    }

    @Override
    public void Q(int reason, f2_2 oldPosition, f2_2 newPosition) {
    }

    @Override
    public void S(boolean value) {
    }

    @Override
    public void a(int value) {
    }

    @Override
    public void b(int value) {
    }

    @Override
    public void i() {
    }

    @Override
    public void k(int value) {
    }

    @Override
    public void o(r_2 deviceInfo) {
    }

    @Override
    public void r(boolean value) {
    }

    @Override
    public void s() {
    }

    @Override
    public void t(d2_2 value) {
    }

    @Override
    public void u(y2_2 tracks) {
    }

    @Override
    public void w(boolean value) {
    }

    @Override
    public void x(b_2 metadata) {
    }

    @Override
    public void y(List cues) {
    }

    @Override
    public void z(int value, boolean flag) {
    }
}
