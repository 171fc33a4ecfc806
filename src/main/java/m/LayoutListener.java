package m;

import android.view.ViewTreeObserver;

import app.dialog.SpeedDialogFragment;

import com.cytatia.videoplayer.view.MenuView;
import com.cytatia.videoplayer.view.SeekBarVideo;

/**
 * One-shot layout callbacks: kind 4 = the speed sheet (SpeedDialogFragment) shows the current
 * speed on its ruler once laid out; kind 5 = the player menu (MenuView) takes its measured width and
 * picks how many items fit; kind 6 = the seek bar (SeekBarVideo) places its A and B markers once
 * they have sizes.
 */
public final class LayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final int kind;
    public final Object target;

    public LayoutListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onGlobalLayout() {
        switch (kind) {
            case 4: {
                SpeedDialogFragment fragment = (SpeedDialogFragment) target;
                fragment.contentView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                // Four steps per 1x: 1.0x is progress 4.
                int progress = Math.round(fragment.currentSpeed * 4f);
                fragment.speedSeekBar.setProgress(progress);
                fragment.updateSpeedFromProgress(progress);
                break;
            }
            case 5: {
                MenuView menuView = (MenuView) target;
                if (menuView.getWidth() == 0) {
                    return;
                }
                menuView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                menuView.menuWidth = menuView.getWidth();
                menuView.updateVisibleItems();
                break;
            }
            default: {
                SeekBarVideo seekBar = (SeekBarVideo) target;
                seekBar.textA.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                seekBar.positionTextA((int) seekBar.videoView.getPositionA());
                seekBar.positionTextB((int) seekBar.videoView.getPositionB());
                break;
            }
        }
    }
}
