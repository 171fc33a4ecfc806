// Stand-in for AndroidX media NotificationCompat.MediaStyle (androidx.media.app; the files name it
// style.MediaStyle): the playback notification's style, with the media session and the actions
// shown in the compact view.
package style;

import android.app.Notification;
import android.support.v4.media.session.MediaSessionCompat;

import androidx.core.app.NotificationCompat;

public class MediaStyle extends NotificationCompat.Style {
    public int[] compactActions;
    public MediaSessionCompat.Token sessionToken;

    @Override
    protected Notification.Style toPlatformStyle() {
        Notification.MediaStyle style = new Notification.MediaStyle();
        if (compactActions != null) style.setShowActionsInCompactView(compactActions);
        if (sessionToken != null) style.setMediaSession(sessionToken.getToken());
        return style;
    }
}
