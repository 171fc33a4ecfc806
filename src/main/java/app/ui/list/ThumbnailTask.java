/*
 * Loads list-row thumbnails off the main thread and, in one mode, also counts a playlist's media,
 * then applies the results to the row's views. The integer mode picks both the holder type passed
 * to execute and the branch run in doInBackground and onPostExecute: 0 ItemViewHolder, 1
 * PlaylistViewHolder2, 2 NumberedViewHolder, 3 SongViewHolder, 4 VideoViewHolder, any other value
 * PlaylistViewHolder. Each branch tries the in-memory ListenerHolder cache and/or the BitmapStore
 * disk cache. If those miss, it extracts a frame or embedded picture with MediaMetadataRetriever
 * and scales it. It stores the result on the holder's thumbnail field, which onPostExecute reads
 * on the main thread.
 */
package app.ui.list;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.text.TextUtils;
import android.widget.ImageView;

import com.cytatia.videoplayer.R;

import app.core.AppPreferences;
import app.core.BitmapUtils;
import app.measurement.MeasurementDatabase;
import app.tracks.MediaListAdapter;
import app.callbacks.ListenerHolder;
import shape.HiddenPlaylistStore;
import app.model.MediaItem;
import report.ErrorReporter;
import storage.BitmapStore;
import app.util.AppUtils;

import java.lang.ref.WeakReference;
import java.util.HashSet;
import java.util.Iterator;

/**
 * @noinspection deprecation
 */
public final class ThumbnailTask extends AsyncTask {

    /**
     * Chooses the holder type and branch in both doInBackground and onPostExecute. It is final, so
     * the two halves of one task always agree.
     */
    public final int mode;
    /**
     * Held weakly so a running task does not keep the context alive. Every use calls get() again
     * instead of keeping the result.
     */
    public final WeakReference<Context> context;

    /**
     * Every case, including default, wraps the context the same way, so mode only affects the
     * later branches, not construction.
     */
    public ThumbnailTask(Context context, int mode) {
        this.mode = mode;
        switch (this.mode) {
            case 1:
                this.context = new WeakReference<>(context);
                break;
            case 2:
                this.context = new WeakReference<>(context);
                break;
            case 3:
                this.context = new WeakReference<>(context);
                break;
            case 4:
                this.context = new WeakReference<>(context);
                break;
            case 5:
                this.context = new WeakReference<>(context);
                break;
            default:
                this.context = new WeakReference<>(context);
        }

    }

