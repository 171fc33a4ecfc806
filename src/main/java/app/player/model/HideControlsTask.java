package app.player.model;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

import java.io.IOException;

import app.dialog.ScreenshotDialog;
import app.ui2.FloatingPlayerView;
import app.ui2.VideoTextureView;

/**
 * The player's small Runnable, one role per kind: 2 writes a screenshot as JPEG (quality 90) on
 * a worker thread, 3 hides the floating player's controls 3 s after the last touch, 4 is the
 * video view's 500 ms tick that loops the A-B repeat section.
 */
public final class HideControlsTask implements Runnable {
    public final int kind;
    public final Object target;
    public Context host;
    public String dir;
    public String name;
    public Bitmap bitmap;
    public boolean share;

    public HideControlsTask(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /** Kind 2: dir is a relative Pictures path from API 29, an absolute folder before. */
    public HideControlsTask(ScreenshotDialog dialog, Context host, String dir, String name, Bitmap bitmap, boolean share, int kind) {
        this(kind, dialog);
        this.host = host;
        this.dir = dir;
        this.name = name;
        this.bitmap = bitmap;
        this.share = share;
    }

    @Override
    public void run() {
        switch (kind) {
            case 2:
                saveScreenshot();
                return;
            case 3:
                ((FloatingPlayerView) target).controlView.setVisibility(View.GONE);
                return;
            default: {
                VideoTextureView view = (VideoTextureView) target;
                // A-B repeat: once B is set and reached, playback goes back to A.
                if (view.positionB > 0 && view.getCurrentPosition() >= view.positionB) {
                    view.setPositionCurent(Math.max(view.positionA, 0L));
                }
            }
        }
    }

    private void saveScreenshot() {
        try {
            ((ScreenshotDialog) target).saveImage(host, dir, name, bitmap, share);
        } catch (IOException e) {
            report.ErrorReporter.getInstance().report(e);
        }
    }
}
