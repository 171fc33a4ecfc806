package actions;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.cytatia.videoplayer.service.ServiceMedia;

/**
 * PendingIntents of the playback notification's buttons: each sends its action to ServiceMedia as
 * the "key_type" extra, under its own request code.
 */
public final class ActionIntents {
    public static PendingIntent create(int requestCode, Context context, String action) {
        Intent intent = new Intent(context, ServiceMedia.class);
        intent.putExtra("key_type", action);
        int flags = Build.VERSION.SDK_INT >= 23 ? PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE
                : PendingIntent.FLAG_UPDATE_CURRENT;
        return PendingIntent.getService(context, requestCode, intent, flags);
    }
}
