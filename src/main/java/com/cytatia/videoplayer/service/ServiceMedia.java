/*
 * Runs media playback as an Android foreground service that owns the player, the media session,
 * the playback notification, audio focus, a floating window and an optional remote route. Commands
 * arrive as intents keyed by "key_type" in onStartCommand, which usually switches mode with
 * setPlayMode, requests focus and posts a numbered command to a background thread through
 * postInit. Player callbacks such as onPlaybackStateChanged and onPlaybackError push metadata,
 * notification and session state back out. The static isPlaying, isFloatingMode and isRouteActive
 * flags are shared process-wide. The position is saved per video id in onDestroy and read back as
 * pendingSeekTo in onCreate, and onCreate must run first because it creates mediaSession and
 * transportControls.
 */
package com.cytatia.videoplayer.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.media.AudioAttributes;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Message;
import android.os.SystemClock;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.support.v4.media.session.MediaControllerImplApi21;
import android.support.v4.media.session.MediaControllerImplApi29;
import android.support.v4.media.session.TransportControlsBase;
import android.support.v4.media.session.MediaControlCallback;
import android.support.v4.media.session.WorkerHandler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.widget.NotificationChannelSteps;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.cytatia.videoplayer.activity.SplashActivity;

import actions.ActionIntents;

import audio.AudioFocusHelper;

import app.premium.billing.MultiCallback;

import channels.ChannelHelper;

import collection.SmallArrayMap;

import compat.AudioAttributesHelper;
import compat.AudioFocusApi26;
import androidx.core.content.ContextCompat;
import androidx.core.app.NotificationCompat;

import app.core.AppPreferences;
import app.core.EqualizerManager;

import media.MediaButtonReceiver;

import metadata.CommandSet;

import mode.PlaybackModeHelper;

import playback.PlaybackBinder;
import playback.PlaybackTask;

import player.BaseMediaPlayer;
import app.player.model.ExoMediaPlayer;
import app.player.model.MediaEntry;
import player.MediaMetadataInfo;
import player.PlaybackParams;
import player.PlayerEventListener;
import player.PlayerInfo;
import player.PlayerState;
import player.PositionInfo;
import player.TimelineInfo;
import player.TrackGroupInfo;

import app.player.PlaylistManager;

import receivers.DispatchReceiver;

import routing.CastRoute;
import o1.RouteManager;
import mediarouter.RemotePlaybackClient;

import selection.MetadataOutput;

import server.FileRangeServer;
import server.RefreshCallback;
import server.MediaPlayerHost;
import server.RouteController;

import style.MediaStyle;

import subtitle.CueList;

import tasks.DelayedAction;

import text.StringUtils;

import timer.IdleTimer;

import app.ui2.FloatingPlayerView;

import app.util.AppUtils;

import video.VideoSize;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Receives player events, audio focus changes and host callbacks from the remote route (duration,
 * status, session end). It keeps all playback state in public fields so the helper objects built
 * with a reference to this service can read and change it.
 */
public class ServiceMedia extends Service implements PlayerEventListener, AudioManager.OnAudioFocusChangeListener, MediaPlayerHost {
    // Chế độ phát (playMode): 1: toàn màn hình, 2: cửa sổ nổi, 3: phát nền, 4: cast


    public ExoMediaPlayer player;

    // ── Khởi tạo các đối tượng cần thiết cho Service ──
    public MediaSessionCompat mediaSession;
    /**
     * Last known playback position in milliseconds. refreshPosition, seekTo and onDestroy
     * overwrite it, and onDestroy stores it in preferences under the current video id.
     */
    public long position = 0L;
    /**
     * Starts at 1, so a first setPlayMode(1) returns early and tears nothing down.
     */
    public int playMode = 1;
    public long videoId;
    public String videoTitle, artistName;
    public long durationMs;
    public Bitmap albumArt;
    // Đối tượng quản lý hiển thị cửa sổ nổi
    public FloatingPlayerView floatingView;

    /**
     * Static, so one value is shared by every instance and readable without a service reference.
     * requestAudioFocus sets it to true, and onDestroy and onSessionEnded set it to false.
     * updateNotification, updatePlaybackState and the play/pause command read it.
     */
    public static boolean isPlaying = false;
    /**
     * Chooses the command posted when a video finishes: 10 when true, 11 when false.
     */
    public boolean continuousPlayback;
    /**
     * Direction of the automatic skip in showError: next when true, previous when false.
     */
    public boolean nextOnError = true;

    /**
     * Consecutive playback failures. The ready state resets it to 0, and showError resets it once
     * it reaches the playlist size.
     */
    public int errorCount = 0;
    /**
     * Id of the video whose metadata, speed and notification were last applied. The ready state
     * compares it with videoId, so that work runs once per video.
     */
    public long loadedVideoId;
    public TransportControlsBase transportControls;
    public EqualizerManager equalizerManager;
    public RouteController routeController;
    public IdleTimer idleTimer;
    public MultiCallback wakeLockHolder;
    /**
     * The no-argument Handler binds to the looper of the thread that constructs the service.
     */
    public final Handler mainHandler = new Handler();
    /**
     * Created lazily by postInit and quit and cleared in onDestroy, so a later postInit builds a
     * new one.
     */
    public HandlerThread initThread; //tạo riêng 1 luồng xử lý init
    public WorkerHandler initHandler;
    public final PlaybackTask playbackTask = new PlaybackTask(this, 0);
    public final DelayedAction updateTask = new DelayedAction(2, this);
    public Handler updateHandler;
    public Toast errorToast = null;
    public float playbackSpeed = 1.0f;
    /**
     * Restored from preferences in onCreate and also set from position when switching from mode 3
     * to cast. The first ready state applies it and clears it, and only values above 0 are
     * applied, so 0 means nothing is pending.
     */
    public long pendingSeekTo = 0; // Vị trí lưu

