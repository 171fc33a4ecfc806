/*
 * Routes media-session callbacks to one of two targets chosen by kind: kind 1 casts the target to
 * the video activity, kind 2 to the media service, and kind 0 does nothing in any method. For the
 * activity, play and pause switch a window flag, the play button, the local player and audio
 * focus. For the service, they also drive the wake lock, the floating player view and the
 * notification, and send a remote PAUSE or RESUME when a route session exists. Each state-changing
 * path ends by refreshing the playback state and broadcasting action_changed_video. The target
 * must match the type its kind expects, or the casts throw.
 */
package android.support.v4.media.session;

import android.content.Intent;
import android.widget.Toast;

import com.cytatia.videoplayer.R;
import com.cytatia.videoplayer.activity.ActivityVideoView;
import com.cytatia.videoplayer.service.ServiceMedia;
import com.cytatia.videoplayer.view.ContentVideoView;

import app.player.model.ExoMediaPlayer;
import app.premium.billing.MultiCallback;
import app.ui2.FloatingPlayerView;
import server.RefreshCallback;
import server.RouteController;
import app.util.AppUtils;
import app.player.PlaylistManager;
import remote.ControlRequestCallback;
import mediarouter.RemotePlaybackClient;

public final class MediaControlCallback extends MediaActionCallbackBase {
    /**
     * Either an ActivityVideoView or a ServiceMedia, depending on kind; it is cast on every use.
     */
    public final Object target;
    /**
     * Selects the branch in every callback: 1 for the activity, 2 for the service, anything else
     * for no action.
     */
    public final int kind;

