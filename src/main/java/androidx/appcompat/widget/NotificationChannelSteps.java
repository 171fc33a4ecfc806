package androidx.appcompat.widget;

import android.app.NotificationChannel;

/**
 * App code that R8 moved into this package: outlined steps of ServiceMedia's notification channel
 * setup (not AppCompat).
 */
public final class NotificationChannelSteps {
    // The outlined step before the channel is built; nothing is left to do in it.
    public static void m() {
    }

    // The playback notification is updated often and must stay silent.
    public static void n(NotificationChannel channel) {
        channel.setSound(null, null);
        channel.enableVibration(false);
    }
}
