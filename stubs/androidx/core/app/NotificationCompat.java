// Stand-in for AndroidX NotificationCompat (androidx.core.app; its Builder is also named
// compat.NotificationBuilder): a notification builder whose fields the service fills in, built
// into a framework Notification.
package androidx.core.app;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Icon;

import java.util.ArrayList;

public class NotificationCompat {
    public static class Style {
        public Builder builder;

        public void setBuilder(Builder builder) {
            if (this.builder != builder) {
                this.builder = builder;
                if (builder != null) builder.style = this;
            }
        }

        /** The framework style the built notification gets. */
        protected Notification.Style toPlatformStyle() {
            return null;
        }
    }

    public static class Builder {
        private static final int MAX_CHARSEQUENCE_LENGTH = 5 * 1024;
        public final Context context;
        final String channelId;
        public CharSequence contentTitle;
        public CharSequence contentText;
        public Bitmap largeIcon;
        public int visibility;
        public int priority;
        public boolean showWhen = true;
        public PendingIntent contentIntent;
        public Style style;
        final ArrayList<Notification.Action> actions = new ArrayList<>();
        /** Holds the plain fields (icon, when, sound, vibration, audio) of the notification. */
        public final Notification notification = new Notification();

        public Builder(Context context, String channelId) {
            this.context = context;
            this.channelId = channelId;
            notification.when = System.currentTimeMillis();
            notification.audioStreamType = Notification.STREAM_DEFAULT;
        }

        public static CharSequence limitLength(CharSequence text) {
            if (text == null) return null;
            if (text.length() > MAX_CHARSEQUENCE_LENGTH) return text.subSequence(0, MAX_CHARSEQUENCE_LENGTH);
            return text;
        }

        public Builder addAction(int icon, CharSequence title, PendingIntent intent) {
            actions.add(new Notification.Action.Builder(Icon.createWithResource(context, icon), title, intent).build());
            return this;
        }

        @SuppressWarnings("deprecation")
        public Notification build() {
            Notification.Builder builder = new Notification.Builder(context, channelId)
                    .setContentTitle(contentTitle)
                    .setContentText(contentText)
                    .setVisibility(visibility)
                    .setPriority(priority)
                    .setShowWhen(showWhen)
                    .setWhen(notification.when)
                    .setContentIntent(contentIntent);
            if (notification.icon != 0) builder.setSmallIcon(notification.icon);
            if (largeIcon != null) builder.setLargeIcon(largeIcon);
            for (Notification.Action action : actions) builder.addAction(action);
            if (style != null) {
                Notification.Style platformStyle = style.toPlatformStyle();
                if (platformStyle != null) builder.setStyle(platformStyle);
            }
            // Only sound, vibrate and audio settings are copied over from the notification field,
            // so anything else set on it, such as flags or defaults, is dropped;
            // NotificationCompat builds from those fields as well.
            Notification built = builder.build();
            built.sound = notification.sound;
            built.vibrate = notification.vibrate;
            built.audioStreamType = notification.audioStreamType;
            built.audioAttributes = notification.audioAttributes;
            return built;
        }
    }
}
