/*
 * Loads the media list for ActivityRecently on a background thread and hands it to the UI thread.
 * The activity's keyType picks the source. "folder" lists the videos that sit directly inside
 * keyPath. "recently" lists videos and then songs added in the last 14 days, and stores both
 * counts on the activity. Every cursor loop checks isDestroyed and drops its list if the activity
 * has gone, and an unknown keyType leaves result null; in both cases nothing is posted. Otherwise
 * a UiUpdateRunnable carrying the list and notifyOnDone is run on the UI thread.
 */
package app.callbacks;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.cytatia.videoplayer.activity.ActivityRecently;

import shape.HiddenPlaylistStore;
import app.model.MediaItem2;
import app.util.AppUtils;

import java.io.File;
import java.util.ArrayList;

public final class MediaLoaderThread extends Thread {

    public final ActivityRecently activity;
    /**
     * Only forwarded to the UiUpdateRunnable at the end of run; the thread does not act on it
     * itself.
     */
    public final boolean notifyOnDone;

    public MediaLoaderThread(ActivityRecently activity, boolean notifyOnDone) {
        this.activity = activity;
        this.notifyOnDone = notifyOnDone;
    }

    @Override
    public void run() {
        super.run();

        ActivityRecently ctx = activity;
        String key = ctx.keyType;
        ArrayList<MediaItem2> result = null;

        // Any keyType other than the two cases below leaves result null, so the final post is
        // skipped.
        switch (key) {
            case "folder":
                String path = ctx.keyPath;
                String sortOrderFolder = AppUtils.folderSortOrder(ctx);
                result = new ArrayList<>();

                Uri folderUri = AppUtils.getVideoUri();
                String[] folderProjection = {
                        MediaStore.Video.Media._ID,
                        MediaStore.Video.Media.DURATION,
                        MediaStore.Video.Media.DISPLAY_NAME,
                        MediaStore.Video.Media.SIZE,
                        MediaStore.Video.Media.DATE_ADDED,
                        MediaStore.Video.Media.DATA
                };
                // Doubling single quotes keeps the path inside the SQL string literal; for
                // example, /sd/Bob's becomes /sd/Bob''s.
                String safePath = path.replace("'", "''");
                // The LIKE prefix also matches files in deeper subfolders; the parent check in the
                // loop removes those.
                String folderWhere = MediaStore.Video.Media.DATA + " LIKE '" + safePath + File.separator + "%'";

                ContentResolver cr2 = ctx.getContentResolver();
                Cursor folderCursor = cr2.query(folderUri, folderProjection, folderWhere, null, sortOrderFolder);

                if (folderCursor != null) {
                    if (folderCursor.moveToFirst()) {
                        int dataCol = folderCursor.getColumnIndex(MediaStore.Video.Media.DATA);
                        int idCol = folderCursor.getColumnIndex(MediaStore.Video.Media._ID);
                        int durCol = folderCursor.getColumnIndex(MediaStore.Video.Media.DURATION);
                        int nameCol = folderCursor.getColumnIndex(MediaStore.Video.Media.DISPLAY_NAME);
                        int sizeCol = folderCursor.getColumnIndex(MediaStore.Video.Media.SIZE);
                        int dateCol = folderCursor.getColumnIndex(MediaStore.Video.Media.DATE_ADDED);

                        // Rows whose video id is in the hidden store are skipped.
                        HiddenPlaylistStore hidden = HiddenPlaylistStore.getInstance(ctx);
                        do {
                            // Checking on every row lets a long scan stop soon after the activity
                            // is destroyed; result is set to null so nothing gets posted.
                            if (ctx.isDestroyed()) {
                                result = null;
                                break;
                            }
                            String full = folderCursor.getString(dataCol);
                            // Only files directly inside the folder, not in its subfolders
                            String parent = full.substring(0, full.lastIndexOf(File.separator));
                            // Example with keyPath /sd/Movies: /sd/Movies/a.mp4 has parent
                            // /sd/Movies and is kept, while /sd/Movies/Old/b.mp4 has parent
                            // /sd/Movies/Old and is dropped.
                            if (parent.equals(path)) {
                                long vidId = folderCursor.getLong(idCol);
                                if (!hidden.isHidden(vidId)) {
                                    result.add(new MediaItem2(vidId,
                                            folderCursor.getString(nameCol),
                                            folderCursor.getLong(durCol),
                                            folderCursor.getLong(dateCol),
                                            folderCursor.getLong(sizeCol)));
                                }
                            }
                        } while (folderCursor.moveToNext());
                    }
                    folderCursor.close();
                }
                break;

            case "recently":
                // date_added is stored in seconds; keep items added during the last 14 days
                long cutoffMillis = 86400000L * 14L;
                long nowSec = System.currentTimeMillis() / 1000;
                // Example: with nowSec at 1,700,000,000, the filter becomes date_added >
                // 1,698,790,400.
                String recentDateFilter = MediaStore.Video.Media.DATE_ADDED + " > " + (nowSec - cutoffMillis / 1000);

                // 1. Load last 2 weeks video
                String vidSort = AppUtils.getVideoSortOrder(ctx);
                ArrayList<MediaItem2> videos = new ArrayList<>();
                Uri videoUri = AppUtils.getVideoUri();
                String[] videoProjection = {
                        MediaStore.Video.Media._ID,
                        MediaStore.Video.Media.DURATION,
                        MediaStore.Video.Media.DISPLAY_NAME,
                        MediaStore.Video.Media.SIZE,
                        MediaStore.Video.Media.DATE_ADDED
                };
                ContentResolver cr = ctx.getContentResolver();
                Cursor videoCursor = cr.query(videoUri, videoProjection, recentDateFilter, null, vidSort);

                if (videoCursor != null) {
                    if (videoCursor.moveToFirst()) {
                        int idCol = videoCursor.getColumnIndex(MediaStore.Video.Media._ID);
                        int durCol = videoCursor.getColumnIndex(MediaStore.Video.Media.DURATION);
                        int nameCol = videoCursor.getColumnIndex(MediaStore.Video.Media.DISPLAY_NAME);
                        int sizeCol = videoCursor.getColumnIndex(MediaStore.Video.Media.SIZE);
                        int dateCol = videoCursor.getColumnIndex(MediaStore.Video.Media.DATE_ADDED);

                        HiddenPlaylistStore hidden = HiddenPlaylistStore.getInstance(ctx);
                        do {
                            if (ctx.isDestroyed()) {
                                videos = null;
                                break;
                            }
                            long vidId = videoCursor.getLong(idCol);
                            if (!hidden.isHidden(vidId)) {
                                videos.add(new MediaItem2(vidId,
                                        videoCursor.getString(nameCol),
                                        videoCursor.getLong(durCol),
                                        videoCursor.getLong(dateCol),
                                        videoCursor.getLong(sizeCol)));
                            }
                        } while (videoCursor.moveToNext());
                    }
                    videoCursor.close();
                }
                // A null list means the activity was destroyed during the scan, so the song query
                // is skipped and result stays null.
                if (videos == null) {
                    break;
                }
                // The count comes from the filtered list, so hidden videos are not counted.
                ctx.videoCount = videos.size();

                // 2. Load last 2 weeks song
                String songSort = AppUtils.getSongSortOrder(ctx);
                ArrayList<MediaItem2> songs = new ArrayList<>();
                Uri audioUri = AppUtils.getAudioUri();
                String[] audioProjection = {
                        MediaStore.Audio.Media._ID,
                        MediaStore.Audio.Media.DURATION,
                        MediaStore.Audio.Media.TITLE,
                        MediaStore.Audio.Media.SIZE,
                        MediaStore.Audio.Media.DATE_ADDED,
                        MediaStore.Audio.Media.ARTIST
                };
                // Recomputes the cutoff from the current time, so it can be slightly later than
                // the cutoff used for videos.
                String audioDateFilter = MediaStore.Audio.Media.DATE_ADDED + " > " + (System.currentTimeMillis() / 1000 - cutoffMillis / 1000);
                Cursor audioCursor = cr.query(audioUri, audioProjection, audioDateFilter, null, songSort);

                if (audioCursor != null) {
                    if (audioCursor.moveToFirst()) {
                        int idCol = audioCursor.getColumnIndex(MediaStore.Audio.Media._ID);
                        int durCol = audioCursor.getColumnIndex(MediaStore.Audio.Media.DURATION);
                        int titleCol = audioCursor.getColumnIndex(MediaStore.Audio.Media.TITLE);
                        int sizeCol = audioCursor.getColumnIndex(MediaStore.Audio.Media.SIZE);
                        int dateCol = audioCursor.getColumnIndex(MediaStore.Audio.Media.DATE_ADDED);
                        int artistCol = audioCursor.getColumnIndex(MediaStore.Audio.Media.ARTIST);

                        // Unlike videos, songs are not checked against the hidden store.
                        do {
                            if (ctx.isDestroyed()) {
                                songs = null;
                                break;
                            }
                            long songId = audioCursor.getLong(idCol);
                            // Uses the constructor that also takes the artist string, placed right
                            // after the title.
                            MediaItem2 item = new MediaItem2(songId,
                                    audioCursor.getString(titleCol),
                                    audioCursor.getString(artistCol),
                                    audioCursor.getLong(durCol),
                                    audioCursor.getLong(dateCol),
                                    audioCursor.getLong(sizeCol));
                            songs.add(item);
                        } while (audioCursor.moveToNext());
                    }
                    audioCursor.close();
                }
                if (songs == null) {
                    break;
                }
                ctx.songCount = songs.size();

                // Combine all
                result = new ArrayList<>();
                // Videos come first, then songs. Each part keeps its own query's sort order, so
                // the combined list is not sorted as a whole.
                result.addAll(videos);
                result.addAll(songs);
                break;
        }

        // Checked again because the activity may have been destroyed after the last loop finished.
        if (!ctx.isDestroyed() && result != null) {
            ctx.runOnUiThread(new UiUpdateRunnable(this, result, notifyOnDone, 1));
        }
    }
}
