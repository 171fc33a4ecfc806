// Stand-in for AndroidX RecyclerView's ItemTouchHelper: drags a row (started with startDrag) along
// the directions its Callback allows, asks the Callback to move it over the rows it passes, and
// scrolls the list when the row is held past an edge. Only the members the app calls.
package androidx.recyclerview.widget;

import android.view.MotionEvent;
import android.view.View;

public class ItemTouchHelper {
    public static final int UP = 1;
    public static final int DOWN = 2;
    public static final int LEFT = 4;
    public static final int RIGHT = 8;
    public static final int START = 16;
    public static final int END = 32;

    final Callback callback;
    RecyclerView recyclerView;
    RecyclerView.ViewHolder dragging;
    private float startX, startY, lastX, lastY;
    private int startLeft, startTop;
    private boolean started;
    private long dragStart;
    private View lastTarget;
    private int lastTop, lastLeft;

    public ItemTouchHelper(Callback callback) {
        this.callback = callback;
    }

    public void attachToRecyclerView(RecyclerView recyclerView) {
        if (this.recyclerView != null) this.recyclerView.touchHelpers.remove(this);
        this.recyclerView = recyclerView;
        if (recyclerView != null) recyclerView.touchHelpers.add(this);
    }

    public void startDrag(RecyclerView.ViewHolder viewHolder) {
        if (recyclerView == null || viewHolder.itemView.getParent() != recyclerView) return;
        int flags = callback.getMovementFlags(recyclerView, viewHolder);
        if (((flags >> 16) & 0xff) == 0) return;
        dragging = viewHolder;
        started = false;
        dragStart = System.currentTimeMillis();
        lastTarget = null;
        if (recyclerView.getParent() != null) recyclerView.getParent().requestDisallowInterceptTouchEvent(true);
    }

    boolean onTouch(RecyclerView rv, MotionEvent e) {
        RecyclerView.ViewHolder h = dragging;
        if (h == null) return false;
        View v = h.itemView;
        if (!started) {
            started = true;
            startX = e.getX();
            startY = e.getY();
            startLeft = v.getLeft();
            startTop = v.getTop();
        }
        int action = e.getActionMasked();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            // Resets the row at once; the library first animates it back to its place and only
            // then calls clearView.
            callback.clearView(rv, h);
            dragging = null;
            return true;
        }
        if (action != MotionEvent.ACTION_MOVE) return true;
        lastX = e.getX();
        lastY = e.getY();
        int drag = (callback.getMovementFlags(rv, h) >> 16) & 0xff;
        boolean vertical = (drag & (UP | DOWN)) != 0;
        boolean horizontal = (drag & (LEFT | RIGHT | START | END)) != 0;
        float dx = horizontal ? lastX - startX - (v.getLeft() - startLeft) : 0;
        float dy = vertical ? lastY - startY - (v.getTop() - startTop) : 0;
        callback.onChildDraw(rv, h, dx, dy, true);
        // Scroll when the row is held past an edge.
        boolean listVertical = rv.layout == null || rv.layout.orientation == RecyclerView.VERTICAL;
        int size = listVertical ? v.getHeight() : v.getWidth();
        float s = listVertical ? v.getTop() + dy : v.getLeft() + dx;
        int end = listVertical ? rv.getHeight() : rv.getWidth();
        int out = s < 0 ? (int) s : (s + size > end ? (int) (s + size - end) : 0);
        if (out != 0 && ((listVertical && vertical) || (!listVertical && horizontal))) {
            rv.scrollMain(callback.interpolateOutOfBoundsScroll(rv, size, out, System.currentTimeMillis() - dragStart));
        }
        // Move over the row under the dragged row's centre.
        float cx = v.getLeft() + dx + v.getWidth() / 2f, cy = v.getTop() + dy + v.getHeight() / 2f;
        for (int i = 0; i < rv.getChildCount(); i++) {
            View c = rv.getChildAt(i);
            if (c == v) continue;
            if (cx >= c.getLeft() && cx < c.getRight() && cy >= c.getTop() && cy < c.getBottom()) {
                RecyclerView.ViewHolder target = rv.getChildViewHolder(c);
                // Wait for the layout after a move before moving over the same row again.
                if (c == lastTarget && v.getTop() == lastTop && v.getLeft() == lastLeft) break;
                if (target != null && target.position >= 0 && h.position >= 0 && callback.onMove(rv, h, target)) {
                    lastTarget = c;
                    lastTop = v.getTop();
                    lastLeft = v.getLeft();
                }
                break;
            }
        }
        return true;
    }

    /** Says which way rows may be dragged or swiped and what happens when they are. */
    public abstract static class Callback {
        public static int makeMovementFlags(int dragFlags, int swipeFlags) {
            return (swipeFlags << 8) | (dragFlags << 16) | (swipeFlags | dragFlags);
        }

        public abstract int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder);

        public abstract boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target);

        /**
         * Never called in this stub: rows cannot be swiped, whatever the swipe flags say.
         */
        public abstract void onSwiped(RecyclerView.ViewHolder viewHolder, int direction);

        /** Draws the row being dragged at its offset. */
        public void onChildDraw(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, boolean isCurrentlyActive) {
            viewHolder.itemView.setTranslationX(dX);
            viewHolder.itemView.setTranslationY(dY);
        }

        /** Puts the row back once the drag ends. */
        public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            viewHolder.itemView.setTranslationX(0);
            viewHolder.itemView.setTranslationY(0);
        }

        /**
         * Ignores the size and the elapsed time and caps each step at 20 pixels (out = -35 gives
         * -20); the library scales its cap by density and speeds up the longer the row stays out.
         */
        public int interpolateOutOfBoundsScroll(RecyclerView recyclerView, int viewSize, int viewSizeOutOfBounds, long msSinceStartScroll) {
            int sign = (int) Math.signum(viewSizeOutOfBounds);
            return sign * Math.max(1, Math.min(Math.abs(viewSizeOutOfBounds), 20));
        }
    }
}
