/*
 * Handles replies to remote playback actions for one RouteController and chooses its behaviour by
 * kind. For a result, every kind except 1 stores the returned session id and triggers a status
 * refresh, while kind 1 copies the playback status into the controller and pushes duration, status
 * and view updates to the ServiceMedia player. On error, kind 0 may stop the service and tells the
 * player the session ended, kind 1 ignores the error, and other kinds refresh again.
 */
package server;

import android.content.Context;
import android.os.BaseBundle;

import com.cytatia.videoplayer.service.ServiceMedia;

import routing.CastRoute;
import o1.RouteManager;
import mediarouter.RemotePlaybackClient;

import app.util.AppUtils;

public final class SessionCallback extends RemotePlaybackClient.ActionCallback {
    public final RouteController session;
    public final int kind;

    public SessionCallback(RouteController controller, int kind) {
        super();
        this.kind = kind;
        this.session = controller;
    }

    @Override
    public final void onResult(final String str, final mediarouter.MediaStatus statusInfo) {
        switch (this.kind) {
            case 0:
                this.session.sessionId = str;
                RouteController.refreshSession(this.session);
                return;
            case 1:
                BaseBundle metadata = statusInfo.bundle;
                // Playing is true only for playbackState 1; a missing key reads as 7 and counts as
                // not playing.
                session.playing = metadata.getInt("playbackState", 7) == 1;
                session.bufferedPosition = statusInfo.getTimestamp();
                // Missing position or duration keys read as -1.
                session.position = metadata.getLong("contentPosition", -1);
                // Duration is updated only while playing, so a paused status keeps the last known
                // duration.
                if (session.playing) {
                    session.duration = metadata.getLong("contentDuration", -1);
                }
                MediaPlayerHost activity = session.player;
                if (activity != null) {
                    ServiceMedia serviceMedia = (ServiceMedia) activity;
                    RouteController controller = serviceMedia.routeController;
                    if (controller != null) {
                        // onDurationChanged fires only when the controller's duration differs from
                        // the player's durationMs, which is then updated; the status and view
                        // callbacks run on every reply.
                        if (serviceMedia.durationMs != controller.duration) {
                            serviceMedia.durationMs = controller.duration;
                            serviceMedia.onDurationChanged();
                        }
                        serviceMedia.onStatusUpdated();
                        serviceMedia.refreshViews();
                    }
                }
                return;
            default:
                this.session.sessionId = str;
                RouteController.refreshSession(this.session);
                return;
        }
    }

    @Override
    public final void onError() {
        switch (this.kind) {
            case 0:
                if (this.session.router != null) {
                    Context context = session.context;
                    // Obtains the RouteManager for this context and checks the calling thread
                    // before reading the static defaultRoute; a null route throws
                    // IllegalStateException.
                    RouteManager.getInstance(context);
                    RouteManager.checkCallingThread();
                    CastRoute route = RouteManager.defaultRoute;
                    if (route == null) {
                        throw new IllegalStateException("There is no default route.  The media router has not yet been fully initialized.");
                    } else {
                        // The service is told to stop only when the default route is not selected
                        // and the service is running; the player is told the session ended in
                        // either case.
                        if (!route.isSelected() && AppUtils.isServiceRunning(context)) {
                            AppUtils.sendServiceAction(context, "action_stop_service");
                        }
                        MediaPlayerHost player = session.player;
                        if (player != null) {
                            ((ServiceMedia) player).onSessionEnded();
                        }
                    }
                }
                return;

            case 1:
                return;

            // Any kind other than 0 or 1 responds to an error by refreshing the session status.
            default:
                RouteController.refreshSession(this.session);
                return;
        }
    }
}