    public MediaControlCallback(int kind, Object target) {
        super();
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onCommand(String command) {
        // Only the service kind reacts to custom commands; any command other than the two checked
        // below is ignored.
        switch (this.kind) {
            case 0: {
                break;
            }
            case 1: {
                break;
            }
            case 2: {
                if (!"action_stop".equals(command)) {
                    if ("action_random".equals(command)) {
                        // Shuffle hands request code 15 to the service and then confirms it with a
                        // short toast.
                        ServiceMedia service = (ServiceMedia)this.target;
                        service.postInit(15);
                        Toast.makeText(service, service.getString(R.string.shuffle_the_playlist), Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
                else {
                    ((ServiceMedia)this.target).stopSelf();
                    return;
                }
                break;
            }
        }

    }

    @Override
    public final void onPause() {
        // Starts out as 1 and drops to 0 when the route has no session id, which suppresses the
        // remote pause request.
        int hasSession = 1;
        // Passed to RefreshCallback for a pause; onPlay passes 1 instead.
        int actionType = 0;
        switch (this.kind) {
            case 0: {
                break;
            }
            case 1: {
                // Clears the window flag that onPlay adds and shows the button in its play state
                // before the player itself is paused.
                Object object = this.target;
                boolean should = ActivityVideoView.inPictureInPicture;
                ((ActivityVideoView)object).getWindow().clearFlags(128);
                ContentVideoView.setButtonPlay(false);
                ExoMediaPlayer videoPlayer = ((ActivityVideoView)object).videoView.videoView.player;
                if (videoPlayer != null) {
                    videoPlayer.verifyApplicationThread();
                    int state = videoPlayer.getPlaybackState();
                    // The focus manager is told playback should stop (false), and its result is
                    // passed to the player with reason 1 and playWhenReady false.
                    videoPlayer.updatePlayWhenReady(videoPlayer.audioFocusManager.updateAudioFocus(state, false), 1, false);
                }
                // A pause flagged as caused by focus loss keeps the focus request. The flag is
                // reset afterwards, so the next pause counts as an ordinary one.
                if (!((ActivityVideoView)object).pausedByFocusLoss) {
                    ((ActivityVideoView)object).abandonAudioFocus();
                }
                ((ActivityVideoView)object).pausedByFocusLoss = false;
                ((ActivityVideoView)object).updatePlaybackState();
                AppUtils.sendAction(((ActivityVideoView)object), "action_changed_video");
                // In picture-in-picture mode, or with no media controller, the controller's play
                // state is left unchanged.
                if (ActivityVideoView.inPictureInPicture) {
                    break;
                }
                if (((ActivityVideoView)object).mediaController == null) {
                    break;
                }
                ((ActivityVideoView)object).mediaController.updatePlayState(false);
                break;
            }
            case 2: {
                // The static flag is cleared first so that code reading it during the steps below
                // already sees the paused state.
                ServiceMedia.isPlaying = false;
                Object object = this.target;
                MultiCallback mul = ((ServiceMedia)object).wakeLockHolder;
                if (mul != null) {
                    // The wake lock is released here and taken again in onPlay.
                    mul.setWakeLockHeld(false);
                }
                ExoMediaPlayer player = ((ServiceMedia)object).player;
                if (player != null) {
                    player.verifyApplicationThread();
                    player.updatePlayWhenReady(player.audioFocusManager.updateAudioFocus(player.getPlaybackState(), false), 1, false);
                }
                FloatingPlayerView view = ((ServiceMedia)object).floatingView;
                if (view != null) {
                    view.setButtonPlayPause(false);
                }
                RouteController routeController = ((ServiceMedia)object).routeController;
                if (routeController != null) {
                    RemotePlaybackClient router = routeController.router;
                    if (router != null) {
                        // Without a session id there is nothing to pause remotely, so only the
                        // local player is paused.
                        if (router.sessionId == null) {
                            hasSession = 0;
                        }

                        if (hasSession != 0) {
                            RefreshCallback call = new RefreshCallback(routeController, actionType);
                            // The session id is read again after checkSession, and the extra is
                            // added only when it is non-null.
                            router.checkSession();
                            Intent playIntent = new Intent("android.media.intent.action.PAUSE");
                            String sessionId = router.sessionId;
                            playIntent.addCategory("android.media.intent.category.REMOTE_PLAYBACK");
                            if (sessionId != null) {
                                playIntent.putExtra("android.media.intent.extra.SESSION_ID", sessionId);
                            }
                            // The control callback wraps the RefreshCallback, which gets the route
                            // controller and action type 0.
                            ControlRequestCallback request = new ControlRequestCallback(router, sessionId, playIntent, call);
                            router.route.sendControlRequest(playIntent, request);
                        }
                    }
                }

                // Focus is abandoned only when this pause was not caused by focus loss and
                // playMode is not 4; in every case the flag is then reset.
                if (!((ServiceMedia)object).pausedByFocus) {
                    if (((ServiceMedia)object).playMode != 4) {
                        ((ServiceMedia)object).abandonAudioFocus();
                    }
                }

                ((ServiceMedia)object).pausedByFocus = false;
                ((ServiceMedia)object).updatePlaybackState();
                ((ServiceMedia)object).updateNotification();
                // Listeners are told after the state and notification have been refreshed, so they
                // see the paused values.
                AppUtils.sendAction(((ServiceMedia)object), "action_changed_video");
                break;
            }
        }

    }

    @Override
    public final void onPlay() {
        switch (this.kind) {
            case 0: {
                break;
            }
            case 1: {
                Object object = this.target;
                boolean should = ActivityVideoView.inPictureInPicture;
                ((ActivityVideoView)object).getWindow().addFlags(128);
                ContentVideoView.setButtonPlay(true);
                ((ActivityVideoView)object).videoView.togglePlayback();
                ((ActivityVideoView)object).requestAudioFocus();
                ((ActivityVideoView)object).updatePlaybackState();
                AppUtils.sendAction(((ActivityVideoView)object), "action_changed_video");
                if (ActivityVideoView.inPictureInPicture) {
                    break;
                }
                if (((ActivityVideoView)object).mediaController == null) {
                    break;
                }
                ((ActivityVideoView)object).mediaController.updatePlayState(true);
                break;
            }
            case 2: {
                boolean running = ServiceMedia.isRouteActive;
                Object object = this.target;
                ((ServiceMedia)object).requestAudioFocus();
                MultiCallback mul = ((ServiceMedia)object).wakeLockHolder;
                if (mul != null) {
                    mul.setWakeLockHeld(true);
                }
                RouteController routeController = ((ServiceMedia)object).routeController;
                if (routeController != null) {
                    RemotePlaybackClient router = routeController.router;
                    if (router != null) {
                        // As in onPause, a remote RESUME is sent only when the route client
                        // already holds a session id.
                        int hasSession = router.sessionId != null ? 1 : 0;
                        if (hasSession != 0) {
                            // Action type 1 marks this refresh as a play request, where onPause
                            // uses 0.
                            RefreshCallback call = new RefreshCallback(routeController, 1);
                            router.checkSession();
                            Intent playIntent = new Intent("android.media.intent.action.RESUME");
                            String sessionId = router.sessionId;
                            playIntent.addCategory("android.media.intent.category.REMOTE_PLAYBACK");
                            if (sessionId != null) {
                                playIntent.putExtra("android.media.intent.extra.SESSION_ID", sessionId);
                            }
                            ControlRequestCallback request = new ControlRequestCallback(router, sessionId, playIntent, call);
                            router.route.sendControlRequest(playIntent, request);
                        }
                    }
                }

                ExoMediaPlayer player = ((ServiceMedia)object).player;
                if (player != null) {
                    player.verifyApplicationThread();
                    // The focus manager is asked to allow playback (true). A result of 1 is passed
                    // on with reason 1 and any other result with reason 2. For example, a result
                    // of 0 leads to updatePlayWhenReady(0, 2, true).
                    int focusResult = player.audioFocusManager.updateAudioFocus(player.getPlaybackState(), true);
                    player.updatePlayWhenReady(focusResult, focusResult != 1 ? 2 : 1, true);
                }
                FloatingPlayerView view = ((ServiceMedia)object).floatingView;
                if (view != null) {
                    view.setButtonPlayPause(true);
                }
                ((ServiceMedia)object).updatePlaybackState();
                ((ServiceMedia)object).updateNotification();
                AppUtils.sendAction(((ServiceMedia)object), "action_changed_video");
                break;
            }
        }

    }

    @Override
    public final void onPrepare() {
    }

    /**
     * The position is handed on unchanged: the activity seeks its video view and the service its
     * own seekTo.
     */
    @Override
    public final void onSeekTo(long pos) {
        switch (this.kind) {
            case 0: {
                break;
            }
            case 1: {
                ActivityVideoView activityVideoView = (ActivityVideoView)this.target;
                activityVideoView.videoView.seekToPosition(pos);
                break;
            }
            case 2: {
                ((ServiceMedia)this.target).seekTo(pos);
                break;
            }
        }
    }

    @Override
    public final void onSkipToNext() {
        switch (this.kind) {
            case 0: {
                break;
            }
            case 1: {
                Object object = this.target;
                // An active player is paused first so nothing keeps playing while the playlist
                // advances.
                if (((ActivityVideoView)object).videoView.isPlayerActive()) {
                    ((ActivityVideoView)object).videoView.pause();
                }

                // A null result from playNext means there is no next item, so playback is paused
                // through the transport controls. Otherwise the new item starts with the argument
                // true.
                if (PlaylistManager.getInstance(((ActivityVideoView)object)).playNext() == null) {
                    ((ActivityVideoView)object).transportControls.pause();
                }
                else {
                    ((ActivityVideoView)object).startVideoPlayback(true);
                }
                break;
            }
            case 2: {
                ((ServiceMedia)this.target).postInit(11);
                break;
            }
        }
    }

    @Override
    public final void onSkipToPrevious() {
        switch (this.kind) {
            case 0: {
                break;
            }
            case 1: {
                Object object = this.target;
                if (((ActivityVideoView)object).videoView.isPlayerActive()) {
                    ((ActivityVideoView)object).videoView.pause();
                }

                // As for skip-to-next, but it moves backwards and starts playback with the
                // argument false.
                if (PlaylistManager.getInstance(((ActivityVideoView)object)).playPrevious() == null) {
                    ((ActivityVideoView)object).transportControls.pause();
                }
                else {
                    ((ActivityVideoView)object).startVideoPlayback(false);
                }
                break;
            }
            case 2: {
                ((ServiceMedia)this.target).postInit(12);
                break;
            }
        }
    }

    @Override
    public final void onStop() {
        // Only the service kind reacts, by stopping itself; for the activity, stop is a no-op.
        switch (this.kind) {
            case 0: {
                break;
            }
            case 1: {
                break;
            }
            case 2: {
                ((ServiceMedia)this.target).stopSelf();
                break;
            }
        }
    }
}
