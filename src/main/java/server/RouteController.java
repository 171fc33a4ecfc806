/*
 * Holds the state of one remote playback session: its id, the client used to reach it, and the
 * last reported duration, position, buffered timestamp and playing flag. refreshSession sends a
 * GET_STATUS item action for the session, and statusCallback, a SessionCallback of kind 1, writes
 * the reply back into these fields and notifies the player.
 */
package server;

import android.content.Context;
import android.content.Intent;

import com.cytatia.videoplayer.service.ServiceMedia;

import routing.CastRoute;
import mediarouter.RemotePlaybackClient;

public final class RouteController {
    public String sessionId;
    public CastRoute route;
    public RemotePlaybackClient router;
    public app.core.RouteCallback routeCallback;
    public MediaPlayerHost player;
    public long duration;
    public long position;
    public long bufferedPosition;
    public boolean playing;
    public final Context context;
    public final SessionCallback statusCallback = new SessionCallback(this, 1);

    /**
     * Works through the player's current routeController rather than the given controller, and
     * does nothing when the player or that controller is null.
     */
    public static void refreshSession(RouteController controller) {
        if (controller.player != null) {
            RouteController mediaRouteController = ((ServiceMedia) controller.player).routeController;
            if (mediaRouteController != null) {
                mediaRouteController.refreshSession();
            }
        }
    }

    public RouteController(ServiceMedia context) {
        this.context = context;
    }

    // Requests the current playback status of the session.
    public final void refreshSession() {
        // Does nothing until both a sessionId and a router are set.
        String statusReq = this.sessionId;
        if (statusReq != null) {
            RemotePlaybackClient client = this.router;
            if (client != null) {
                client.checkSession();
                Intent intent = new Intent("android.media.intent.action.GET_STATUS");
                client.performItemAction(intent, client.sessionId, statusReq, this.statusCallback);
            }
        }
    }
}
