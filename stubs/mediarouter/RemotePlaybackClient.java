// Stand-in for AndroidX RemotePlaybackClient (the app's build names it mediarouter.
// RemotePlaybackClient, o1.l1_2, routing.RemotePlaybackSession and remote.RemoteSession): sends
// remote-playback requests to a route and hands the answers to the caller's action callback; item
// status updates come back as broadcasts to its status receiver (the app's receivers.
// DispatchReceiver kind 3, into which the library's receiver was merged).
package mediarouter;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import remote.ControlRequestCallback;
import remote.PlaybackStatusCallback;
import routing.CastRoute;

public class RemotePlaybackClient {
    static final String ACTION_ITEM_STATUS_CHANGED = "androidx.mediarouter.media.actions.ACTION_ITEM_STATUS_CHANGED";
    static final String ACTION_SESSION_STATUS_CHANGED = "androidx.mediarouter.media.actions.ACTION_SESSION_STATUS_CHANGED";
    static final String ACTION_MESSAGE_RECEIVED = "androidx.mediarouter.media.actions.ACTION_MESSAGE_RECEIVED";

    public final Context context;
    public final CastRoute route;
    public final BroadcastReceiver statusReceiver;
    public final PendingIntent itemStatusIntent;
    public final boolean remotePlaybackSupported;
    public String sessionId;
    public PlaybackStatusCallback statusCallback;

    public RemotePlaybackClient(Context context, CastRoute route) {
        this.context = context;
        this.route = route;
        this.remotePlaybackSupported = route.supportsControlCategory(CastRoute.CATEGORY_REMOTE_PLAYBACK);
        this.statusReceiver = newStatusReceiver(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction(ACTION_ITEM_STATUS_CHANGED);
        filter.addAction(ACTION_SESSION_STATUS_CHANGED);
        filter.addAction(ACTION_MESSAGE_RECEIVED);
        if (Build.VERSION.SDK_INT >= 33) {
            context.registerReceiver(statusReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(statusReceiver, filter);
        }
        Intent itemStatus = new Intent(ACTION_ITEM_STATUS_CHANGED);
        itemStatus.setPackage(context.getPackageName());
        this.itemStatusIntent = PendingIntent.getBroadcast(context, 0, itemStatus, PendingIntent.FLAG_MUTABLE);
    }

    // The app's merged receiver class (receivers.DispatchReceiver), kind 3 = this client's status.
    static BroadcastReceiver newStatusReceiver(RemotePlaybackClient client) {
        try {
            return (BroadcastReceiver) Class.forName("receivers.DispatchReceiver")
                    .getConstructor(int.class, Object.class).newInstance(3, client);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    public void checkSession() {
        if (sessionId == null) {
            throw new IllegalStateException("There is no current session.");
        }
    }

    public void performItemAction(Intent intent, String sessionId, String itemId, ActionCallback callback) {
        intent.addCategory(CastRoute.CATEGORY_REMOTE_PLAYBACK);
        if (sessionId != null) {
            intent.putExtra("android.media.intent.extra.SESSION_ID", sessionId);
        }
        if (itemId != null) {
            intent.putExtra("android.media.intent.extra.ITEM_ID", itemId);
        }
        route.sendControlRequest(intent, new ControlRequestCallback(this, sessionId, intent, callback));
    }

    // The answer to one request: an item result, a session result, or an error.
    public abstract static class ActionCallback {
        public void onResult(String itemId, MediaStatus itemStatus) {
        }

        public void onSessionResult() {
        }

        public void onError() {
        }
    }
}
