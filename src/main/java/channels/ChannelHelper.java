package channels;

import android.app.NotificationChannel;
import android.app.NotificationManager;

/**
 * The notification channel "ServiceMedia" of the playback service (Android 8.0+).
 */
public final class ChannelHelper {
    public static final String CHANNEL_ID = "ServiceMedia";

    /** The channel if it was created before, else null. */
    public static NotificationChannel getChannel(NotificationManager manager) {
        return manager.getNotificationChannel(CHANNEL_ID);
    }

    public static NotificationChannel createChannel() {
        return new NotificationChannel(CHANNEL_ID, CHANNEL_ID, NotificationManager.IMPORTANCE_LOW);
    }

    // No badge on the launcher icon for the ongoing playback notification.
    public static void configureChannel(NotificationChannel channel) {
        channel.setShowBadge(false);
    }
}
