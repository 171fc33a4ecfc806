// Stand-in for AndroidX androidx.media.session.MediaButtonReceiver (the app's build also names it
// m1.a_2): receives the MEDIA_BUTTON broadcasts of the app's media sessions and hands the key event
// on to the session (the newest active MediaSessionCompat of this process).
package media;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.media.session.MediaSessionCompat;
import android.view.KeyEvent;

public class MediaButtonReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null || !Intent.ACTION_MEDIA_BUTTON.equals(intent.getAction())) {
            return;
        }
        KeyEvent event = intent.getParcelableExtra(Intent.EXTRA_KEY_EVENT);
        MediaSessionCompat session = MediaSessionCompat.getMediaButtonSession();
        if (event != null && session != null) {
            session.dispatchMediaButton(event);
        }
    }
}