    // Cờ đánh dấu app đã tự pause vì mất audio focus
    public boolean pausedByFocus = false;

    /**
     * Both flags are cleared at the start of every setPlayMode and in onDestroy. The mode branch
     * at the end of setPlayMode sets at most one of them again.
     */
    public static boolean isFloatingMode = false;
    public static boolean isRouteActive = false;
    /**
     * Holds the pending sleep timer scheduled in onCreate so that onDestroy can cancel it.
     */
    public ScheduledFuture sleepTimerFuture;

    public long routeSeekPosition;
    /**
     * Set only by the "action_stop_send_seekto" command. onDestroy then broadcasts the final
     * position instead of the generic change notice.
     */
    public boolean sendSeekOnStop = false;
    /**
     * Returned by onBind to every client.
     */
    public final PlaybackBinder binder = new PlaybackBinder(this);

    @Override
    public final void onAudioFocusChange(int focusChange) {
        // A focus gain restores full volume if audio was ducked while playing, or else resumes
        // through the session. Both loss kinds pause, and a loss that allows ducking only lowers
        // the volume to 0.3.
        switch (focusChange) {
            case AudioManager.AUDIOFOCUS_GAIN:
                BaseMediaPlayer basePlayer = player;
                if (basePlayer != null) {
                    if (basePlayer.isPlaying()) {
                        player.setVolume(1.0f);
                    } else {
                        // transportControls belongs to a controller on this service's own session
                        // token, so play() is delivered to sessionCallback like any other session
                        // play request.
                        transportControls.play();
                    }
                }
                break;
            case AudioManager.AUDIOFOCUS_LOSS:
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                // Dừng phát khi mất audio focus
                pausedByFocus = true;
                if (transportControls != null) transportControls.pause();
                break;
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                // Giảm âm lượng (duck)
                if (player != null) player.setVolume(0.3f);
                break;
        }
    }

    // Receiver được đăng ký cho AUDIO_BECOMING_NOISY trong onCreate
    public final DispatchReceiver receiver;
    {
        // Built in an instance initializer, so it exists before onCreate registers it for
        // AUDIO_BECOMING_NOISY. onDestroy unregisters it.
        receiver = new DispatchReceiver(27, this);
    }
    /**
     * Marks playback as active before anything else, so in mode 4 isPlaying still becomes true
     * even though no focus is requested there.
     */
    public final void requestAudioFocus() {
        isPlaying = true;
        if (playMode != 4) {
            AudioManager am = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
            // API 26 and later use an AudioFocusRequest with media/music attributes and this
            // service as listener. Older versions use the stream-based request for STREAM_MUSIC
            // with AUDIOFOCUS_GAIN.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                AudioAttributes attributes = new AudioAttributes.Builder()
                        .setUsage(AudioAttributes.USAGE_MEDIA).setContentType(AudioAttributes.CONTENT_TYPE_MUSIC).build();
                AudioFocusHelper.ensureApi();
                AudioFocusRequest focusRequest = AudioFocusApi26.configure(AudioFocusApi26.newBuilder().setAudioAttributes(attributes))
                        .setOnAudioFocusChangeListener(this).build();
                // getSystemService may return null, so the request is skipped rather than
                // throwing.
                if (am != null) AudioFocusApi26.requestFocus(am, focusRequest);
            } else if (am != null) {
                am.requestAudioFocus(this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
            }
        }
    }
    /**
     * Cancels the previous error toast so repeated failures show one message instead of a queue.
     * The message differs by whether artistName is empty. The method then skips in the nextOnError
     * direction until errorCount reaches the playlist size. Example with 3 items: the first and
     * second failures skip, and the third gives count 3, which is not below 3, so the counter
     * resets and no skip happens. With an empty playlist the first failure resets at once.
     */
    public final void showError() {
        if (errorToast != null) {
            errorToast.cancel();
        }
        // An empty artistName selects the video message, and any other value selects the song
        // message.
        if (TextUtils.isEmpty(artistName)) {
            errorToast = Toast.makeText(this, getString(com.cytatia.videoplayer.R.string.error_cannot_play_this_video), Toast.LENGTH_SHORT);
        } else {
            errorToast = Toast.makeText(this, getString(com.cytatia.videoplayer.R.string.error_cant_play_this_song), Toast.LENGTH_SHORT);
        }
        errorToast.show();
        PlaylistManager plm = PlaylistManager.getInstance(this);
        //Lấy size danh sách mỗi lần check
        int size = ((ArrayList) plm.playlist).size();
        errorCount++;
        if (errorCount < size) {
            if (nextOnError) {
                transportControls.skipToNext();
            } else {
                transportControls.skipToPrevious();
            }
            return;
        }
        errorCount = 0;
    }

    // Đọc thông tin video đang phát từ bộ nhớ cài đặt
    public final void loadVideoInfo() {
        // The id, title and artist come from preference getters, while the duration is read
        // directly under "duration_video_play" and defaults to 0.
        AppPreferences prefs = AppPreferences.getInstance(this);
        videoId = prefs.getIdVideoPlay();
        videoTitle = prefs.getTitleVideoPlay();
        artistName = prefs.getArtistPlay();
        durationMs = prefs.prefs.getLong("duration_video_play", 0L);
    }

