package app.callbacks;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.Settings;
import android.util.LruCache;

import com.cytatia.videoplayer.activity.ActivityVideoView;

import java.util.ArrayList;

import app.core.AppPreferences;
import app.core.SubtitleDownloader;
import app.dialog.EditNameDialogFragment;
import app.dialog.SubtitleStyleFragment;
import app.task.ProgressRunnable;
import app.ui.ConfirmCallback;
import app.ui.DefaultDialog;
import app.ui2.MediaControllerView;
import app.ui2.ProgressCallback;

/**
 * The app's small listener, one role per kind, holding its target in {@code value}:
 * 3 the rating store of the rating dialog; 4 the answer of the online subtitle search (OkHttp
 * callback, SubtitleDownloader); 5 the storage-permission dialog of the video screen; 7 the
 * document-tree grant asked by the rename dialog; 8 the subtitle-size seek bar; 9 the
 * draw-over-apps dialog of the floating player.
 * <p>
 * It also keeps the in-memory thumbnail cache (a static LruCache of bitmaps by key).
 */
public final class ListenerHolder implements ConfirmCallback, ProgressCallback, okhttp3.Callback, ActivityResultCallback {
    private static ListenerHolder cacheInstance;

    public final int kind;
    public final Object value;
    private LruCache<String, Bitmap> bitmaps;

    public ListenerHolder(int kind, Object value) {
        this.kind = kind;
        this.value = value;
    }

    // ---- thumbnail cache ----

    public static synchronized ListenerHolder getInstance() {
        if (cacheInstance == null) {
            cacheInstance = new ListenerHolder(0, null);
            int kilobytes = (int) (Runtime.getRuntime().maxMemory() / 1024L / 8L);
            cacheInstance.bitmaps = new LruCache<String, Bitmap>(kilobytes) {
                @Override
                protected int sizeOf(String key, Bitmap bitmap) {
                    return bitmap.getByteCount() / 1024;
                }
            };
        }
        return cacheInstance;
    }

    /** Key of a video or song thumbnail: "i_" and the media id. */
    public static String mediaKey(long id) {
        return "i_" + id;
    }

    /** Key of a playlist cover: "p_" and the playlist's table id. */
    public static String playlistKey(long id) {
        return "p_" + id;
    }

    /** Key of an item known only by its path. */
    public static String pathKey(String path) {
        return path;
    }

    public Bitmap getBitmap(String key) {
        if (key == null) {
            return null;
        }
        return bitmaps.get(key);
    }

    public void putBitmap(String key, Bitmap bitmap) {
        if (key != null && bitmap != null) {
            bitmaps.put(key, bitmap);
        }
    }

    // ---- kinds 5 and 9: permission dialogs (onPositive = cancel, onNegative = allow) ----

    @Override
    public void onPositive(DefaultDialog dialog) {
        dialog.cancel();
        if (kind == 5) {
            ((ActivityVideoView) value).finish();
        }
    }

    @Override
    public void onNegative(DefaultDialog dialog) {
        dialog.cancel();
        switch (kind) {
            case 5: {
                // Storage permission was refused: open the app's settings page to grant it.
                Activity activity = (ActivityVideoView) value;
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                        Uri.parse("package:" + activity.getPackageName()));
                activity.startActivity(intent);
                return;
            }
            case 9: {
                MediaControllerView controller = (MediaControllerView) value;
                Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                        Uri.parse("package:" + controller.context.getPackageName()));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                controller.context.startActivity(intent);
                return;
            }
            default:
        }
    }

    // ---- kind 8: subtitle size seek bar (progress 0..39 is size 11..50) ----

    @Override
    public void onProgressChanged(int progress) {
    }

    @Override
    public void onMinChanged(int min) {
    }

    @Override
    public void onMaxChanged(int max) {
        SubtitleStyleFragment fragment = (SubtitleStyleFragment) value;
        AppPreferences.getInstance(fragment.activity).edit().putInt("size_subtitle", max + 11).apply();
        fragment.activity.videoView.setStyleSubtitle(fragment.subtitleItems);
    }

    // ---- kind 4: online subtitle search answer ----

    @Override
    public void onFailure(okhttp3.Call call, java.io.IOException e) {
        SubtitleDownloader downloader = (SubtitleDownloader) value;
        if (!downloader.cancelled) {
            downloader.handler.post(new ProgressRunnable(downloader, null, 0));
        }
    }

    @Override
    public void onResponse(okhttp3.Call call, okhttp3.Response response) {
        SubtitleDownloader downloader = (SubtitleDownloader) value;
        ArrayList results = null;
        try {
            results = SubtitleDownloader.parseSubtitles(downloader, response.body());
        } catch (Exception e) {
            report.ErrorReporter.getInstance().report(e);
        }
        if (!downloader.cancelled) {
            downloader.handler.post(new ProgressRunnable(downloader, results, 0));
        }
    }

    // ---- kind 7: document-tree grant for renaming outside the primary storage ----

    @Override
    public void onActivityResult(Object object) {
        EditNameDialogFragment fragment = (EditNameDialogFragment) value;
        ActivityResult result = (ActivityResult) object;
        if (result.getResultCode() == Activity.RESULT_OK && result.getData() != null && result.getData().getData() != null) {
            Uri treeUri = result.getData().getData();
            fragment.activity.getContentResolver().takePersistableUriPermission(treeUri,
                    Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            fragment.startRename(fragment.getGrantedTreeUri());
        }
    }
}
