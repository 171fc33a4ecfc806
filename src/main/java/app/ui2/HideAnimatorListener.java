package app.ui2;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.cytatia.videoplayer.view.SeekBarVideo;

/**
 * Hides the seek bar's position popup (textFast) once its shrink animation has ended.
 */
public final class HideAnimatorListener extends AnimatorListenerAdapter {
    public final SeekBarVideo seekBar;

    public HideAnimatorListener(SeekBarVideo seekBar) {
        this.seekBar = seekBar;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        seekBar.textFast.setVisibility(View.INVISIBLE);
    }
}