    // Cập nhật vị trí phát hiện tại (từ player hoặc từ thiết bị cast) và trả về
    public final long refreshPosition() {
        // Chooses the position source by the mode that PlaybackModeHelper.toPlayMode maps playMode
        // to. Mapped modes 1 and 2 read the local player. Mapped mode 3 extrapolates from the
        // route controller. Any other mapped mode returns position unchanged.
        int currentOption = PlaybackModeHelper.toPlayMode(playMode);
        if (currentOption != 1 && currentOption != 2) {
            if (currentOption == 3) {
                RouteController controller = routeController;
                if (controller != null) {
                    // bufferedPosition acts as the elapsedRealtime reading that goes with
                    // controller.position, and seekTo sets it to 0 to stop extrapolation until it
                    // is set again.
                    long timestamp = controller.bufferedPosition;
                    long elapsed = 0L;
                    if (timestamp > 0L) {
                        // While the route plays, the time passed since that reading is added.
                        // Example: controller.position 10000, reading taken at 50000, now 53000,
                        // so position becomes 13000. When the route is paused, elapsed is 0 and
                        // the reported position is used as is.
                        position = controller.position + (controller.playing ? SystemClock.elapsedRealtime() - routeController.bufferedPosition : elapsed);
                    }
                }
            }
        } else {
            // With no player, the last stored position is kept.
            if (player != null) {
                position = player.getCurrentPosition();
            }
        }
        return position;
    }

    /**
     * Stops the periodic updateTask, unregisters the remote client's status receiver, removes the
     * route callback, unselects the route with argument 2 and drops the controller. Each step
     * checks and clears its own reference, so a second call does nothing.
     */
    public final void releaseRoute() {
        if (updateHandler != null) {
            updateHandler.removeCallbacks(updateTask);
            updateHandler = null;
        }
        RouteController controller = routeController;
        if (controller != null) {
            RemotePlaybackClient session = controller.router;
            if (session != null) {
                session.context.unregisterReceiver(session.statusReceiver);
                controller.router = null;
            }
            RouteManager.getInstance(this).removeCallback(controller.routeCallback);
            RouteManager.getInstance(this).unselect(2);
            routeController = null;
        }
    }

    /**
     * Seeks the local player and, when a remote session exists, the route as well.
     * updatePlaybackState runs only after the local seek, and it calls refreshPosition, so
     * position ends up as whatever the player reports.
     */
    public final void seekTo(long positionMs) {
        position = positionMs;
        BaseMediaPlayer basePlayer = player;
        if (basePlayer != null) {
            basePlayer.seekTo(5, positionMs);
            updatePlaybackState();
        }
        RouteController controller = routeController;
        if (controller != null) {
            // Zeroing the timestamp makes refreshPosition stop extrapolating the old remote
            // position while the seek is under way.
            controller.bufferedPosition = 0L;
            String itemId = controller.sessionId;
            if (itemId != null) {
                RemotePlaybackClient session = controller.router;
                // The seek goes out only when the route has an item id, a remote client and a
                // client session id. Otherwise only the local state changes.
                if (session != null && session.sessionId != null) {
                    RefreshCallback callback = new RefreshCallback(controller, 2);
                    if (itemId == null) {
                        throw new IllegalArgumentException("itemId must not be null");
                    }
                    session.checkSession();
                    // The remote seek is sent as an item action carrying the target time in
                    // ITEM_POSITION, and RefreshCallback with code 2 handles the result.
                    Intent intent = new Intent("android.media.intent.action.SEEK");
                    intent.putExtra("android.media.intent.extra.ITEM_POSITION", positionMs);
                    session.performItemAction(intent, session.sessionId, itemId, callback);
                }
            }
        }
    }

    // Gửi lệnh sang luồng init
    public final void postInit(int command) {
        // Builds the worker thread at priority 10 on first use, or again after onDestroy cleared
        // it. All commands go to one looper, so they run one at a time in the order they were
        // posted.
        if (initThread == null || initHandler == null) {
            initThread = new HandlerThread("ServiceInit", 10);
            initThread.start();
            initHandler = new WorkerHandler(this, initThread.getLooper(), 12);
        }
        // The command code travels in arg1. Codes 10, 11 and 15 are the ones posted from this
        // service.
        Message message = initHandler.obtainMessage();
        message.arg1 = command;
        initHandler.sendMessage(message);
    }

