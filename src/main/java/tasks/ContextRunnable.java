package tasks;

import android.content.Context;
import android.widget.Toast;

import com.cytatia.videoplayer.R;

/**
 * Main-thread notices of the private-folder move services, one per kind: 1 a video was moved
 * back out (with its new path), 2 the moved file cannot be played, 3 a video was moved into the
 * private folder.
 */
public final class ContextRunnable implements Runnable {
    public final Context context;
    public final String path;
    public final int kind;

    public ContextRunnable(Context context, int kind) {
        this(context, null, kind);
    }

    public ContextRunnable(Context context, String path, int kind) {
        this.context = context;
        this.path = path;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 1:
                Toast.makeText(context, context.getString(R.string.move) + ": " + path, Toast.LENGTH_SHORT).show();
                return;
            case 2:
                Toast.makeText(context, context.getString(R.string.error_cannot_play_this_video), Toast.LENGTH_SHORT).show();
                return;
            default:
                Toast.makeText(context, context.getString(R.string.private_folder) + ": " + context.getString(R.string.move), Toast.LENGTH_SHORT).show();
        }
    }
}
