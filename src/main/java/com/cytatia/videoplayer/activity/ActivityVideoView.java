/*
 * Full-screen video playback screen that ties a ContentVideoView to a MediaSessionCompat. onCreate
 * builds the session, gets its transport controls and hands them to the video view, so play, pause
 * and skip requests made here go through the session callback. The video view reports back through
 * onPlaybackEnded and onVideoSizeChanged. updatePlaybackState publishes the static
 * ContentVideoView.buttonPlay flag and the current position to the session. Audio focus, a
 * receiver, a timed task and a media route callback are set up in onCreate and torn down in
 * onDestroy. When videoLocked is true, onPause, onStop and onDestroy do not save, pause or release
 * the player.
 */
package com.cytatia.videoplayer.activity;

import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Color;
import android.media.AudioAttributes;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.support.v4.media.session.MediaControllerImplApi21;
import android.support.v4.media.session.MediaControllerImplApi29;
import android.support.v4.media.session.TransportControlsBase;
import android.support.v4.media.session.MediaControlCallback;
import android.text.SpannableString;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;

import com.cytatia.videoplayer.R;
import com.cytatia.videoplayer.view.ContentVideoView;

import androidx.activity.result.ActivityResultLauncher;

import androidx.core.content.ContextCompat;
import compat.AudioFocusApi26;

import androidx.activity.result.contract.ActivityResultContracts;

import appcompat.BaseActivity;

import receivers.DispatchReceiver;

import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import app.callbacks.VideoViewTask;
import app.callbacks.VideoViewCallback;
import app.callbacks.HideViewAnimationListener;

import media.MediaButtonReceiver;

import audio.AudioFocusHelper;

import o1.RouteManager;

import app.player.model.ExoMediaPlayer;

import app.ui2.DoubleTapOverlay;
import app.ui2.MediaControllerView;
import app.ui2.QuickSettingView;
import app.ui2.VideoTextureView;

import app.core.AppPreferences;
import app.core.RouteCallback;
import app.ui.DefaultDialog;
import app.util.AppUtils;

public class ActivityVideoView extends BaseActivity implements AudioManager.OnAudioFocusChangeListener {
    public FrameLayout controllerContainer;
    public View markView;
    public MediaControllerView mediaController;
    public QuickSettingView playlistHelper;
    public DoubleTapOverlay gestureHelper;
    public ContentVideoView videoView;
    public MediaSessionCompat mediaSession;
    public TransportControlsBase transportControls;
    public DispatchReceiver mediaReceiver;
    public boolean videoLocked = false;
    /**
     * Set when a transient or permanent focus loss pauses playback; nothing in this class clears
     * it again.
     */
    public boolean pausedByFocusLoss;
    public s2.MediaRouteHelper contentObserver;
    /**
     * Static, so it is shared by every instance and can be read without one;
     * onPictureInPictureModeChanged keeps it current and onDestroy resets it to false.
     */
    public static boolean inPictureInPicture;
    /**
     * Handle to the pending timed task. The executor is replaced on each reschedule and shut down
     * in onDestroy, which cancels anything still pending.
     */
    public ScheduledFuture endOfVideoTask;
    private ScheduledExecutorService endOfVideoExecutor;
    public final ActivityResultLauncher intentSenderLauncher;
    public final ActivityResultLauncher permissionLauncher;
    public final ActivityResultLauncher mediaPermissionsLauncher;

    public final MediaControlCallback mediaSessionCallback = new MediaControlCallback(1, this);

    public final Handler handler = new Handler();
    public final VideoViewTask startPlaybackRunnable = new VideoViewTask(this, 1);

    /**
     * resetVideoView removes any pending run of this task from the handler.
     */
    public final VideoViewTask hideSystemUiRunnable = new VideoViewTask(this, 2);

