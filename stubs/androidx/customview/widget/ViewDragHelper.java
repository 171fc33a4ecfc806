// Stand-in for AndroidX ViewDragHelper: moves a captured child of a ViewGroup and settles it at a
// target position frame by frame, asking its Callback where the child may go. Only the members
// the app's files use.
package androidx.customview.widget;

import android.view.View;
import android.view.ViewGroup;
import android.widget.OverScroller;

public class ViewDragHelper {
    public static final int STATE_IDLE = 0;
    public static final int STATE_SETTLING = 2;

    private final Callback callback;
    private final OverScroller scroller;
    private View captured;
    private int state = STATE_IDLE;

    private ViewDragHelper(ViewGroup parent, Callback callback) {
        this.callback = callback;
        this.scroller = new OverScroller(parent.getContext());
    }

    /** Starts moving the captured view to (finalLeft, finalTop); false when it is already there. */
    public boolean settleCapturedViewAt(int finalLeft, int finalTop) {
        if (captured == null) return false;
        int dx = finalLeft - captured.getLeft(), dy = finalTop - captured.getTop();
        if (dx == 0 && dy == 0) {
            scroller.abortAnimation();
            setState(STATE_IDLE);
            return false;
        }
        scroller.startScroll(captured.getLeft(), captured.getTop(), dx, dy, 256);
        setState(STATE_SETTLING);
        return true;
    }

    /** Moves the settling view one step; true while it still has further to go. */
    public boolean continueSettling(boolean deferCallbacks) {
        if (state != STATE_SETTLING || captured == null) return false;
        boolean more = scroller.computeScrollOffset();
        int x = scroller.getCurrX(), y = scroller.getCurrY();
        int dx = x - captured.getLeft(), dy = y - captured.getTop();
        if (dx != 0) captured.offsetLeftAndRight(dx);
        if (dy != 0) captured.offsetTopAndBottom(dy);
        if (dx != 0 || dy != 0) callback.onViewPositionChanged(captured, x, y);
        if (!more) setState(STATE_IDLE);
        return more;
    }

    private void setState(int newState) {
        if (state == newState) return;
        state = newState;
        callback.onViewDragStateChanged(newState);
        if (newState == STATE_IDLE) captured = null;
    }

    /** Decides which child may be dragged and where it may go. */
    public abstract static class Callback {
        public abstract boolean tryCaptureView(View child, int pointerId);

        public void onViewDragStateChanged(int state) {
        }

        public void onViewPositionChanged(View changedView, int left, int top) {
        }

        public void onViewCaptured(View capturedChild, int activePointerId) {
        }

        public void onViewReleased(View releasedChild, float xvel, float yvel) {
        }

        public int getViewHorizontalDragRange(View child) {
            return 0;
        }

        public int clampViewPositionHorizontal(View child, int left) {
            return 0;
        }

        public int clampViewPositionVertical(View child, int top) {
            return 0;
        }
    }
}
