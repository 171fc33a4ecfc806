/*
 * Handles double taps on the video view by seeking ten seconds forward or back, depending on which
 * half of the view was tapped. It first clears the gesture flag and removes any zoom overlay. It
 * then clamps the target position to the video's range and shows the seek overlay for that
 * position. Finally it unpauses the wrapped player and seeks it there.
 */
package app.ui2;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.cytatia.videoplayer.R;
import com.cytatia.videoplayer.view.ContentVideoView;

public final class DoubleTapListener implements GestureDetector.OnDoubleTapListener {
    public final ContentVideoView videoView;

    public DoubleTapListener(ContentVideoView contentVideoView) {
        this.videoView = contentVideoView;
    }

    @Override
    public final boolean onDoubleTap(MotionEvent e) {
        ContentVideoView contentVideoView = this.videoView;
        // Removing the overlay and then nulling the field means a later check on zoomOverlay sees
        // no overlay, even if it was null already.
        contentVideoView.gestureActive = false;
        ZoomOverlayView zoomOverlayView = contentVideoView.zoomOverlay;
        if (zoomOverlayView != null) {
            contentVideoView.removeView(zoomOverlayView);
        }
        contentVideoView.zoomOverlay = null;
        long currentPosition;
        // A double tap on the right half seeks 10 seconds forward, on the left half 10 seconds back
        if (e.getX() > (contentVideoView.width / 2.0f)) {
            // Clamped to the duration, so at 55000 ms of a 60000 ms video the target 65000 becomes
            // 60000.
            currentPosition = contentVideoView.videoView.getCurrentPosition() + 10000;
            if (currentPosition > contentVideoView.videoView.getDuration()) {
                currentPosition = contentVideoView.videoView.getDuration();
            }
            ContentVideoView.showDoubleTapOverlay(contentVideoView, R.drawable.ic_next_double_tap, contentVideoView.videoView.getDuration(), currentPosition);
        } else {
            // Clamped at zero, so at 4000 ms the target -6000 becomes 0.
            currentPosition = contentVideoView.videoView.getCurrentPosition() - 10000;
            if (currentPosition < 0) {
                currentPosition = 0;
            }
            ContentVideoView.showDoubleTapOverlay(contentVideoView, R.drawable.ic_back_double_tap, contentVideoView.videoView.getDuration(), currentPosition);
        }
        VideoTextureView mediaPlayerWrapper = contentVideoView.videoView;
        // The paused flag is cleared even when there is no player to seek.
        mediaPlayerWrapper.paused = false;
        if (mediaPlayerWrapper.player != null) {
            mediaPlayerWrapper.player.seekTo(5, currentPosition);
        }
        // Returning false reports the double tap as not consumed.
        return false;
    }

    @Override
    public final boolean onDoubleTapEvent(MotionEvent e) {
        return false;
    }

    @Override
    public final boolean onSingleTapConfirmed(MotionEvent e) {
        return false;
    }
}
