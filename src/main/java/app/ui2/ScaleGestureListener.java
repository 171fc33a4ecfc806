/*
 * Implements pinch zoom on ContentVideoView by editing the shared VideoDimensions scale and
 * offsets. When the pinch begins, it cancels the pending backgroundTask, refreshes the zoom
 * overlay and sets the pan and gesture flags before calling runGestureAction(1). Each scale step
 * computes a new scale, rejects it if out of range, and repositions the video around the pinch
 * focus. It then updates the overlay and requests layout. When the pinch ends, backgroundTask is
 * posted again after 800 ms.
 */
package app.ui2;

import android.view.ScaleGestureDetector;

import com.cytatia.videoplayer.view.ContentVideoView;

public final class ScaleGestureListener implements ScaleGestureDetector.OnScaleGestureListener {
    public final ContentVideoView videoView;

    public ScaleGestureListener(ContentVideoView contentVideoView) {
        this.videoView = contentVideoView;
    }

    @Override
    public final boolean onScale(ScaleGestureDetector scaleGestureDetector) {
        float f = 0.5f;
        ContentVideoView contentVideoView = this.videoView;
        contentVideoView.scaleSize = true;
        contentVideoView.panEnabled = true;
        float scaledWidth = contentVideoView.dimensions.getScaledWidth();
        float scaledHeight = contentVideoView.dimensions.getScaledHeight();
        // The new scaled width, which is then divided by the unscaled width to give the new scale.
        // For a base width 1000 at scale 1.5 and a factor of 1.1, 1650 / 1000 gives a new scale of
        // 1.65.
        float scaleFactor = scaleGestureDetector.getScaleFactor() * scaledWidth;
        VideoDimensions videoDimensions = contentVideoView.dimensions;
        float scaleFactor2 = scaleFactor / videoDimensions.width;
        float scaleFactor3 = videoDimensions.width * scaleFactor2;
        float scaleFactor4 = scaleFactor2 * contentVideoView.dimensions.height;
        // Ignore a scale that would make the video too small or too large for the view
        if (Math.max(scaleFactor3, scaleFactor4) < Math.min(contentVideoView.width, contentVideoView.height) * 0.5f || Math.min(scaleFactor3, scaleFactor4) > Math.max(contentVideoView.width, contentVideoView.height) * 1.2f) {
            // Consumed without change. For a 1080 x 1920 view, scales are rejected when the larger
            // video side would be under 540 or the smaller side over 2304.
            return true;
        }
        contentVideoView.dimensions.scale = scaleFactor2;
        scaleFactor2 = contentVideoView.dimensions.getScaledWidth();
        scaleFactor3 = contentVideoView.dimensions.getScaledHeight();
        // The horizontal anchor is the focus as a fraction of the view width when the focus lies
        // inside the previous video bounds, otherwise the center 0.5. The same rule applies
        // vertically through f below.
        scaleFactor4 = scaleGestureDetector.getFocusX() < contentVideoView.dimensions.offsetX + scaledWidth && scaleGestureDetector.getFocusX() > ((float) contentVideoView.dimensions.offsetX) ? scaleGestureDetector.getFocusX() / ((float) contentVideoView.width) : 0.5f;
        if (scaleGestureDetector.getFocusY() < contentVideoView.dimensions.offsetY + scaledHeight && scaleGestureDetector.getFocusY() > ((float) contentVideoView.dimensions.offsetY)) {
            f = scaleGestureDetector.getFocusY() / ((float) contentVideoView.height);
        }
        if (scaleFactor2 <= contentVideoView.width) {
            // A video no wider than the view is centered. For a 1080 view and an 800-wide video,
            // offsetX = 140.
            contentVideoView.dimensions.offsetX = (int) ((((float) contentVideoView.width) / 2.0f) - (scaleFactor2 / 2.0f));
        } else {
            // Shifting left by the growth times the anchor fraction keeps the area under the
            // fingers roughly in place. For example, growing from 1200 to 1320 at fraction 0.5
            // moves offset 0 to -60.
            contentVideoView.dimensions.offsetX = (int) (contentVideoView.dimensions.offsetX - (scaleFactor2 - scaledWidth) * scaleFactor4);
            // Clamped so no gap opens: offsetX stays at or below 0, and offsetX plus the width
            // stays at or above the view width.
            if (contentVideoView.dimensions.offsetX > 0) {
                contentVideoView.dimensions.offsetX = 0;
            } else if (((float) contentVideoView.dimensions.offsetX) + scaleFactor2 < ((float) contentVideoView.width)) {
                contentVideoView.dimensions.offsetX = (int) (((float) contentVideoView.width) - scaleFactor2);
            }
        }
        if (scaleFactor3 < ((float) contentVideoView.height)) {
            // A shorter video is centered vertically the same way.
            contentVideoView.dimensions.offsetY = (int) ((((float) contentVideoView.height) / 2.0f) - (scaleFactor3 / 2.0f));
        } else {
            contentVideoView.dimensions.offsetY = (int) (contentVideoView.dimensions.offsetY - (scaleFactor3 - scaledHeight) * f);
            if (contentVideoView.dimensions.offsetY > 0) {
                contentVideoView.dimensions.offsetY = 0;
            } else if (((float) contentVideoView.dimensions.offsetY) + scaleFactor3 < ((float) contentVideoView.height)) {
                contentVideoView.dimensions.offsetY = (int) (((float) contentVideoView.height) - scaleFactor3);
            }
        }
        contentVideoView.updateZoomOverlay();
        contentVideoView.requestLayout();
        return true;
    }

    @Override
    public final boolean onScaleBegin(ScaleGestureDetector scaleGestureDetector) {
        ContentVideoView contentVideoView = this.videoView;
        // Cancelled so backgroundTask cannot run during the pinch. onScaleEnd posts it again.
        contentVideoView.removeCallbacks(contentVideoView.backgroundTask);
        contentVideoView.updateZoomOverlay();
        contentVideoView.panEnabled = true;
        contentVideoView.gestureActive = true;
        contentVideoView.runGestureAction(1);
        return true;
    }

    @Override
    public final void onScaleEnd(ScaleGestureDetector scaleGestureDetector) {
        ContentVideoView contentVideoView = this.videoView;
        // Runs backgroundTask 800 ms after the fingers lift, unless a new pinch cancels it first.
        contentVideoView.postDelayed(contentVideoView.backgroundTask, 800);
    }
}
