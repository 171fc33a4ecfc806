// Stand-in for AndroidX MediaRouter.ControlRequestCallback as RemotePlaybackClient builds it for a
// request: takes the route's answer, adopts the session it names, and hands an item result, a
// session result or an error to the request's action callback.
package remote;

import android.content.Intent;
import android.os.Bundle;

import mediarouter.MediaStatus;
import mediarouter.RemotePlaybackClient;

public class ControlRequestCallback {
    final RemotePlaybackClient client;
    final String sessionId;
    final RemotePlaybackClient.ActionCallback callback;

    public ControlRequestCallback(RemotePlaybackClient client, String sessionId, Intent intent,
            RemotePlaybackClient.ActionCallback callback) {
        this.client = client;
        this.sessionId = sessionId;
        this.callback = callback;
    }

    public void onResult(Bundle data) {
        String resultSession = data != null ? data.getString("android.media.intent.extra.SESSION_ID") : null;
        if (resultSession == null || (sessionId != null && !sessionId.equals(resultSession))) {
            onError("Missing or invalid session id in result.", data);
            return;
        }
        client.sessionId = resultSession;
        String itemId = data.getString("android.media.intent.extra.ITEM_ID");
        Bundle itemStatus = data.getBundle("android.media.intent.extra.ITEM_STATUS");
        if (itemId != null && itemStatus != null) {
            callback.onResult(itemId, new MediaStatus(0, itemStatus));
        } else {
            callback.onSessionResult();
        }
    }

    public void onError(String error, Bundle data) {
        callback.onError();
    }
}
