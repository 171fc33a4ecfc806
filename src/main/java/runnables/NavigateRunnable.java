package runnables;

import android.view.View;

import com.cytatia.videoplayer.FastScroller;
import com.cytatia.videoplayer.activity.SplashActivity;

/**
 * The app's small posted Runnable, one role per kind: 27 hides the FastScroller (posted 2 s after
 * the last scroll), 29 leaves the splash screen for the main screen (posted 400 ms after start).
 */
public final class NavigateRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public NavigateRunnable(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
        switch (kind) {
            case 27:
                ((FastScroller) target).setVisibility(View.INVISIBLE);
                return;
            default:
                ((SplashActivity) target).openMainActivity();
        }
    }
}
