package core;

import android.view.View;

import com.cytatia.videoplayer.FastScrollerHorizontal;

/**
 * Posted Runnable of the horizontal fast scroller: kind 0 hides it 2 s after the last scroll.
 */
public final class ViewRunnable implements Runnable {
    public final Object target;
    public final int kind;

    public ViewRunnable(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        ((FastScrollerHorizontal) target).setVisibility(View.INVISIBLE);
    }
}
