package app.image;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.cytatia.videoplayer.view.ContentVideoView;

import java.util.ArrayList;
import java.util.HashSet;

import app.media.ShareAndLaunchHelper;

/**
 * UI-thread Runnable with up to three values, one role per kind: 12 shares the media URIs a
 * QueryThread collected (source, activity, set of URIs); 13 puts the blurred artwork behind the
 * player and the original artwork on its artwork view (view, blurred, original).
 */
public final class ImageUpdateTask implements Runnable {
    public final Object first;
    public final Object second;
    public final Object third;
    public final int kind;

    public ImageUpdateTask(Object first, Object second, Object third, int kind) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 12:
                ShareAndLaunchHelper.shareVideoUris((Activity) second, new ArrayList((HashSet) third));
                return;
            default: {
                ContentVideoView view = (ContentVideoView) first;
                Bitmap blurred = (Bitmap) second;
                view.setBackground(blurred == null ? null : new BitmapDrawable(view.getResources(), blurred));
                view.artworkView.setImageBitmap((Bitmap) third);
            }
        }
    }
}