    /**
     * Runs on the AsyncTask background thread. params must be an array whose runtime type is the
     * holder class for this mode, because each branch casts the whole array and not just its first
     * element. The same holder is returned so AsyncTask hands it to onPostExecute.
     */
    @Override
    public final Object doInBackground(final Object[] params) {
        if (mode == 0) {

                ItemViewHolder tempHolder = ((ItemViewHolder[]) params)[0];
                long id = tempHolder.item.id;
                Bitmap thumb = null;

                // Mode 0 keys by playlist id and checks the memory cache first, then the disk
                // cache.
                String key = ListenerHolder.playlistKey(id);
                thumb = ListenerHolder.getInstance().getBitmap(key); //get from cache memory
                if (thumb == null) {
                    thumb = BitmapStore.getInstance(context.get()).getBitmap(key); //get from cache disk
                }
                if (thumb == null) {
                    // On a miss in both caches, the playlist row with the highest position
                    // supplies the media id. idVideo stays 0 when the cursor is null or the table
                    // is empty, and that 0 is used as it is.
                    long idVideo = 0;

                    MeasurementDatabase database = new MeasurementDatabase(context.get());
                    Cursor cursor = database.queryCursor(MeasurementDatabase.tableName(id),
                            "position DESC");

                    if (cursor != null) {
                        if (cursor.moveToFirst()) {
                            int columnIndex = cursor.getColumnIndex("id_video");
                            idVideo = cursor.getLong(columnIndex);
                        }
                        cursor.close();
                    }
                    // Closed before extraction starts, since only idVideo is needed from the
                    // table.
                    database.close();

                    MediaMetadataRetriever mediaMetadataRetriever =
                            new MediaMetadataRetriever();
                    // Any failure in building the URI, setting the source or grabbing the frame is
                    // only printed. thumb then stays null, and the default icon is shown later.
                    try {
                        Uri uri = AppUtils.getVideoUri(idVideo);

                        mediaMetadataRetriever.setDataSource(context.get(), uri);
                        thumb = mediaMetadataRetriever.getFrameAtTime();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // close() is available only from API 29, so it sits behind the SDK check.
                    // release() runs on every level, and errors from either call are swallowed so
                    // they cannot stop the caching below.
                    try {
                        if (Build.VERSION.SDK_INT >= 29) {
                            mediaMetadataRetriever.close();
                        }
                        mediaMetadataRetriever.release();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // Passes the ratio of the configured thumbnail size to the frame width to
                    // scaleBitmap. The null check keeps getWidth from being called on a missing
                    // frame.
                    if (thumb != null) {
                        thumb = BitmapUtils.scaleBitmap(thumb, AppUtils
                                .getThumbnailSize(context.get()) / thumb.getWidth());

                    }
                }

                // Every non-null result is written back to both caches, including one that was
                // just read from either cache.
                if (thumb != null) {
                    ListenerHolder.getInstance().putBitmap(key, thumb);

                    BitmapStore.getInstance(context.get()).putBitmap(key, thumb);
                }
                // The holder carries the bitmap to onPostExecute, where null selects the fallback
                // drawable.
                tempHolder.thumbnail = thumb;
                return tempHolder;

        } else if (mode == 1) {
                PlaylistViewHolder2 tempHolder = ((PlaylistViewHolder2[]) params)[0];
                long id = tempHolder.mediaId;
                // Modes 1, 3, 4 and the default key by media id, not playlist id. They check only
                // the disk cache before extracting; the memory cache is written here but not read.
                String key = ListenerHolder.mediaKey(id);
                // An empty mediaPath is treated as video and anything else as audio. For example,
                // an empty path uses getVideoUri with getFrameAtTime, while a non-empty path uses
                // getAudioUri with the embedded picture.
                boolean isVideo = TextUtils.isEmpty(tempHolder.mediaPath);

                Bitmap thumb = BitmapStore.getInstance(context.get()).getBitmap(key);
                if (thumb == null) {
                    MediaMetadataRetriever mediaMetadataRetriever =
                            new MediaMetadataRetriever();
                    try {

                        Uri uri;
                        if (isVideo) {
                            uri = AppUtils.getVideoUri(id);
                        } else {
                            uri = AppUtils.getAudioUri(id);
                        }
                        mediaMetadataRetriever.setDataSource(context.get(), uri);

                        if (isVideo) {
                            thumb = mediaMetadataRetriever.getFrameAtTime();

                        } else {
                            // Audio uses only embedded cover art. When data is null, thumb stays
                            // null and the song fallback icon appears later.
                            byte[] data = mediaMetadataRetriever.getEmbeddedPicture();

                            if (data != null) {
                                thumb = BitmapFactory.decodeByteArray(data, 0, data.length);
                            }
                        }
                    } catch (final Exception e) {
                        // Unlike the other modes, failures here are passed to ErrorReporter
                        // instead of being printed.
                        ErrorReporter.getInstance().report(e);
                    }
                    try {
                        if (Build.VERSION.SDK_INT >= 29) {
                            mediaMetadataRetriever.close();
                        }
                        mediaMetadataRetriever.release();
                    } catch (final Exception e) {
                        ErrorReporter.getInstance().report(e);
                    }

                    if (thumb != null) {
                        thumb = BitmapUtils.scaleBitmap(thumb, AppUtils
                                .getThumbnailSize(context.get()) / thumb.getWidth());

                    }
                }


                if (thumb != null) {

                    ListenerHolder.getInstance().putBitmap(key, thumb);

                    BitmapStore.getInstance(context.get()).putBitmap(key, thumb);

                }
                tempHolder.thumbnail = thumb;

                return tempHolder;
        } else if (mode == 2) {
            // Mode 2 counts the visible videos and songs for a playlist row and deletes stale
            // entries from its table. It fetches a cover only for ids of 10 and above.
            NumberedViewHolder tempHolder = ((NumberedViewHolder[]) params)[0];
            MediaItem item = tempHolder.item;
            HiddenPlaylistStore hiddenStore = HiddenPlaylistStore.getInstance(context.get());

            int videoCount = 0;
            int songCount = 0;
            // firstId and firstType record the first kept playlist entry in sort order. A null
            // firstType means video and "song" means audio; firstId stays -1 when no entry is
            // kept.
            long firstId = -1;
            String firstType = null;

            // Id 1 reads no playlist table: both counts come straight from the media store and
            // exclude hidden ids. currentTimeMillis()/1000 gives seconds to compare with
            // date_added, and 1209600 is 14 × 86400. For example, with a clock of 2,000,000
            // seconds the filter is date_added > 790,400.
            if (item.id == 1) {
                // media added within the last 14 days
                Cursor cursor = context.get().getContentResolver()
                        .query(AppUtils.getVideoUri(), new String[]{"_id"},
                                "date_added > " + (System.currentTimeMillis() / 1000 - 1209600), null, null);
                if (cursor != null) {
                    if (cursor.moveToFirst()) {
                        int columnIndex = cursor.getColumnIndex("_id");
                        do {
                            // Hidden ids are left out of the count but nothing is deleted for them
                            // here.
                            if (!hiddenStore.isHidden(cursor.getLong(columnIndex))) {
                                videoCount++;
                            }
                        } while (cursor.moveToNext());
                    }
                    cursor.close();
                }

                // Audio is counted the same way into songCount.
                Cursor cursorSong = context.get().getContentResolver()
                        .query(AppUtils.getAudioUri(), new String[]{"_id"},
                                "date_added > " + (System.currentTimeMillis() / 1000 - 1209600), null, null);
                if (cursorSong != null) {
                    if (cursorSong.moveToFirst()) {
                        int columnIndex = cursorSong.getColumnIndex("_id");
                        do {
                            if (!hiddenStore.isHidden(cursorSong.getLong(columnIndex))) {
                                songCount++;
                            }
                        } while (cursorSong.moveToNext());
                    }
                    cursorSong.close();
                }
            } else {
                // Other ids first load the full sets of existing video and audio ids, so each
                // playlist row is classified by a set lookup rather than a query per row.
                MeasurementDatabase database = new MeasurementDatabase(context.get());
                String table = MeasurementDatabase.tableName(item.id);
                HashSet<Long> videoIds = new HashSet<>();
                HashSet<Long> songIds = new HashSet<>();

                Cursor cursor = context.get().getContentResolver()
                        .query(AppUtils.getVideoUri(), new String[]{"_id"}, null, null, null);
                if (cursor != null) {
                    if (cursor.moveToFirst()) {
                        int columnIndex = cursor.getColumnIndex("_id");
                        do {
                            videoIds.add(cursor.getLong(columnIndex));
                        } while (cursor.moveToNext());
                    }
                    cursor.close();
                }

                Cursor cursorSong = context.get().getContentResolver()
                        .query(AppUtils.getAudioUri(), new String[]{"_id"}, null, null, null);
                if (cursorSong != null) {
                    if (cursorSong.moveToFirst()) {
                        int columnIndex = cursorSong.getColumnIndex("_id");
                        do {
                            songIds.add(cursorSong.getLong(columnIndex));
                        } while (cursorSong.moveToNext());
                    }
                    cursorSong.close();
                }

                // entries that are hidden or no longer exist are removed from the playlist
                HashSet<Long> removedIds = new HashSet<>();
                // Rows come in the order given by AppUtils.playlistSortOrder, so firstId is the
                // first kept entry in that order.
                Cursor cursorPlaylist = database.queryCursor(table, AppUtils.playlistSortOrder(context.get()));
                if (cursorPlaylist != null) {
                    if (cursorPlaylist.moveToFirst()) {
                        int columnIndex = cursorPlaylist.getColumnIndex("id_video");
                        do {
                            long idVideo = cursorPlaylist.getLong(columnIndex);
                            boolean remove;
                            // An id in both media sets counts as video because the video set is
                            // checked first. An id in neither set, or a hidden id, is marked for
                            // removal. For example, an id present only in songIds adds 1 to
                            // songCount and, if nothing was kept before it, sets firstType to
                            // "song".
                            if (!hiddenStore.isHidden(idVideo)) {
                                if (videoIds.contains(idVideo)) {
                                    if (firstId < 0) {
                                        firstId = idVideo;
                                        // firstType is reset to null so that it marks this first
                                        // entry as video.
                                        firstType = null;
                                    }
                                    videoCount++;
                                    remove = false;
                                } else if (!songIds.contains(idVideo)) {
                                    remove = true;
                                } else {
                                    if (firstId < 0) {
                                        firstType = "song";
                                        firstId = idVideo;
                                    }
                                    songCount++;
                                    remove = false;
                                }
                            } else {
                                remove = true;
                            }
                            if (remove) {
                                // Collected in a set, so an id repeated in the table is handled by
                                // a single delete, which removes every row with that id.
                                removedIds.add(idVideo);
                            }
                        } while (cursorPlaylist.moveToNext());
                    }
                    cursorPlaylist.close();
                }

                // All deletes run in one transaction. setTransactionSuccessful is reached only if
                // every delete succeeds, and endTransaction in finally either commits or rolls
                // back, so a failing delete leaves the table unchanged.
                synchronized (database) {
                    SQLiteDatabase writableDatabase = database.getWritableDatabase();
                    writableDatabase.beginTransaction();
                    try {
                        Iterator<Long> iterator = removedIds.iterator();
                        while (iterator.hasNext()) {
                            // The id is bound as a string argument for the ? placeholder instead
                            // of being concatenated into the clause.
                            writableDatabase.delete(table, "id_video =?",
                                    new String[]{"" + iterator.next().longValue()});
                        }
                        writableDatabase.setTransactionSuccessful();
                    } finally {
                        writableDatabase.endTransaction();
                    }
                }
                database.close();
            }

            // The counts are written to the shared MediaItem on the background thread and read by
            // formatCounts in onPostExecute.
            item.videoCount = videoCount;
            item.songCount = songCount;

            long playlistId = item.id;
            Bitmap thumb;
            // Ids below 10 never get a cover here. onPostExecute uses the same threshold, so those
            // rows keep the image bound earlier.
            if (playlistId >= 10) {
                String key = ListenerHolder.playlistKey(playlistId);
                thumb = ListenerHolder.getInstance().getBitmap(key); //get from cache memory
                if (thumb == null) {
                    thumb = BitmapStore.getInstance(context.get()).getBitmap(key); //get from cache disk
                    if (thumb == null) {
                        MediaMetadataRetriever mediaMetadataRetriever =
                                new MediaMetadataRetriever();
                        try {
                            Uri uri;
                            // firstType chooses the URI and the extraction method, as in the
                            // counting loop. When no entry was kept, firstId is still -1 and is
                            // passed as it is.
                            if (TextUtils.isEmpty(firstType)) {
                                uri = AppUtils.getVideoUri(firstId);
                            } else {
                                uri = AppUtils.getAudioUri(firstId);
                            }
                            mediaMetadataRetriever.setDataSource(context.get(), uri);

                            if (TextUtils.isEmpty(firstType)) {
                                thumb = mediaMetadataRetriever.getFrameAtTime();
                            } else {
                                byte[] data = mediaMetadataRetriever.getEmbeddedPicture();

                                if (data != null) {
                                    thumb = BitmapFactory.decodeByteArray(data, 0, data.length);
                                }
                            }
                        } catch (final Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            if (Build.VERSION.SDK_INT >= 29) {
                                mediaMetadataRetriever.close();
                            }
                            mediaMetadataRetriever.release();
                        } catch (final Exception e) {
                            e.printStackTrace();
                        }

                        // Only a freshly extracted cover is scaled and written to both caches.
                        if (thumb != null) {
                            thumb = BitmapUtils.scaleBitmap(thumb, AppUtils
                                    .getThumbnailSize(context.get()) / thumb.getWidth());
                            ListenerHolder.getInstance().putBitmap(key, thumb);
                            BitmapStore.getInstance(context.get()).putBitmap(key, thumb);
                        }
                    } else {
                        // A disk hit is promoted into the memory cache only, since it is already
                        // on disk.
                        ListenerHolder.getInstance().putBitmap(key, thumb);
                    }
                }
            } else {
                thumb = null;
            }
            tempHolder.thumbnail = thumb;

            return tempHolder;
        } else if (mode == 3) {
            // Mode 3 handles audio only: it always uses the audio URI and the embedded picture,
            // never a video frame.
            SongViewHolder tempHolder = ((SongViewHolder[]) params)[0];
            long id = tempHolder.mediaId;

            Bitmap thumb;
            String key = ListenerHolder.mediaKey(id);

            thumb = BitmapStore.getInstance(context.get()).getBitmap(key); //get from cache disk

            if (thumb == null) {
                MediaMetadataRetriever mediaMetadataRetriever =
                        new MediaMetadataRetriever();
                try {

                    Uri uri = AppUtils.getAudioUri(id);

                    mediaMetadataRetriever.setDataSource(context.get(), uri);

                   
                        byte[] data = mediaMetadataRetriever.getEmbeddedPicture();

                        if (data != null) {
                            thumb = BitmapFactory.decodeByteArray(data, 0, data.length);
                        }
                    

                } catch (final Exception e) {
                    e.printStackTrace();
                }
                try {
                    if (Build.VERSION.SDK_INT >= 29) {
                        mediaMetadataRetriever.close();
                    }
                    mediaMetadataRetriever.release();
                } catch (final Exception e) {
                    e.printStackTrace();
                }

                if (thumb != null) {
                    thumb = BitmapUtils.scaleBitmap(thumb, AppUtils
                            .getThumbnailSize(context.get()) / thumb.getWidth());

                }
            }

            // As in mode 0, a result read from disk is also written back to both caches.
            if (thumb != null) {

                ListenerHolder.getInstance().putBitmap(key, thumb);

                BitmapStore.getInstance(context.get()).putBitmap(key, thumb);

            }
            tempHolder.thumbnail = thumb;

            return tempHolder;
        } else if (mode == 4) {
            // Mode 4 and the default mode differ only in holder type. Both choose video or audio
            // from boundItem.isVideo() instead of a path.
            VideoViewHolder tempHolder = ((VideoViewHolder[]) params)[0];
            long id = tempHolder.boundItem.id;

            Bitmap thumb;
            String key = ListenerHolder.mediaKey(id);

            thumb = BitmapStore.getInstance(context.get()).getBitmap(key); //get from cache disk

            if (thumb == null) {
                MediaMetadataRetriever mediaMetadataRetriever =
                        new MediaMetadataRetriever();
                try {

                    Uri uri;
                    if (tempHolder.boundItem.isVideo()) {
                        uri = AppUtils.getVideoUri(id);
                        mediaMetadataRetriever.setDataSource(context.get(), uri);
                        thumb = mediaMetadataRetriever.getFrameAtTime();
                    } else {
                        uri = AppUtils.getAudioUri(id);
                        mediaMetadataRetriever.setDataSource(context.get(), uri);
                        byte[] data = mediaMetadataRetriever.getEmbeddedPicture();

                        if (data != null) {
                            thumb = BitmapFactory.decodeByteArray(data, 0, data.length);
                        }
                    }

                } catch (final Exception e) {
                    e.printStackTrace();
                }
                try {
                    if (Build.VERSION.SDK_INT >= 29) {
                        mediaMetadataRetriever.close();
                    }
                    mediaMetadataRetriever.release();
                } catch (final Exception e) {
                    e.printStackTrace();
                }

                if (thumb != null) {
                    thumb = BitmapUtils.scaleBitmap(thumb, AppUtils
                            .getThumbnailSize(context.get()) / thumb.getWidth());

                }
            }

            if (thumb != null) {

                ListenerHolder.getInstance().putBitmap(key, thumb);

                BitmapStore.getInstance(context.get()).putBitmap(key, thumb);

            }
            tempHolder.thumbnail = thumb;

            return tempHolder;
        } else {
            PlaylistViewHolder tempHolder = ((PlaylistViewHolder[]) params)[0];

            long id = tempHolder.boundItem.id;
            Bitmap thumb;
            String key = ListenerHolder.mediaKey(id);

            thumb = BitmapStore.getInstance(context.get()).getBitmap(key); //get from cache disk

            if (thumb == null) {
                MediaMetadataRetriever mediaMetadataRetriever =
                        new MediaMetadataRetriever();
                try {
                    Uri uri;
                    if (tempHolder.boundItem.isVideo()) {
                        uri = AppUtils.getVideoUri(id);
                        mediaMetadataRetriever.setDataSource(context.get(), uri);
                        thumb = mediaMetadataRetriever.getFrameAtTime();
                    } else {
                        uri = AppUtils.getAudioUri(id);
                        mediaMetadataRetriever.setDataSource(context.get(), uri);
                        byte[] data = mediaMetadataRetriever.getEmbeddedPicture();

                        if (data != null) {
                            thumb = BitmapFactory.decodeByteArray(data, 0, data.length);
                        }
                    }
                } catch (final Exception e) {
                    e.printStackTrace();
                }

                try {
                    if (Build.VERSION.SDK_INT >= 29) {
                        mediaMetadataRetriever.close();
                    }
                    mediaMetadataRetriever.release();
                } catch (final Exception e) {
                    e.printStackTrace();
                }
                if (thumb != null) {
                    thumb = BitmapUtils.scaleBitmap(thumb, AppUtils
                            .getThumbnailSize(context.get()) / thumb.getWidth());

                }
            }

            if (thumb != null) {

                ListenerHolder.getInstance().putBitmap(key, thumb);

                BitmapStore.getInstance(context.get()).putBitmap(key, thumb);

            }
            tempHolder.thumbnail = thumb;

            return tempHolder;
        }
    }


    /**
     * Runs on the main thread with the holder returned by doInBackground and casts it by the same
     * mode. Each branch shows the bitmap with its tint cleared, or a fallback drawable tinted with
     * the background item color.
     */
    @Override
    public final void onPostExecute(final Object toTransform) {

        if (mode == 0) {
                ItemViewHolder holder = (ItemViewHolder)
                        toTransform;
                super.onPostExecute(holder);
                Bitmap thumbnail = holder.thumbnail;
                ImageView imageView = holder.image;
                if (thumbnail != null) {
                    imageView.setImageBitmap(thumbnail);
                    // Passing null removes the tint, just as clearColorFilter does in the other
                    // branches.
                    imageView.setColorFilter(null);
                } else {

                    imageView.setImageResource(R.drawable.ic_image_video);

                    imageView.setColorFilter(AppPreferences.getInstance(context
                            .get()).getBackgroundItemColor());
                }
        } else if (mode == 1) {
            PlaylistViewHolder2 holder = (PlaylistViewHolder2)
                    toTransform;
            super.onPostExecute(holder);
            Bitmap thumbnail = holder.thumbnail;
            ImageView imageView = holder.image;
            if (thumbnail != null) {
                imageView.setImageBitmap(thumbnail);
                imageView.clearColorFilter();
            } else {
                // Uses the same empty-path rule as the background branch: an empty path gets the
                // video icon, any other path the song icon.
                imageView.setImageResource(TextUtils.isEmpty(holder.mediaPath) ? R.drawable.ic_image_video : R.drawable.ic_no_image_song);

                imageView.setColorFilter(AppPreferences.getInstance(context
                        .get()).getBackgroundItemColor());
            }
        } else if (mode == 2) {
            NumberedViewHolder holder = (NumberedViewHolder)
                    toTransform;
            super.onPostExecute(holder);
            final MediaItem item = holder.item;

            // The counts text is set in every case, even when no bitmap was produced.
            String text = MediaListAdapter.formatCounts(context.get(), item);
            holder.number.setText(text);
            // There is no fallback drawable in this mode: for ids under 10 or a null thumbnail,
            // the image view is left as bound.
            if (holder.item.id >= 10) {
                Bitmap thumbnail = holder.thumbnail;
                if (thumbnail != null) {
                    ImageView imageView = holder.image;
                    imageView.setImageBitmap(thumbnail);
                    imageView.clearColorFilter();
                }
            }
        } else if (mode == 3) {
                SongViewHolder holder = (SongViewHolder)
                        toTransform;
                super.onPostExecute(holder);
                Bitmap thumbnail = holder.thumbnail;
                ImageView imageView = holder.image;
                if (thumbnail != null) {
                    imageView.setImageBitmap(thumbnail);
                    imageView.clearColorFilter();
                } else {
                    imageView.setImageResource(R.drawable.ic_no_image_song);

                    imageView.setColorFilter(AppPreferences.getInstance(context
                            .get()).getBackgroundItemColor());
                }
        } else if (mode == 4) {
            VideoViewHolder holder = (VideoViewHolder)
                    toTransform;
            super.onPostExecute(holder);
            Bitmap thumbnail = holder.thumbnail;
            ImageView imageView = holder.image;
            if (thumbnail != null) {
                imageView.setImageBitmap(thumbnail);
                imageView.clearColorFilter();
            } else {
                // The fallback icon follows the item's type, matching the video or audio choice
                // made in doInBackground.
                if (holder.boundItem.isVideo()) {
                    imageView.setImageResource(R.drawable.ic_image_video);
                } else {
                    imageView.setImageResource(R.drawable.ic_no_image_song);
                }

                imageView.setColorFilter(AppPreferences.getInstance(context
                        .get()).getBackgroundItemColor());
            }
        } else {
            PlaylistViewHolder holder = (PlaylistViewHolder)
                    toTransform;
            super.onPostExecute(holder);
            Bitmap thumbnail = holder.thumbnail;
            ImageView imageView = holder.image;
            if (thumbnail != null) {
                imageView.setImageBitmap(thumbnail);
                imageView.clearColorFilter();
            } else {
                if (holder.boundItem.isVideo()) {
                    imageView.setImageResource(R.drawable.ic_image_video);
                } else {
                    imageView.setImageResource(R.drawable.ic_no_image_song);
                }

                imageView.setColorFilter(AppPreferences.getInstance(context
                        .get()).getBackgroundItemColor());
            }
        }
    }
}
