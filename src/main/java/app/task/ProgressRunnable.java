package app.task;

import android.widget.Toast;

import com.cytatia.videoplayer.R;

import java.util.ArrayList;

import app.core.AppPreferences;
import app.core.SubtitleDownloader;
import app.dialog.SubtitleSearchDialog;

/**
 * Posted to the main thread by SubtitleDownloader and its search callback: kind 0 hands the
 * online search results (null on failure) to the search dialog, kind 1 the MediaStore id of the
 * downloaded subtitle file (-1 on failure), which becomes the video's chosen subtitle.
 */
public final class ProgressRunnable implements Runnable {
    public final SubtitleDownloader downloader;
    public final Object value;
    public final int kind;

    public ProgressRunnable(SubtitleDownloader downloader, Object value, int kind) {
        this.downloader = downloader;
        this.value = value;
        this.kind = kind;
    }

    @Override
    public void run() {
        SubtitleSearchDialog dialog = (SubtitleSearchDialog) downloader.listener;
        switch (kind) {
            case 0:
                dialog.showResults((ArrayList) value);
                return;
            default: {
                if (dialog.destroyed) {
                    return;
                }
                long id = (Long) value;
                if (id >= 0) {
                    AppPreferences.getInstance(dialog.activity).edit().putLong("subtitle_" + dialog.videoId, id).apply();
                    dialog.activity.refreshCurrentVideo();
                } else {
                    Toast.makeText(dialog.activity, dialog.activity.getString(R.string.error), Toast.LENGTH_SHORT).show();
                }
                dialog.dismiss();
            }
        }
    }
}