    /**
     * The launchers are registered during construction because registerForActivityResult must be
     * called before the activity reaches STARTED. The single and multiple permission requests
     * share the same result handler kind, so the outcome is processed alike whether one or two
     * permissions were asked for.
     */
    public ActivityVideoView() {
        androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult contract1 = new androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult();
        this.intentSenderLauncher = registerForActivityResult(new VideoViewCallback(this, 0), contract1);
        ActivityResultContracts.RequestPermission contract2 = new ActivityResultContracts.RequestPermission();
        this.permissionLauncher = registerForActivityResult(new VideoViewCallback(this, 1), contract2);
        this.mediaPermissionsLauncher = registerForActivityResult(new VideoViewCallback(this, 1), new ActivityResultContracts.RequestMultiplePermissions());
    }

    /**
     * Returns at once if a controller already exists, so callers can invoke it freely;
     * resetVideoView nulls the field so the next call builds a fresh one. Layout params of -1 by
     * -1 (MATCH_PARENT) make the controller fill the container.
     */
    public final void addMediaController(boolean hasButtonPlayList) {
        if (this.mediaController != null)
            return;
        this.mediaController = new MediaControllerView(this, this.videoView, hasButtonPlayList);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-1, -1);
        this.mediaController.setLayoutParams(params);
        this.controllerContainer.addView(this.mediaController);
    }

    /**
     * Checks the storage permission that the running API level needs; 0 is
     * PackageManager.PERMISSION_GRANTED. From 33 both media permissions must be granted, from 30
     * read access is checked, and from 23 write access is checked. Below 23 permissions are
     * granted at install, so the method returns true. onCreate asks for permissions using the same
     * API split.
     */
    public final boolean hasStoragePermission(Context context) {
        int sdk = Build.VERSION.SDK_INT;
        if (sdk >= 33) {
            return ContextCompat.checkSelfPermission(context, "android.permission.READ_MEDIA_AUDIO") == 0 &&
                    ContextCompat.checkSelfPermission(context, "android.permission.READ_MEDIA_VIDEO") == 0;
        } else if (sdk >= 30) {
            return ContextCompat.checkSelfPermission(context, "android.permission.READ_EXTERNAL_STORAGE") == 0;
        } else if (sdk >= 23) {
            return ContextCompat.checkSelfPermission(context, "android.permission.WRITE_EXTERNAL_STORAGE") == 0;
        }
        return true;
    }

    public final void closeWithAnimation() {
        // overridePendingTransition is called right after finishAndRemoveTask so the given
        // animations replace the default closing transition.
        finishAndRemoveTask();
        overridePendingTransition(R.anim.anim_splash_enter, R.anim.anim_splash_exit);
    }

    /**
     * Sends the request through the session's transport controls, so the session callback handles
     * it the same way as a command from any other session controller.
     */
    public final void applyPlayState(boolean play) {
        if (play)
            this.transportControls.play();
        else
            this.transportControls.pause();
    }

    /**
     * Reloads the video named in preferences into the existing view by applying the title,
     * position and source. If the shared play flag is set, it toggles playback. It then requests
     * audio focus, republishes the session state and sends action_changed_video through
     * AppUtils.notifyAction.
     */
    public final void refreshCurrentVideo() {
        AppPreferences pref = AppPreferences.getInstance(this);
        long id = pref.getIdVideoPlay();
        String folderPath = pref.getArtistPlay();
        this.videoView.setTitle(pref.getTitleVideoPlay());
        this.videoView.setPositionCurrent(this.videoView.getCurrentPosition());
        this.videoView.setVideoSource(folderPath, id);
        if (ContentVideoView.buttonPlay)
            this.videoView.togglePlayback();
        requestAudioFocus();
        updatePlaybackState();
        AppUtils.notifyAction(this, "action_changed_video");
    }

    /**
     * Loads the preferred video for the first start. With continue-playing enabled, the saved
     * offset for this id, looked up by its string form, becomes the start position. A saved 7000
     * ms resumes there and, being over 5000 ms, also adds the controller with its playlist button
     * at once; at 3000 ms no controller is added here. The shared play flag is then pushed through
     * the transport controls when they exist.
     */
    public final void startVideoPlayback(boolean hasButtonPlaylist) {
        AppPreferences pref = AppPreferences.getInstance(this);
        long id = pref.getIdVideoPlay();
        String folderPath = pref.getArtistPlay();
        this.videoView.setTitle(pref.getTitleVideoPlay());
        this.videoView.setSkipNext(hasButtonPlaylist);
        long seekPos = 0L;
        if (pref.isContinuePlaying()) {
            seekPos = pref.getSeekTo("" + id);
            this.videoView.setPositionCurrent(seekPos);
        }
        this.videoView.setVideoSource(folderPath, id);

        VideoTextureView textureView = this.videoView.videoView;
        if (textureView.timerRunning) {
            if (this.mediaController != null)
                this.mediaController.setAbLoopVisible(false);
            else
                textureView.setProgressTracking(false);
        }

        if (seekPos > 5000L)
            addMediaController(true);

        // transportControls is set in onCreate and nulled in onDestroy, so outside that span the
        // play state is not applied.
        if (this.transportControls != null)
            applyPlayState(ContentVideoView.buttonPlay);

        this.markView.setVisibility(View.VISIBLE);
        this.markView.setBackgroundColor(Color.BLACK);

        // Fade out the black mask over the video
        Animation animation = new AlphaAnimation(1.0f, 0.0f);
        // The fade waits 100 ms and then runs for 1000 ms; HideViewAnimationListener receives the
        // animation's events.
        animation.setStartOffset(100L);
        animation.setDuration(1000L);
        animation.setAnimationListener(new HideViewAnimationListener(this, 0));
        this.markView.startAnimation(animation);
    }

    /**
     * The video view reports the end of the current item here (controller.onPlaybackEnded): the
     * session moves to the next item, or pauses at the end of the playlist (onSkipToNext).
     */
    public final void onPlaybackEnded() {
        this.transportControls.skipToNext();
    }

    /**
     * The video view reports a new video size here after it has re-laid itself out and updated
     * the picture-in-picture ratio; nothing else on this screen depends on the size.
     */
    public final void onVideoSizeChanged() {
    }

    /**
     * Cancels a pending system bar hide and turns double tap off. It removes the overlay views and
     * forgets their references, so addMediaController will build a new controller later, and it
     * puts the window back into immersive mode.
     */
    public final void resetVideoView() {
        this.handler.removeCallbacks(this.hideSystemUiRunnable);
        this.videoView.setDoubeTap(false);
        this.controllerContainer.removeAllViews();
        this.gestureHelper = null;
        this.mediaController = null;
        this.playlistHelper = null;
        // 5894: immersive sticky full screen, system bars hidden
        getWindow().getDecorView().setSystemUiVisibility(5894);
    }

    /**
     * Publishes the shared play flag to the session, reactivating the session first if needed.
     * Both branches stamp the position with elapsedRealtime so controllers can extrapolate.
     * Playing at speed 1.0 from 10000 ms, a reader 2000 ms later computes 12000 ms. The paused
     * branch uses speed 0, so the position stays fixed.
     */
    public final void updatePlaybackState() {
        if (!this.mediaSession.isActive())
            this.mediaSession.setActive(true);

        ArrayList list = new ArrayList();
        long position;
        float speed;
        long updateTime;
        long masks;
        int state;

        if (ContentVideoView.buttonPlay) {
            position = this.videoView.getCurrentPosition();
            speed = this.videoView.getSpeed();
            updateTime = SystemClock.elapsedRealtime();
            // State 3 (playing) and state 2 (paused) follow PlaybackStateCompat numbering; each
            // state carries its own action mask.
            masks = (long) 819;
            state = 3;
        } else {
            position = this.videoView.getCurrentPosition();
            updateTime = SystemClock.elapsedRealtime();
            masks = (long) 821;
            state = 2;
            speed = 0.0f;
        }

        MediaSessionCompat sess = this.mediaSession;
        // Buffered position 0, error code 0 with no message, an empty custom action list, no
        // active queue item (-1) and no extras.
        PlaybackStateCompat stateCompat = new PlaybackStateCompat(state, position, 0L, speed, masks, 0, (CharSequence) null, updateTime, list, -1L, (Bundle) null);
        sess.setPlaybackState(stateCompat);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppPreferences preferences = AppPreferences.getInstance(this);
        getWindow().addFlags(256);
        getWindow().addFlags(512);
        setContentView(R.layout.activity_video_view);
        getWindow().setStatusBarColor(ContextCompat.getColor(this, android.R.color.transparent));

        this.contentObserver = new s2.MediaRouteHelper(this);
        this.controllerContainer = findViewById(R.id.content_media_controller);
        this.markView = findViewById(R.id.view_mark);
        this.videoView = findViewById(R.id.content_video_view);
        this.videoView.controller = this;

        // Unless the user chose system brightness, the stored value overrides this window's
        // brightness; the override applies only while this window is shown.
        boolean useSystemBright = preferences.prefs.getBoolean("use_system_bright", false);
        if (!useSystemBright) {
            float brightness = preferences.getBrightScreen();
            WindowManager.LayoutParams params = getWindow().getAttributes();
            params.screenBrightness = brightness;
            getWindow().setAttributes(params);
        }

        // Later code that reads the shared flag, such as startVideoPlayback, treats the new video
        // as playing.
        ContentVideoView.setButtonPlay(true);

        ComponentName componentName = new ComponentName(getApplicationContext(), MediaButtonReceiver.class);
        PendingIntent pendingIntent = null;
        // From API 31 the media button PendingIntent aimed at MediaButtonReceiver must declare its
        // mutability and is made immutable. Below 31, null is passed and the session gets only the
        // component name.
        if (Build.VERSION.SDK_INT >= 31) {
            Intent intent = new Intent("android.intent.action.MEDIA_BUTTON");
            intent.setComponent(componentName);
            pendingIntent = PendingIntent.getBroadcast(getApplicationContext(), 0, intent, PendingIntent.FLAG_IMMUTABLE);
        }

        this.mediaSession = new MediaSessionCompat(getApplicationContext(), "ActivityVideoView", componentName, pendingIntent);
        this.mediaSession.setCallback(this.mediaSessionCallback, null);
        this.mediaSession.setActive(true);

        MediaSessionCompat session = this.mediaSession;
        new ConcurrentHashMap<String, Object>();

        if (session == null) {
            throw new IllegalArgumentException("session must not be null");
        }

        // The controller implementation is chosen by API level. Its transport controls are kept
        // both here and in the video view, so commands from either place reach this session's
        // callback.
        MediaSessionCompat.Token token = session.getSessionToken();
        TransportControlsBase controller = this.transportControls =
                (Build.VERSION.SDK_INT >= 29 ? new MediaControllerImplApi29(this, token) : new MediaControllerImplApi21(this, token)).getTransportControls();
        this.videoView.setTransportControls(controller);

        this.mediaReceiver = new DispatchReceiver(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.media.AUDIO_BECOMING_NOISY");
        filter.addAction("com.cytatia.videoplayer.ACTION_MEDIA");
        // Flag 4 is ContextCompat's not-exported receiver flag. AUDIO_BECOMING_NOISY arrives when
        // audio is about to move to the speaker, for example when a headset is unplugged.
        ContextCompat.registerReceiver(this, this.mediaReceiver, filter, 4);

        AppUtils.applyScreenOrientation(this, preferences.prefs.getInt("orientation_screen", 0));

        scheduleEndOfVideoTask();

        // If permission is already held, the startup task runs on a new thread. Otherwise the
        // request that matches the API level is launched, and its result handler takes over.
        if (hasStoragePermission(this)) {
            new Thread(new VideoViewTask(this, 3)).start();
        } else {
            ActivityResultLauncher launcher = this.permissionLauncher;
            if (Build.VERSION.SDK_INT >= 33) {
                this.mediaPermissionsLauncher.launch(new String[]{"android.permission.READ_MEDIA_VIDEO", "android.permission.READ_MEDIA_AUDIO"});
            } else if (Build.VERSION.SDK_INT >= 30) {
                launcher.launch("android.permission.READ_EXTERNAL_STORAGE");
            } else {
                launcher.launch("android.permission.WRITE_EXTERNAL_STORAGE");
            }
        }

        s2.MediaRouteHelper observer = this.contentObserver;
        RouteManager repo = (RouteManager) observer.router;
        // The route callback added here is removed in onDestroy through the same helper's router
        // and callback.
        repo.addCallback((o1.RouteDescriptor) observer.selector, (RouteCallback) observer.callback, 4);

        getOnBackPressedDispatcher().addCallback(this, new navigation.BackPressCallback(9, this, true));
    }

    @Override
    public final void onDestroy() {
        // The session is released and both session references are nulled. Shutting down the
        // executor then cancels any timed task still pending.
        this.mediaSession.release();
        this.transportControls = null;
        this.mediaSession = null;
        inPictureInPicture = false;
        if (this.endOfVideoExecutor != null) {
            this.endOfVideoExecutor.shutdownNow();
            this.endOfVideoExecutor = null;
        }
        abandonAudioFocus();
        // unregisterReceiver throws if the receiver is not registered, so the call is wrapped and
        // the field is nulled to prevent a second attempt.
        try {
            if (this.mediaReceiver != null) {
                unregisterReceiver(this.mediaReceiver);
                this.mediaReceiver = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // For an unlocked video, the player is released, the shared play flag is cleared and
        // action_changed_video is sent, so the change is announced.
        if (!this.videoLocked) {
            this.videoView.releasePlayer();
            ContentVideoView.setButtonPlay(false);
            AppUtils.notifyAction(this, "action_changed_video");
        }

        s2.MediaRouteHelper observer = this.contentObserver;
        ((RouteManager) observer.router).removeCallback((RouteCallback) observer.callback);

        super.onDestroy();
    }

    @Override
    public final void onRestart() {
        super.onRestart();
        if (ContentVideoView.buttonPlay)
            this.videoView.togglePlayback();
    }

    @Override
    public final void onPause() {
        super.onPause();
        // The position is saved before pausing, so the stored value is where the user left off.
        if (!this.videoLocked)
            this.videoView.savePosition();
        if (!this.videoLocked)
            this.videoView.pause();
    }

    @Override
    public final void onStop() {
        super.onStop();
        // Stop the player from playing while the activity is not visible
        if (!this.videoLocked && this.videoView != null && this.videoView.isPlayerActive()) {
            ExoMediaPlayer player = this.videoView.videoView.player;
            if (player != null) {
                player.verifyApplicationThread();
                int repeat = player.getPlaybackState();
                // verifyApplicationThread checks the calling thread first. Play-when-ready is then
                // recomputed through the player's audio focus manager with false requested, using
                // the current playback state.
                player.updatePlayWhenReady(player.audioFocusManager.updateAudioFocus(repeat, false), 1, false);
            }
        }

        AppPreferences prefs = AppPreferences.getInstance(this);
        // With play_video_lock on, which is the default when unset, stopping this screen also
        // closes it and removes its task.
        boolean lockPlay = prefs.prefs.getBoolean("play_video_lock", true);
        if (lockPlay)
            finishAndRemoveTask();
    }

    @Override
    public final void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Regaining window focus reapplies the immersive flags, since the system may show the bars
        // while focus is elsewhere.
        if (hasFocus)
            getWindow().getDecorView().setSystemUiVisibility(5894);
    }

    @Override
    public final void onPictureInPictureModeChanged(boolean isInPipMode, Configuration newConfig) {
        // The static flag is updated before the view and the notifyAction call, so both see the
        // new mode. If the app is no longer in the foreground, the screen closes.
        inPictureInPicture = isInPipMode;
        this.videoView.setPictueInPictue(isInPipMode);
        this.videoView.setScaleSize(false);
        AppUtils.notifyAction(this, "action_changed_video");
        if (!AppUtils.isAppForeground(this))
            finishAndRemoveTask();
        super.onPictureInPictureModeChanged(isInPipMode, newConfig);
    }

    @Override
    public final void onStart() {
        super.onStart();
    }

    @Override
    public final void onPointerCaptureChanged(boolean hasCapture) {
    }

    /**
     * Schedules the timed task 10 s before the stored time. With the time set 60000 ms from now,
     * timeDiff is 50000 and the task runs in 50 s. A time less than 10 s away or already past
     * gives a non-positive diff, so nothing is scheduled and any earlier task stays in place. A
     * new schedule shuts down the previous executor first, so this method leaves at most one
     * pending task.
     */
    public final void scheduleEndOfVideoTask() {
        long timeDiff = AppPreferences.getInstance(this).getTimerSet() - 10000L - System.currentTimeMillis();
        if (timeDiff > 0L) {
            VideoViewTask task = new VideoViewTask(this, 0);
            if (this.endOfVideoExecutor != null)
                this.endOfVideoExecutor.shutdownNow();
            this.endOfVideoExecutor = Executors.newScheduledThreadPool(1);
            this.endOfVideoTask = this.endOfVideoExecutor.schedule(task, timeDiff, TimeUnit.MILLISECONDS);
        }
    }

    /**
     * Explains why the app needs permissions and offers cancel or allow; the ListenerHolder
     * handles the choice.
     */
    public final void requestPermissions() {
        DefaultDialog.showDialog(this, false,
                getString(R.string.permissions),
                new SpannableString(getString(R.string.for_the_application_to_work)),
                getString(R.string.cancel),
                getString(R.string.allow),
                new app.callbacks.ListenerHolder(5, this));
    }

    /**
     * Audio focus is used only on API 26 and later. The request asks for media usage with this
     * activity as the listener, so focus changes arrive in onAudioFocusChange.
     */
    public final void requestAudioFocus() {
        if (Build.VERSION.SDK_INT < 26) return;
        AudioManager audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        AudioAttributes audioAttributes = new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_MEDIA)
                .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                .build();
        AudioFocusHelper.ensureApi();
        AudioFocusRequest request = AudioFocusApi26.configure(AudioFocusApi26.newBuilder().setAudioAttributes(audioAttributes))
                .setOnAudioFocusChangeListener(this)
                .build();
        if (audioManager != null)
            AudioFocusApi26.requestFocus(audioManager, request);
    }

    /**
     * Builds a request with the same attributes and listener as requestAudioFocus and uses it to
     * give focus back.
     */
    public final void abandonAudioFocus() {
        if (Build.VERSION.SDK_INT < 26) return;
        AudioAttributes audioAttributes = new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_MEDIA)
                .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                .build();
        AudioFocusHelper.ensureApi();
        AudioFocusRequest request = AudioFocusApi26.configure(AudioFocusApi26.newBuilder().setAudioAttributes(audioAttributes))
                .setOnAudioFocusChangeListener(this)
                .build();
        AudioManager audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        if (audioManager != null)
            AudioFocusHelper.abandonFocusRequest(audioManager, request);
    }

    @Override
    public final void onAudioFocusChange(int focusChange) {
        // -3 is a transient loss where ducking is allowed, so the volume drops to 0.3 instead of
        // pausing. -2 and -1 are transient and permanent losses: they pause through the session
        // and mark the pause as caused by focus loss. 1 is a gain: it restores full volume and
        // plays if the player is not active. A finishing activity ignores losses and gains.
        switch (focusChange) {
            case -3:
                this.videoView.setVolume(0.3f);
                break;
            case -2:
            case -1:
                if (isFinishing()) return;
                this.pausedByFocusLoss = true;
                this.transportControls.pause();
                break;
            case 1:
                if (isFinishing()) return;
                this.videoView.setVolume(1.0f);
                if (!this.videoView.isPlayerActive())
                    this.transportControls.play();
                break;
            default:
                break;
        }
    }
}
