/*
 * Handles an activity result for the video screen by checking storage permission again. If
 * permission is present, VideoViewTask with id 3 runs on a new thread to read the opened file and
 * build the playlist. If not, the activity asks for permission. The result object is not read, and
 * every kind value takes this same path.
 */
package app.callbacks;

import com.cytatia.videoplayer.activity.ActivityVideoView;

import androidx.activity.result.ActivityResultCallback;

public final class VideoViewCallback implements ActivityResultCallback {
    public final int kind;
    public final ActivityVideoView view;

    public VideoViewCallback(ActivityVideoView activityVideoView, int kind) {
        this.kind = kind;
        this.view = activityVideoView;
    }

    @Override
    public final void onActivityResult(Object obj) {
        int kind = this.kind;
        ActivityVideoView activityVideoView = this.view;
        switch (kind) {
            case 0: {
                boolean pictureInPicture = ActivityVideoView.inPictureInPicture;
                if (activityVideoView.hasStoragePermission(activityVideoView)) {
                    // Task 3 makes blocking content resolver queries, so it runs off the UI
                    // thread. It posts its own UI step back with runOnUiThread.
                    new Thread(new VideoViewTask(activityVideoView, 3)).start();
                    return;
                } else {
                    activityVideoView.requestPermissions();
                    return;
                }
            }
            default: {
                boolean pictureInPicture = ActivityVideoView.inPictureInPicture;
                if (activityVideoView.hasStoragePermission(activityVideoView)) {
                    new Thread(new VideoViewTask(activityVideoView, 3)).start();
                    return;
                } else {
                    activityVideoView.requestPermissions();
                    return;
                }
            }
        }
    }
}
