/*
 * Builds a cover bitmap for one media id by opening a MediaMetadataRetriever on the item's content
 * Uri, taking a frame or the embedded picture and scaling it. Every path releases the retriever
 * before the result goes back.
 */
package l;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;

import app.core.BitmapUtils;
import app.util.AppUtils;

/**
 * The mini controller's cover loader: a video's frame, or a song's embedded picture, scaled to
 * the thumbnail size. Null when the item has none.
 */
public final class CoverLoader {
    private final Context context;

    public CoverLoader(Context context, int kind) {
        this.context = context;
    }

    public Bitmap loadBitmap(boolean video, long id) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            // A missing or unreadable item makes this throw a RuntimeException, which the catch
            // turns into a null cover.
            retriever.setDataSource(context, video ? AppUtils.getVideoUri(id) : AppUtils.getAudioUri(id));
            Bitmap bitmap;
            if (video) {
                bitmap = retriever.getFrameAtTime();
            } else {
                byte[] picture = retriever.getEmbeddedPicture();
                bitmap = picture == null ? null : BitmapFactory.decodeByteArray(picture, 0, picture.length);
            }
            return bitmap == null ? null
                    : BitmapUtils.scaleBitmap(bitmap, AppUtils.getThumbnailSize(context) / bitmap.getWidth());
        } catch (RuntimeException e) {
            return null;
        } finally {
            try {
                // release runs after success and after failure; any exception it throws is dropped
                // so the bitmap or null is still returned.
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }
}