    /**
     * Rebuilds the foreground notification. Its subtitle comes from the mapped mode: mapped 1 uses
     * the floating text, mapped 2 the background text, and mapped 3 with a route "replaying_to"
     * plus the route name. Otherwise the subtitle is a single space. mediaSession must already
     * exist because its token goes into the style.
     */
    public final void updateNotification() {
        int currentOption = PlaybackModeHelper.toPlayMode(playMode);
        String subtitle;
        if (currentOption != 1) {
            if (currentOption != 2) {
                subtitle = " ";
                if (currentOption == 3 && routeController != null) {
                    StringBuilder textBuilder = new StringBuilder()
                            .append(getString(com.cytatia.videoplayer.R.string.replaying_to)).append(" ");
                    CastRoute route = routeController.route;
                    // A controller without a selected route produces the prefix followed by an
                    // empty name.
                    subtitle = textBuilder.append(route != null ? route.name : "").toString();
                }
            } else {
                subtitle = getString(com.cytatia.videoplayer.R.string.background_play);
            }
        } else {
            subtitle = getString(com.cytatia.videoplayer.R.string.play_floating_video);
        }
        String title = videoTitle;
        Bitmap bitmap = albumArt;
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "ServiceMedia");
        builder.contentTitle = NotificationCompat.Builder.limitLength(title);
        builder.contentText = NotificationCompat.Builder.limitLength(subtitle);
        if (bitmap != null) {
            // Thu nhỏ ảnh lớn cho các phiên bản Android cũ
            if (Build.VERSION.SDK_INT < 27) {
                Resources resources = builder.context.getResources();
                int maxWidth = resources.getDimensionPixelSize(com.cytatia.videoplayer.R.dimen.compat_notification_large_icon_max_width);
                int maxHeight = resources.getDimensionPixelSize(com.cytatia.videoplayer.R.dimen.compat_notification_large_icon_max_height);
                if (bitmap.getWidth() > maxWidth || bitmap.getHeight() > maxHeight) {
                    double scale = Math.min((double) maxWidth / Math.max(1, bitmap.getWidth()),
                            (double) maxHeight / Math.max(1, bitmap.getHeight()));
                    bitmap = Bitmap.createScaledBitmap(bitmap, (int) Math.ceil(bitmap.getWidth() * scale),
                            (int) Math.ceil(bitmap.getHeight() * scale), true);
                }
            }
            builder.largeIcon = bitmap;
        }
        builder.visibility = 1;
        Notification notification = builder.notification;
        // Clearing vibration and sound and setting a stream type of -1 keeps each rebuilt
        // notification from alerting again.
        notification.vibrate = null;
        notification.sound = null;
        notification.audioStreamType = -1;
        notification.audioAttributes = AudioAttributesHelper.build(
                AudioAttributesHelper.setUsage(AudioAttributesHelper.setContentType(AudioAttributesHelper.newBuilder(), 4), 5));
        builder.priority = -1;
        builder.showWhen = false;
        // when is 0 and showWhen is false, so no timestamp is shown.
        notification.when = 0L;
        Intent intent = new Intent(this, SplashActivity.class);
        intent.addFlags(603979776);
        int sdk = Build.VERSION.SDK_INT;
        // The PendingIntent flag value differs from SDK 23 upward, and request code 16 is used for
        // the tap that opens SplashActivity.
        builder.contentIntent = PendingIntent.getActivity(this, 16, intent, sdk >= 23 ? 201326592 : 134217728);
        // The five actions are added in a fixed order (shuffle, previous, play/pause, next, stop),
        // so indexes 1, 2 and 3 below mean previous, play/pause and next.
        builder.addAction(com.cytatia.videoplayer.R.drawable.ic_notification_random, "Shuffle",
                ActionIntents.create(5222, this, "shuffle"));
        builder.addAction(com.cytatia.videoplayer.R.drawable.ic_notification_previous, "Previous",
                ActionIntents.create(5333, this, "action_skip_previous"));
        // Only the icon and label depend on isPlaying. Both variants send "action_play_pause" with
        // request code 5444, and onStartCommand decides there whether to play or pause.
        if (isPlaying) {
            builder.addAction(com.cytatia.videoplayer.R.drawable.ic_notification_pause, "Pause",
                    ActionIntents.create(5444, this, "action_play_pause"));
        } else {
            builder.addAction(com.cytatia.videoplayer.R.drawable.ic_notification_play, "Play",
                    ActionIntents.create(5444, this, "action_play_pause"));
        }
        builder.addAction(com.cytatia.videoplayer.R.drawable.ic_notification_next, "Next",
                ActionIntents.create(5555, this, "action_skip_next"));
        builder.addAction(com.cytatia.videoplayer.R.drawable.ic_notification_stop, "Stop",
                ActionIntents.create(5111, this, "action_stop_service"));
        notification.icon = com.cytatia.videoplayer.R.drawable.ic_notification;
        MediaStyle style = new MediaStyle();
        // The compact view shows the previous, play/pause and next buttons.
        style.compactActions = new int[]{1, 2, 3};
        style.sessionToken = mediaSession.getSessionToken();
        if (builder.style != style) {
            builder.style = style;
            style.setBuilder(builder);
        }
        // From SDK 29 startForeground takes an explicit foreground service type, here 2. Both
        // branches reuse id 999999, so each call replaces the same notification.
        if (sdk >= 29) {
            startForeground(999999, builder.build(), 2);
        } else {
            startForeground(999999, builder.build());
        }
    }

    // Xử lý khi kích thước khung hình video thay đổi: cập nhật lại kích thước cửa sổ nổi
    @Override
    public final void onVideoSizeChanged(VideoSize size) {
        // Zero width or height is ignored, so the floating window never gets a zero aspect
        // dimension.
        if (floatingView != null) {
            int width = size.width;
            if (width != 0) {
                int height = size.height;
                if (height != 0) {
                    floatingView.aspectWidth = width;
                    floatingView.aspectHeight = height;
                    floatingView.updateWindowSize();
                }
            }
        }
    }
    @Override
    public final void onPlaybackStateChanged(int state) {

        // Attaches the equalizer on the first state change after the "equalizer" preference is on
        // and the player has an audio session id above 0. It is created once per player, and
        // setPlayMode releases it so the next player gets a new one.
        if (player != null && equalizerManager == null) {
            AppPreferences preferences = AppPreferences.getInstance(this);
            boolean useEqualizer = preferences.prefs.getBoolean("equalizer", false);
            if (useEqualizer) {
                player.verifyApplicationThread();
                int sessionId = player.audioSessionId;
                if (sessionId > 0) {
                    if (equalizerManager == null) {
                        equalizerManager = new EqualizerManager(this, sessionId);
                    }
                    equalizerManager.restoreSettings();
                }
            }
        }

        // Trạng thái 3: sẵn sàng phát
        if (state == 3) {
            errorCount = 0;
            if (player != null) {
                // Cập nhật lại thumbnail cho Floating player mỗi lần video sẵn sàng
                if (floatingView != null) {
                    // An empty artistName hides the thumbnail and clears its image. Otherwise the
                    // album art is shown, and it is set again whenever videoId is non-zero, even
                    // if the view is already visible.
                    if (TextUtils.isEmpty(artistName)) {
                        if (floatingView.thumbnailView.getVisibility() != View.GONE) {
                            floatingView.thumbnailView.setImageDrawable(null);
                            floatingView.thumbnailView.setVisibility(View.GONE);
                        }
                    } else {
                        if (floatingView.thumbnailView.getVisibility() != View.VISIBLE || 0L != videoId) {
                            floatingView.thumbnailView.setImageBitmap(albumArt);
                            floatingView.thumbnailView.setVisibility(View.VISIBLE);
                        }
                    }
                }
                // Xử lý lệnh Seek bị yêu cầu trước đó (Vd: resume từ lịch sử)
                if (pendingSeekTo > 0) {
                    player.seekTo(5, pendingSeekTo);
                    pendingSeekTo = 0;
                }

                // Nếu là Video mới (videoId thay đổi) thì mới update UI Notification/MediaMetaData
                if (loadedVideoId != videoId) {
                    // playbackSpeed is applied with the player's current pitch. Duration is read
                    // only now because the player reports it once it is ready.
                    player.verifyApplicationThread();
                    PlaybackParams params = player.playbackInfo.playbackParameters;
                    player.setPlaybackParameters(new PlaybackParams(playbackSpeed, params.pitch));
                    loadedVideoId = videoId;
                    durationMs = player.getDuration();
                    updateMediaMetadata();
                    updateNotification();
                    updatePlaybackState();
                }
            }
            return;
        }
        // Trạng thái 4: phát xong
        if (state == 4) {
            // The end of a video only posts a command to the worker thread. Which command depends
            // on continuousPlayback.
            if (continuousPlayback) {
                postInit(10);
            } else {
                postInit(11);
            }
        }
    }
    /**
     * Switches mode by tearing down everything tied to the previous one, in order: wake lock,
     * floating window, player, equalizer, route, static flags and audio focus. It then sets up
     * flags for the new mode. No player is created here, and the onStartCommand cases that call it
     * follow with requestAudioFocus and postInit(10).
     */
    public final void setPlayMode(int mode) {
        if (playMode == mode) return;
        if (wakeLockHolder != null) {
            wakeLockHolder.setWakeLockHeld(false);
            wakeLockHolder = null;
        }

        if (floatingView != null) {
            floatingView.windowManager.removeView(floatingView);
            floatingView = null;
        }

        if (player != null) {
            try {
                // A failing release is only printed, so teardown continues and player is still
                // cleared.
                player.release();
            } catch (Exception error) {
                error.printStackTrace();
            }
        }

        player = null;
        // The equalizer belongs to the released player's audio session; the next player gets its own.
        if (equalizerManager != null) {
            equalizerManager.release();
            equalizerManager = null;
        }

        releaseRoute();

        playMode = mode;

        isFloatingMode = false;
        isRouteActive = false;

        abandonAudioFocus();

        // The branch uses the mapped mode: mapped 2 shows the background-playback toast, mapped 3
        // sets isRouteActive, and mapped 1 sets isFloatingMode and creates the floating window.
        int currentOption = PlaybackModeHelper.toPlayMode(playMode);
        if (currentOption == 2) {
            Toast.makeText(this, getString(com.cytatia.videoplayer.R.string.background_music_playback_enabled), Toast.LENGTH_SHORT).show();
        } else {
            if (currentOption == 3) {
                isRouteActive = true;
            } else {
                if (currentOption == 1) {
                    isFloatingMode = true;
                    if (floatingView == null) {
                        floatingView = new FloatingPlayerView(this);
                    }
                }
            }
        }
    }

    /**
     * Builds a request with the same attributes and listener as requestAudioFocus and abandons it.
     * Older APIs abandon by listener.
     */
    public final void abandonAudioFocus() {
        AudioManager am = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            AudioAttributes attributes = new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_MEDIA).setContentType(AudioAttributes.CONTENT_TYPE_MUSIC).build();
            AudioFocusHelper.ensureApi();
            AudioFocusRequest focusRequest = AudioFocusApi26.configure(AudioFocusApi26.newBuilder().setAudioAttributes(attributes))
                    .setOnAudioFocusChangeListener(this).build();
            if (am != null) AudioFocusHelper.abandonFocusRequest(am, focusRequest);
        } else if (am != null) {
            am.abandonAudioFocus(this);
        }
    }

    // Khởi tạo kênh thông báo, MediaSession, receiver và hẹn giờ
    @Override
    public final void onCreate() {
        super.onCreate();

        // Tạo channel thông báo cho Android 8.0+ nếu chưa có
        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // The channel is created only when ChannelHelper finds none, so repeated service starts
        // keep any existing channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (ChannelHelper.getChannel(manager) == null) {
                NotificationChannelSteps.m();
                NotificationChannel channel = ChannelHelper.createChannel();
                ChannelHelper.configureChannel(channel);
                NotificationChannelSteps.n(channel);
                manager.createNotificationChannel(channel);
            }
        }

        // Thiết lập MediaSession nhận sự kiện nút media
        ComponentName mediaButtonReceiver = new ComponentName(getApplicationContext(), MediaButtonReceiver.class);
        PendingIntent pendingIntent = null;
        // From Android 12 the session gets an explicit broadcast PendingIntent to
        // MediaButtonReceiver. Earlier versions pass null and rely on the component name alone.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            Intent intent = new Intent(Intent.ACTION_MEDIA_BUTTON);
            intent.setComponent(mediaButtonReceiver);
            pendingIntent = PendingIntent.getBroadcast(getApplicationContext(), 0, intent, 67108864);
        }

        mediaSession = new MediaSessionCompat(getApplicationContext(), "Tag", mediaButtonReceiver, pendingIntent);
        // The session is activated with its callback before transportControls is built on its
        // token, so commands sent through transportControls reach sessionCallback.
        mediaSession.setCallback(this.sessionCallback, null);
        mediaSession.setActive(true);

        MediaSessionCompat session = mediaSession;
        new ConcurrentHashMap<>();
        if (session == null) {
            throw new IllegalArgumentException("session must not be null");
        }
        MediaSessionCompat.Token token = session.getSessionToken();
        // Picks the API 29 controller implementation from Android 10 and the API 21 one below it.
        transportControls = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
                ? new MediaControllerImplApi29(this, token) : new MediaControllerImplApi21(this, token)).getTransportControls();

        // Đăng ký receiver lắng nghe
        IntentFilter filter = new IntentFilter();
        filter.addAction(AudioManager.ACTION_AUDIO_BECOMING_NOISY);
        // The receiver is registered with flag value 4, and the registration must be undone by the
        // unregisterReceiver call in onDestroy.
        ContextCompat.registerReceiver(this, receiver, filter, 4);
        // Tải thông tin video đang phát hiện tại và cập nhật hình ảnh lên thông báo
        loadVideoInfo();
        // This order places the service in the foreground with the stored title and duration right
        // away, because updateNotification ends in startForeground.
        updateMediaMetadata();
        updateNotification();
        // Thiết lập bộ hẹn giờ ngủ (nếu có)
        long timerSet = AppPreferences.getInstance(this).getTimerSet();
        // The stored time is an absolute wall-clock time. Example: a time 600000 ms from now
        // schedules the task in 10 minutes, and a time already passed schedules nothing.
        long delay = timerSet - System.currentTimeMillis();
        if (delay > 0) {
            PlaybackTask task = new PlaybackTask(this, 1);
            ScheduledThreadPoolExecutor executor = new ScheduledThreadPoolExecutor(1);
            executor.setRemoveOnCancelPolicy(true);
            sleepTimerFuture = executor.schedule(task, delay, TimeUnit.MILLISECONDS);
            // shutdown stops new submissions, but ScheduledThreadPoolExecutor by default still
            // runs delayed tasks that were already scheduled. With remove-on-cancel set,
            // cancelling in onDestroy also removes the task from the queue.
            executor.shutdown();
        }

        idleTimer = new IdleTimer(this, 0);
        // The saved position is looked up by the video id as a string and left for the first ready
        // state to apply.
        pendingSeekTo = AppPreferences.getInstance(this).getSeekTo("" + videoId);

    }

    // Xử lý các lệnh gửi tới service (nút bấm, thông báo)
    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent or a missing "key_type" does nothing. START_NOT_STICKY means the system
        // does not restart the service by itself after killing it.
        if (intent != null) {
            String commandType = intent.getStringExtra("key_type");
            if (commandType != null) {
                switch (commandType) {
                    case "shuffle":
                        postInit(15);
                        Toast.makeText(this, getString(com.cytatia.videoplayer.R.string.shuffle_the_playlist), Toast.LENGTH_SHORT).show();
                        break;
                    case "action_play_pause":
                        // From mode 1 the play/pause command does not toggle. It moves playback to
                        // mode 3 and starts it. Other modes toggle on the shared isPlaying flag.
                        if (playMode == 1) {
                            setPlayMode(3);
                            requestAudioFocus();
                            postInit(10);
                        } else if (isPlaying) {
                            transportControls.pause();
                        } else {
                            transportControls.play();
                        }
                        break;
                    case "action_skip_previous":
                        // The skip commands also leave mode 1 for mode 3 before skipping.
                        if (playMode == 1) setPlayMode(3);
                        transportControls.skipToPrevious();
                        break;
                    case "action_skip_next":
                        if (playMode == 1) setPlayMode(3);
                        transportControls.skipToNext();
                        break;
                    case "button_play_floating":
                        // Both start commands take the speed from "key_speed" (default 1.0) before
                        // switching, so the ready state applies it to the new player.
                        playbackSpeed = intent.getFloatExtra("key_speed", 1.0f);
                        setPlayMode(2);
                        requestAudioFocus();
                        postInit(10);
                        break;
                    case "button_background_play":
                        playbackSpeed = intent.getFloatExtra("key_speed", 1.0f);
                        setPlayMode(3);
                        requestAudioFocus();
                        postInit(10);
                        break;

                    case "action_stop_service":
                        stopSelf();
                        break;
                    case "action_stop_send_seekto":
                        sendSeekOnStop = true;
                        stopSelf();
                        break;
                    case "action_play_position":

                        if (playMode == 1) setPlayMode(3);
                        requestAudioFocus();
                        postInit(10);
                        break;
                    case "button_play_cast":

                        // Only when leaving mode 3 is the current position carried into cast as
                        // pendingSeekTo. Cast always starts at speed 1.
                        if (playMode == 3) {
                            pendingSeekTo = position;
                        }

                        playbackSpeed = 1f;
                        setPlayMode(4);
                        requestAudioFocus();
                        postInit(10);
                        break;
                }
            }
        }
        return START_NOT_STICKY;
    }

    /**
     * Publishes the metadata: album art if any, the title, durationMs, and track 1 of 1. It needs
     * mediaSession to exist, so it is only valid after onCreate has built it.
     */
    public final void updateMediaMetadata() {
        android.support.v4.media.f_2 builder = new android.support.v4.media.f_2(0);
        Bitmap bitmap = albumArt;
        if (bitmap != null) {
            builder.putBitmap("android.media.metadata.ALBUM_ART", bitmap);
        }
        String title = videoTitle;
        SmallArrayMap keyTypes = MediaMetadataCompat.METADATA_KEYS_TYPE;
        // The title is refused if the metadata key table lists TITLE with a type code other than
        // 1.
        if (keyTypes.containsKey("android.media.metadata.TITLE")
                && ((Integer) keyTypes.getOrDefault("android.media.metadata.TITLE", null)).intValue() != 1) {
            throw new IllegalArgumentException("The android.media.metadata.TITLE key cannot be used to put a String");
        }
        ((Bundle) builder.arg).putCharSequence("android.media.metadata.TITLE", title);
        builder.putLong2("android.media.metadata.DURATION", durationMs);
        builder.putLong2("android.media.metadata.TRACK_NUMBER", 1L);
        builder.putLong2("android.media.metadata.NUM_TRACKS", 1L);
        MediaSessionCompat session = mediaSession;
        MediaMetadataCompat metadata = new MediaMetadataCompat((Bundle) builder.arg);
        session.setMetadata(metadata);
    }

    /**
     * Reactivates the session if it was deactivated, refreshes position and publishes the state.
     * In mode 4 with a route controller, the controller's playing flag replaces isPlaying.
     */
    public final void updatePlaybackState() {
        if (!mediaSession.isActive()) {
            mediaSession.setActive(true);
        }
        ArrayList list = new ArrayList<>();
        refreshPosition();
        boolean playing = ServiceMedia.isPlaying;
        if (playMode == 4) {
            RouteController controller = routeController;
            if (controller != null) {
                playing = controller.playing;
            }
        }
        float speed;
        long updateTime;
        long actions;
        int state;
        long currentPosition;
        // Playing publishes state 3 at playbackSpeed with action mask 819. Otherwise it publishes
        // state 2 at speed 0 with mask 821. The zero speed keeps controllers that extrapolate from
        // updateTime showing a still position while paused.
        if (playing) {
            currentPosition = position;
            speed = playbackSpeed;
            updateTime = SystemClock.elapsedRealtime();
            actions = 819L;
            state = 3;
        } else {
            currentPosition = position;
            updateTime = SystemClock.elapsedRealtime();
            actions = 821L;
            state = 2;
            speed = 0.0F;
        }
        if (TextUtils.isEmpty("action_random")) {
            throw new IllegalArgumentException("You must specify an action to build a CustomAction");
        }
        if (TextUtils.isEmpty("Random")) {
            throw new IllegalArgumentException("You must specify a name to build a CustomAction");
        }
        // The "action_random" and "action_stop" custom actions are rebuilt on every update and
        // reach sessionCallback when a controller triggers them.
        list.add(new PlaybackStateCompat.CustomAction("action_random", "Random",
                com.cytatia.videoplayer.R.drawable.ic_notification_random, null));
        if (TextUtils.isEmpty("action_stop")) {
            throw new IllegalArgumentException("You must specify an action to build a CustomAction");
        }
        if (TextUtils.isEmpty("Stop")) {
            throw new IllegalArgumentException("You must specify a name to build a CustomAction");
        }
        list.add(new PlaybackStateCompat.CustomAction("action_stop", "Stop",
                com.cytatia.videoplayer.R.drawable.ic_notification_stop, null));
        MediaSessionCompat session = mediaSession;
        // Arguments after actions: error code 0, no error message, the update time, the custom
        // actions, and -1 for the active queue item.
        PlaybackStateCompat playbackState = new PlaybackStateCompat(state, currentPosition, 0L, speed, actions, 0, null,
                updateTime, list, -1L, null);
        session.setPlaybackState(playbackState);
    }

    @Override
    public final void onPlaybackParametersChanged(PlaybackParams parameters) {

    }

    @Override
    public final void onAudioSessionIdChanged(int audioSessionId) {

    }

    @Override
    public final void onRenderedFirstFrame() {

    }

    @Override
    public final void onSeekProcessed() {

    }

    @Override
    public final void onCues(CueList cueGroup) {

    }

    @Override
    public final void onMetadata(MetadataOutput metadata) {

    }

    @Override
    public final void onAvailableCommandsChanged(CommandSet commands) {

    }

    @Override
    public final void onDeviceVolumeChanged(int volume, boolean muted) {

    }

    @Override
    public final void onPlayWhenReadyChanged(int reason, boolean playWhenReady) {

    }

    @Override
    public final void onPlaybackSpeedChanged(float playbackSpeed) {

    }

    @Override
    public final void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {

    }

    @Override
    public final void onSkipSilenceEnabledChanged(boolean skipSilenceEnabled) {

    }

    @Override
    public final void onLoadingChanged(boolean loading) {

    }

    @Override
    public final void onIsPlayingChanged(boolean playing) {

    }

    @Override
    public final void onPlaylistChanged(List items) {

    }

    @Override
    public final void onMediaItemChanged(MediaEntry mediaItem, int reason) {

    }

    @Override
    public final void onMediaMetadataChanged(MediaMetadataInfo mediaMetadata) {

    }

    @Override
    public final void onSurfaceSizeChanged(int width, int height) {

    }

    @Override
    public final void onTimelineInfoChanged(TimelineInfo timeline) {

    }

    @Override
    public final void onPlayerStateChanged(PlayerState playerState) {

    }

    @Override
    public final void onTracksChanged(TrackGroupInfo tracks) {

    }

    @Override
    public final void onPlayerInfoChanged(PlayerInfo playerInfo) {

    }

    @Override
    public final void onRepeatModeChanged(int repeatMode) {

    }

    @Override
    public final void onPlaybackError(ExoPlaybackException error) {
        // Every player error goes through showError, which may skip to another playlist item.
        showError();
    }

    @Override
    public final void onPositionDiscontinuity(int reason, PositionInfo oldPosition, PositionInfo newPosition) {

    }

    @Override
    public final void onPlaybackSuppressionReasonChanged(int playbackSuppressionReason) {

    }

    @Override
    public final void onPlayerErrorChanged(ExoPlaybackException error) {

    }

    @Override
    public final IBinder onBind(Intent intent) {
        // Every client gets the same binder instance.
        return binder;
    }

    @Override
    public final boolean onUnbind(Intent intent) {
        return super.onUnbind(intent);
    }

    @Override
    public final void onDestroy() {
        // Tears down in order. The last player position is read before the player is released,
        // then saved and announced, and only then are the player, route, equalizer and worker
        // thread freed.
        super.onDestroy();
        isPlaying = false; // Ghi nhận trạng thái ngừng phát
        if (wakeLockHolder != null) {
            wakeLockHolder.setWakeLockHeld(false);
            wakeLockHolder = null;
        }
        // Đóng cửa sổ nổi nếu đang mở
        if (floatingView != null) {
            // The window is removed from the WindowManager, but the floatingView field keeps its
            // reference.
            floatingView.windowManager.removeView(floatingView);
        }
        isFloatingMode = false;
        isRouteActive = false;
        // Dừng hẹn giờ ngủ (Sleep Timer)
        if (sleepTimerFuture != null) {
            if (!sleepTimerFuture.isCancelled()) {
                // cancel(true) may interrupt the sleep task if it is already running.
                sleepTimerFuture.cancel(true);
            }
            sleepTimerFuture = null;
        }
        // Trả lại audio focus
        abandonAudioFocus();
        // Paired with the registration in onCreate.
        unregisterReceiver(receiver);
        mediaSession.release();
        if (player != null) {
            position = player.getCurrentPosition();
        }

        AppPreferences prefs = AppPreferences.getInstance(this);
        // The position is saved under the video id turned into a string, and onCreate reads it
        // back as pendingSeekTo on the next start.
        prefs.putSeekTo(StringUtils.concat(new StringBuilder(), videoId, ""), position);
        if (sendSeekOnStop) {
            // The broadcast is limited to this app's package and carries video id, display name,
            // position and speed. The generic "action_changed_video" notice is sent only when this
            // stop did not ask for the position.
            Intent intent = new Intent("com.cytatia.videoplayer.ACTION_MEDIA");
            intent.setPackage(getPackageName());
            intent.putExtra("key_type", "key_seekto");
            intent.putExtra("id_video", videoId);
            intent.putExtra("key_display_name", artistName);
            intent.putExtra("key_seekto", position);
            intent.putExtra("key_speed", playbackSpeed);
            sendBroadcast(intent);
        } else {
            AppUtils.notifyAction(this, "action_changed_video");
        }

        FileRangeServer.shutdown();
        if (player != null) {
            try {
                player.release();
            } catch (Exception error) {
                error.printStackTrace();
            }
        }
        player = null;

        releaseRoute();

        if (equalizerManager != null) {
            equalizerManager.release();
            equalizerManager = null;
        }

        // Quitting drops any commands still queued on the worker thread, and clearing the field
        // lets postInit build a new one.
        if (initThread != null) {
            initThread.quit();
            initThread = null;
        }

    }

    @Override
    public final void onEventsFlushed() {

    }

    public final MediaControlCallback sessionCallback;
    {
        // Built in an instance initializer and passed to the session in onCreate, so session
        // commands such as play, pause, skip and the custom actions are handled by it.
        sessionCallback = new MediaControlCallback(2, this);
    }

    // Toast of the remote screen's repeat button (RemoteClickListener), kept to cancel it.
    public Toast repeatToast;

    // The route reported a new duration (already stored in durationMs).
    public final void onDurationChanged() {
        // Only the session metadata is refreshed. The notification keeps its current text until
        // the next updateNotification.
        updateMediaMetadata();
    }

    // The route reported a new status: refresh the session state and the notification.
    public final void onStatusUpdated() {
        // The session state is published before the notification is rebuilt, so both reflect the
        // same refreshed position and playing flag.
        updatePlaybackState();
        updateNotification();
    }

    // Lets the open screens (remote screen, mini controller, queue) read the new state.
    public final void refreshViews() {
        AppUtils.notifyAction(this, "action_changed_video");
    }

    // The remote session ended: playback on the route has stopped.
    public final void onSessionEnded() {
        // In mode 4 with a route controller still present, updatePlaybackState takes the
        // controller's playing flag rather than this cleared value.
        isPlaying = false;
        updatePlaybackState();
        refreshViews();
    }
}
