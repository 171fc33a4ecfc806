/*
 * A Runnable that either starts the service's current item or stops the service, chosen by kind.
 * For kind 0, the service's playMode picks local or remote playback. Local playback builds one
 * player on first use, gives it the item and requests play or pause. Remote playback serves the
 * file from a new local HTTP server and sends a PLAY intent with its URL to the selected media
 * route. Every mode, handled or not, ends by broadcasting action_changed_video, and all state is
 * read and updated on the ServiceMedia instance.
 */
package playback;

import android.content.Intent;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;

import com.cytatia.videoplayer.service.ServiceMedia;

import report.ErrorReporter;

import app.premium.billing.MultiCallback;

import java.io.IOException;

import remote.PlaybackStatusCallback;

import app.core.q_2;

import server.FileRangeServer;
import server.RouteController;
import server.SessionCallback;

import routing.CastRoute;
import o1.RouteManager;
import mediarouter.RemotePlaybackClient;

import app.player.model.ExoMediaPlayer;
import app.player.model.MediaEntry;
import app.player.model.p2_2;
import app.player.model.v0_2;
import app.player.model.v_2;

import app.ui2.FloatingPlayerView;

import mode.PlaybackModeHelper;

import va.k_2;

import app.util.AppUtils;

public final class PlaybackTask implements Runnable {
    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                ServiceMedia serviceMedia = this.service;
                // toPlayMode values 1 and 2 share the local path and 3 takes the remote path; any
                // other value skips playback but still broadcasts the change.
                switch (PlaybackModeHelper.toPlayMode(serviceMedia.playMode)) {
                    case 1:
                    case 2:
                        // Local playback.
                        if (serviceMedia.player == null) {
                            // The player is built only while the service has none, and is then
                            // reused, so later runs only swap the media item.
                            v_2 playerBuilder = new v_2(serviceMedia);
                            q_2.u(!playerBuilder.t);
                            playerBuilder.t = true;
                            serviceMedia.player = new ExoMediaPlayer(playerBuilder);
                            FloatingPlayerView playerView = serviceMedia.floatingView;
                            // The texture view is attached only if the floating view exists when
                            // the player is first built.
                            if (playerView != null) { serviceMedia.player.setVideoTextureView(playerView.getTextureView()); }
                            serviceMedia.player.verifyApplicationThread();
                            // Wake lock handling is enabled and Wi-Fi lock handling disabled, and
                            // the service is added to the player's listeners.
                            serviceMedia.player.wakeLockManager.setEnabled(true);
                            serviceMedia.player.wifiLockManager.setEnabled(false);
                            serviceMedia.player.listeners.add(serviceMedia);
                            serviceMedia.player.setSeekParameters(p2_2.c);
                        }
                        try {
                            Uri uri;
                            // TextUtils.isEmpty treats null and "" alike: an item without an
                            // artist name plays from the video URI and otherwise from the audio
                            // URI, both keyed by videoId.
                            if (TextUtils.isEmpty(serviceMedia.artistName)) {
                                uri = AppUtils.getVideoUri(serviceMedia.videoId);
                            } else {
                                uri = AppUtils.getAudioUri(serviceMedia.videoId);
                            }
                            v0_2 builder = new v0_2();
                            builder.b = uri;
                            MediaEntry item = builder.a();
                            serviceMedia.player.setMediaItem(item);
                            serviceMedia.player.prepare();
                        } catch (Exception e) {
                            serviceMedia.showError();
                        }
                        // When the static isPlaying flag is true, focus is updated with true, and
                        // updatePlayWhenReady gets 1 as its second argument if updateAudioFocus
                        // returns 1, else 2; when false, both calls get false and the second
                        // argument is 1.
                        if (ServiceMedia.isPlaying) {
                            ExoMediaPlayer exoMediaPlayer = serviceMedia.player;
                            exoMediaPlayer.verifyApplicationThread();
                            int result = exoMediaPlayer.audioFocusManager.updateAudioFocus(exoMediaPlayer.getPlaybackState(), true);
                            int playWhenReady = 2; if (result == 1) { playWhenReady = 1; }
                            exoMediaPlayer.updatePlayWhenReady(result, playWhenReady, true);
                        } else {
                            ExoMediaPlayer exoMediaPlayer = serviceMedia.player;
                            exoMediaPlayer.verifyApplicationThread();
                            exoMediaPlayer.updatePlayWhenReady(exoMediaPlayer.audioFocusManager.updateAudioFocus(exoMediaPlayer.getPlaybackState(), false), 1, false);
                        }
                        // The floating view's button is set from isPlaying to match the request
                        // just made.
                        if (serviceMedia.floatingView != null) {
                            serviceMedia.floatingView.setButtonPlayPause(ServiceMedia.isPlaying);
                        }
                        break;
                    case 3:
                        // Remote playback: serve the file over HTTP and hand its URL to the selected route.
                        String path;
                        String mimeType;
                        // Items with an artist name are served as audio/mp3 from the audio path;
                        // the others are served as video/mp4 from the video path.
                        if (TextUtils.isEmpty(serviceMedia.artistName)) {
                            path = AppUtils.getVideoPath(serviceMedia, serviceMedia.videoId);
                            mimeType = "video/mp4";
                        } else {
                            path = AppUtils.getAudioPath(serviceMedia, serviceMedia.videoId);
                            mimeType = "audio/mp3";
                        }
                        // The previous server is shut down and the static port is incremented
                        // before each new one, so with defaultPort 8080 the new server is built
                        // with 8081.
                        FileRangeServer.shutdown();
                        FileRangeServer.defaultPort++;
                        FileRangeServer server = new FileRangeServer(FileRangeServer.defaultPort);
                        FileRangeServer.instance = server;
                        server.mimeType = mimeType;
                        server.filePath = path;
                        try {
                            // A start failure is logged and shown, and no URL is sent to the route.
                            server.f();
                        } catch (IOException e) {
                            ErrorReporter.getInstance().report(e);
                            serviceMedia.pendingSeekTo = 0;
                            serviceMedia.showError();
                            // break leaves only the mode switch, so action_changed_video is still
                            // broadcast after a start failure.
                            break;
                        }
                        k_2 httpServer = FileRangeServer.instance;
                        StringBuilder sb_url = new StringBuilder("http://");
                        WifiManager wifiManager = (WifiManager) serviceMedia.getApplicationContext().getSystemService("wifi");
                        int ipAddress = wifiManager.getConnectionInfo().getIpAddress();
                        sb_url.append(String.format("%d.%d.%d.%d", new Object[]{Integer.valueOf(ipAddress & 255), Integer.valueOf((ipAddress >> 8) & 255), Integer.valueOf((ipAddress >> 16) & 255), Integer.valueOf((ipAddress >> 24) & 255)})).append(":").append(httpServer.c == null ? -1 : httpServer.c.getLocalPort());
                        String url = sb_url.toString();
                        // The route controller is created once, bound to the route selected at
                        // that moment, and reused for later items.
                        if (serviceMedia.routeController == null) {
                            RouteController controller = new RouteController(serviceMedia);
                            serviceMedia.routeController = controller;
                            controller.player = serviceMedia;
                            RouteManager.getInstance(serviceMedia);
                            CastRoute route = controller.route = RouteManager.getSelectedRoute();
                            controller.router = new RemotePlaybackClient(serviceMedia, route);
                            controller.router.statusCallback = new PlaybackStatusCallback(controller);
                        }
                        // The handler is created once, and updateTask is first posted to the main
                        // looper after 1000 ms; later runs do not post it again.
                        if (serviceMedia.updateHandler == null) {
                            (serviceMedia.updateHandler = new Handler(Looper.getMainLooper())).postDelayed(serviceMedia.updateTask, 1000);
                        }
                        if (serviceMedia.wakeLockHolder == null) {
                            serviceMedia.wakeLockHolder = new MultiCallback(serviceMedia);
                        }
                        // The wake lock is requested on every remote start, even when the holder
                        // already existed.
                        serviceMedia.wakeLockHolder.setWakeLockHeld(true);
                        serviceMedia.updateNotification();
                        serviceMedia.updateMediaMetadata();
                        serviceMedia.updatePlaybackState();
                        serviceMedia.position = 0L;
                        // bufferedPosition receives the current elapsedRealtime, and position and
                        // duration are zeroed for the new item.
                        serviceMedia.routeController.bufferedPosition = SystemClock.elapsedRealtime();
                        RouteController routeController = serviceMedia.routeController;
                        routeController.position = 0;
                        routeController.duration = 0;
                        String sb_name = serviceMedia.videoTitle;
                        String sb_artist = serviceMedia.artistName;
                        // pendingSeekTo is read here before it is cleared below; only a non-zero
                        // value is sent as the start position.
                        long resumeMs = serviceMedia.pendingSeekTo;
                        // Title and artist go into a metadata Bundle under the standard metadata
                        // key strings.
                        Bundle bundle = new Bundle();
                        bundle.putString("android.media.metadata.TITLE", sb_name);
                        bundle.putString("android.media.metadata.ARTIST", sb_artist);
                        RemotePlaybackClient client = routeController.router;
                        // Without a client, or when the route lacks remote playback, no request is
                        // sent, but pendingSeekTo is still cleared.
                        if (client != null) { if (client.remotePlaybackSupported) {
                            Uri uri = Uri.parse(url);
                            SessionCallback sessionCallback = new SessionCallback(routeController, 0);
                            if (uri == null) {
                                throw new IllegalArgumentException("contentUri must not be null");
                            }
                            if (!client.remotePlaybackSupported) {
                                throw new UnsupportedOperationException("The route does not support remote playback.");
                            }
                            // The PLAY intent carries the served URL with its MIME type, the
                            // client's item status receiver, the metadata and, when resuming, the
                            // position in milliseconds.
                            Intent intent = new Intent("android.media.intent.action.PLAY");
                            intent.setDataAndType(uri, mimeType);
                            intent.putExtra("android.media.intent.extra.ITEM_STATUS_UPDATE_RECEIVER", client.itemStatusIntent);
                            intent.putExtra("android.media.intent.extra.ITEM_METADATA", bundle);
                            if (resumeMs != 0) { intent.putExtra("android.media.intent.extra.ITEM_POSITION", resumeMs); }
                            client.performItemAction(intent, client.sessionId, null, sessionCallback);
                        } }
                        // Cleared so the next run does not reuse this start position unless a new
                        // seek is set.
                        serviceMedia.pendingSeekTo = 0;
                        break;
                    default:
                        break;
                }
                // Broadcast after every mode, handled or not, including a server start failure.
                AppUtils.sendAction(serviceMedia, "action_changed_video");
                return;
            default:
                // Any kind other than 0 stops the service without touching the player or the HTTP
                // server.
                this.service.stopSelf();
                return;
        }
    }

    // 0 starts playback of the current item, any other kind stops the service.
    public final int kind;
    /**
     * The service whose fields this task reads and changes; all the work is done on it.
     */
    public final ServiceMedia service;

    /**
     * kind is fixed at construction, so each instance always performs the same action.
     */
    public PlaybackTask(ServiceMedia serviceMedia, int i) {
        this.kind = i;
        this.service = serviceMedia;
    }
}
