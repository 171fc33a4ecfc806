package android.support.v4.media.session;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaMetadataRetriever;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.cytatia.videoplayer.activity.ActivityRemote;
import com.cytatia.videoplayer.service.ServiceMedia;

import app.core.AppPreferences;
import app.model.MediaItem2;
import app.player.PlaylistManager;
import app.util.AppUtils;

/**
 * The app's worker-thread Handler, one owner per kind.
 * <p>
 * Kind 12, ServiceMedia's "ServiceInit" thread, runs the commands of postInit (msg.arg1):
 * 10 plays the current queue item (read from the preferences), 11 moves on to the next item (an
 * item ended without repeat, or skip to next), 12 back to the previous item (skip to previous),
 * 15 shuffles the queue keeping the current item first.
 * <p>
 * Kind 11, the remote screen's "Thread_Route" thread, loads the current item's picture (video
 * frame or song cover) after each refresh and shows it as the screen's background.
 */
public final class WorkerHandler extends Handler {
    public final Object owner;
    public final int kind;

    public WorkerHandler(Object owner, Looper looper, int kind) {
        super(looper);
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (kind) {
            case 11:
                loadRemoteBackground((ActivityRemote) owner);
                return;
            default:
                runInitCommand((ServiceMedia) owner, msg.arg1);
        }
    }

    private static void runInitCommand(ServiceMedia service, int command) {
        switch (command) {
            case 11: {
                MediaItem2 next = PlaylistManager.getInstance(service).playNext();
                if (next == null) {
                    return;
                }
                playCurrent(service);
                return;
            }
            case 12:
                if (PlaylistManager.getInstance(service).playPrevious() != null) {
                    playCurrent(service);
                }
                return;
            case 15:
                PlaylistManager.getInstance(service).shuffleQueue();
                return;
            default:
                playCurrent(service);
        }
    }

    /** Reads the current item from the preferences and starts it on the main thread. */
    private static void playCurrent(ServiceMedia service) {
        service.loadVideoInfo();
        service.mainHandler.post(service.playbackTask);
    }

    private static void loadRemoteBackground(ActivityRemote activity) {
        AppPreferences prefs = AppPreferences.getInstance(activity);
        long id = prefs.getIdVideoPlay();
        boolean video = TextUtils.isEmpty(prefs.getArtistPlay());
        Bitmap bitmap = null;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(activity, video ? AppUtils.getVideoUri(id) : AppUtils.getAudioUri(id));
            if (video) {
                bitmap = retriever.getFrameAtTime();
            } else {
                byte[] art = retriever.getEmbeddedPicture();
                if (art != null) {
                    bitmap = BitmapFactory.decodeByteArray(art, 0, art.length);
                }
            }
        } catch (Exception e) {
            report.ErrorReporter.getInstance().report(e);
        } finally {
            try {
                retriever.release();
            } catch (Exception e) {
                report.ErrorReporter.getInstance().report(e);
            }
        }
        if (bitmap == null || activity.isFinishing()) {
            return;
        }
        BitmapDrawable drawable = new BitmapDrawable(activity.getResources(), bitmap);
        activity.runOnUiThread(() -> activity.backgroundSwitcher.setImageDrawable(drawable));
    }
}
