package server;

import android.content.Context;
import android.content.Intent;

import com.cytatia.videoplayer.service.ServiceMedia;

import o1.b0_2;
import o1.l1_2;

public final class RouteController {
    public String sessionId;
    public b0_2 route;
    public l1_2 router;
    public MediaPlayerHost player;
    public long duration;
    public long position;
    public long bufferedPosition;
    public boolean playing;
    public final Context context;
    public final SessionCallback statusCallback = new SessionCallback(this, 1);

    /**
     * Does nothing without a player; the cast throws ClassCastException if the player is not a
     * ServiceMedia.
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
        String statusReq = this.sessionId;
        // No request is sent until both a session id and a router are set.
        if (statusReq != null) {
            l1_2 client = this.router;
            if (client != null) {
                client.e();
                Intent intent = new Intent("android.media.intent.action.GET_STATUS");
                // The reply goes to statusCallback (kind 1), which updates playing, position,
                // buffered position and duration.
                client.b(intent, client.f, statusReq, this.statusCallback);
            }
        }
    }
}
