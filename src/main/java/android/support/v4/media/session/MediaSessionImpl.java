/*
 * Contract a session implementation provides: the activity intent it launches, its transport
 * controls, and registration of a listener for transport-control events.
 */
package android.support.v4.media.session;

import android.app.PendingIntent;

import android.support.v4.media.session.TransportControlsListener;

public interface MediaSessionImpl {
    PendingIntent getSessionActivity();
    TransportControlsBase getTransportControls();

    void setCallbackListener(TransportControlsListener arg0);
}
