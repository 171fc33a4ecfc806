// Plain stand-in for the cast device behind the TV route: a TV that stands on this machine. It
// answers the remote-playback requests (play, seek, pause, resume, stop, status) through their
// callbacks on the main thread, reports each change of the item's status to the sender's status
// receiver, and reads the stream it is sent from this machine (loopback, at the port the URL
// names), as a TV would load it.
package routing;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import remote.ControlRequestCallback;

final class TvDevice {
    // Item playback states, as MediaItemStatus numbers them.
    static final int PLAYING = 1;
    static final int PAUSED = 2;
    static final int BUFFERING = 3;
    static final int FINISHED = 4;
    static final int CANCELED = 5;

    final Context context;
    final Handler handler = new Handler(Looper.getMainLooper());
    int sessionCount;
    int itemCount;
    String sessionId;
    String itemId;
    PendingIntent statusReceiver;
    int state;
    // Position at positionTime (elapsedRealtime); it runs on while playing.
    long position;
    long positionTime;

    TvDevice(Context context) {
        this.context = context;
    }

    void handle(Intent intent, ControlRequestCallback callback) {
        String action = intent.getAction();
        String requestSession = intent.getStringExtra("android.media.intent.extra.SESSION_ID");
        if (!"android.media.intent.action.PLAY".equals(action)
                && (sessionId == null || (requestSession != null && !requestSession.equals(sessionId)))) {
            answerError(callback, "No session.");
            return;
        }
        switch (String.valueOf(action)) {
            case "android.media.intent.action.PLAY":
                if (sessionId == null || requestSession == null) {
                    sessionId = String.valueOf(++sessionCount);
                }
                itemId = String.valueOf(++itemCount);
                statusReceiver = intent.getParcelableExtra("android.media.intent.extra.ITEM_STATUS_UPDATE_RECEIVER");
                setState(BUFFERING, intent.getLongExtra("android.media.intent.extra.ITEM_POSITION", 0L));
                load(intent.getData(), itemId);
                answerItem(callback);
                break;
            case "android.media.intent.action.SEEK":
                setState(state, intent.getLongExtra("android.media.intent.extra.ITEM_POSITION", position()));
                answerItem(callback);
                handler.post(this::sendStatus);
                break;
            case "android.media.intent.action.GET_STATUS":
                answerItem(callback);
                break;
            case "android.media.intent.action.PAUSE":
                if (state == PLAYING || state == BUFFERING) {
                    setState(PAUSED, position());
                }
                answerSession(callback);
                handler.post(this::sendStatus);
                break;
            case "android.media.intent.action.RESUME":
                if (state == PAUSED) {
                    setState(PLAYING, position());
                }
                answerSession(callback);
                handler.post(this::sendStatus);
                break;
            case "android.media.intent.action.STOP":
                setState(CANCELED, position());
                answerSession(callback);
                handler.post(this::sendStatus);
                break;
            default:
                answerError(callback, "Unsupported request " + action);
                break;
        }
    }

    long position() {
        return state == PLAYING ? position + SystemClock.elapsedRealtime() - positionTime : position;
    }

    void setState(int newState, long newPosition) {
        state = newState;
        position = newPosition;
        positionTime = SystemClock.elapsedRealtime();
    }

    Bundle itemStatus() {
        Bundle status = new Bundle();
        status.putLong("timestamp", SystemClock.elapsedRealtime());
        status.putInt("playbackState", state);
        status.putLong("contentPosition", position());
        return status;
    }

    // Loads the item as a TV would: reads the whole stream from the app's server over loopback,
    // then plays; when the stream is read to its end the item counts as finished loading.
    void load(Uri uri, String loadingItem) {
        Thread reader = new Thread(() -> {
            boolean ok = false;
            try {
                URL url = new URL("http", "127.0.0.1", uri.getPort(), uri.getEncodedPath() == null ? "/" : uri.getEncodedPath());
                HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                connection.setRequestProperty("Range", "bytes=0-");
                try (InputStream in = connection.getInputStream()) {
                    byte[] buffer = new byte[8192];
                    while (in.read(buffer) > 0) {
                    }
                    ok = true;
                } finally {
                    connection.disconnect();
                }
            } catch (Exception e) {
                ok = false;
            }
            final boolean loaded = ok;
            handler.post(() -> {
                if (!loadingItem.equals(itemId) || state != BUFFERING) {
                    return;
                }
                setState(loaded ? PLAYING : FINISHED, position);
                sendStatus();
            });
        }, "TvDevice");
        reader.setDaemon(true);
        reader.start();
    }

    // Item status update to the receiver the play request named.
    void sendStatus() {
        if (statusReceiver == null) {
            return;
        }
        Intent update = new Intent();
        update.putExtra("android.media.intent.extra.SESSION_ID", sessionId);
        update.putExtra("android.media.intent.extra.ITEM_ID", itemId);
        update.putExtra("android.media.intent.extra.ITEM_STATUS", itemStatus());
        try {
            statusReceiver.send(context, 0, update);
        } catch (PendingIntent.CanceledException e) {
            statusReceiver = null;
        }
    }

    void answerItem(ControlRequestCallback callback) {
        Bundle data = new Bundle();
        data.putString("android.media.intent.extra.SESSION_ID", sessionId);
        data.putString("android.media.intent.extra.ITEM_ID", itemId);
        data.putBundle("android.media.intent.extra.ITEM_STATUS", itemStatus());
        handler.post(() -> callback.onResult(data));
    }

    void answerSession(ControlRequestCallback callback) {
        Bundle data = new Bundle();
        data.putString("android.media.intent.extra.SESSION_ID", sessionId);
        handler.post(() -> callback.onResult(data));
    }

    void answerError(ControlRequestCallback callback, String error) {
        handler.post(() -> callback.onError(error, (Bundle) null));
    }
}
