// Stand-in for AndroidX androidx.media.app.NotificationCompat.MediaStyle: the playback
// notification's media style (compact-view actions and the media session), applied to the
// platform Notification.Builder as android.app.Notification.MediaStyle.
package style;

import android.app.Notification;
import android.support.v4.media.session.MediaSessionCompat;

public class MediaStyle {
    public int[] compactActions;
    public MediaSessionCompat.Token sessionToken;
    // The NotificationCompat builder this style belongs to.
    public Object builder;

    public void setBuilder(Object builder) {
        this.builder = builder;
    }

    // Called by the builder when it builds the platform notification.
    public void apply(Notification.Builder platformBuilder) {
        Notification.MediaStyle style = new Notification.MediaStyle();
        if (compactActions != null) {
            style.setShowActionsInCompactView(compactActions);
        }
        if (sessionToken != null) {
            style.setMediaSession(sessionToken.getToken());
        }
        platformBuilder.setStyle(style);
    }
}
