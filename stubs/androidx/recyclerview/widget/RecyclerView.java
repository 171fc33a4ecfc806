// Stand-in for AndroidX RecyclerView (androidx.recyclerview:recyclerview): a scrolling ViewGroup
// that creates and binds only the rows in view through its Adapter, recycles their holders by view
// type, and places them with a LayoutManager. Only the members the app calls.
package androidx.recyclerview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.HashSet;

public class RecyclerView extends ViewGroup {
    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;
    public static final int NO_POSITION = -1;

    Adapter adapter;
    LayoutManager layout;
    OnScrollListener scrollListener;
    final RecycledViewPool pool = new RecycledViewPool();
    /** Everything in view must be bound again at the next layout. */
    boolean dataChanged = true;
    final HashSet<Integer> changedPositions = new HashSet<>();
    final ArrayList<ItemTouchHelper> touchHelpers = new ArrayList<>();

    private final int touchSlop;
    private float lastX, lastY;
    private boolean dragging;
    private VelocityTracker velocityTracker;
    private Runnable flinger;

    public RecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        setClipToPadding(true);
    }

    public void setAdapter(Adapter adapter) {
        if (this.adapter != null) this.adapter.views.remove(this);
        this.adapter = adapter;
        if (adapter != null) adapter.views.add(this);
        pool.clear();
        removeAllViewsInLayout();
        if (layout != null) layout.scrollToPosition(0);
        dataChanged = true;
        requestLayout();
    }

    public Adapter getAdapter() {
        return adapter;
    }

    public void setLayoutManager(LayoutManager layoutManager) {
        if (layout != null) layout.recyclerView = null;
        layout = layoutManager;
        // No check that the manager is already attached to another list; the library throws
        // IllegalArgumentException in that case.
        if (layoutManager != null) layoutManager.recyclerView = this;
        for (int i = getChildCount() - 1; i >= 0; i--) pool.put(getChildViewHolder(getChildAt(i)));
        removeAllViewsInLayout();
        dataChanged = true;
        requestLayout();
    }

    public LayoutManager getLayoutManager() {
        return layout;
    }

    /**
     * Ignored here, so every item change requests a full layout, which the library skips for item
     * changes when the size is fixed.
     */
    public void setHasFixedSize(boolean hasFixedSize) {
    }

    public void setOnScrollListener(OnScrollListener listener) {
        scrollListener = listener;
    }

    public RecycledViewPool getRecycledViewPool() {
        return pool;
    }

    /** Holder of a row view of this list, or null for another view. */
    public ViewHolder getChildViewHolder(View child) {
        // Returns null for a view without this list's params and never checks the parent; the
        // library throws IllegalArgumentException for a view whose parent is another view.
        if (child == null) return null;
        LayoutParams lp = child.getLayoutParams() instanceof LayoutParams ? (LayoutParams) child.getLayoutParams() : null;
        return lp == null ? null : lp.holder;
    }

    void onDataChanged(int position, boolean wholeSet) {
        if (wholeSet) dataChanged = true;
        else changedPositions.add(position);
        requestLayout();
    }

    /** The row at from moved to to (or was removed, to = NO_POSITION); the holders in view follow. */
    void remap(int from, int to) {
        for (int i = 0; i < getChildCount(); i++) {
            ViewHolder h = getChildViewHolder(getChildAt(i));
            if (h == null || h.position < 0) continue;
            int p = h.position;
            if (p == from) p = to;
            else if (to == NO_POSITION) p = p > from ? p - 1 : p;
            else if (from < to && p > from && p <= to) p--;
            else if (from > to && p >= to && p < from) p++;
            h.position = p;
        }
        if (to == NO_POSITION && layout != null && layout.anchor > from) layout.anchor--;
        requestLayout();
    }

    void addRow(View v, LayoutParams lp) {
        addViewInLayout(v, -1, lp, true);
    }

    ViewHolder obtainHolder(int position) {
        int type = adapter.getItemViewType(position);
        ViewHolder holder = pool.get(type);
        if (holder == null) {
            holder = adapter.onCreateViewHolder(this, type);
            holder.itemViewType = type;
        }
        holder.position = position;
        adapter.onBindViewHolder(holder, position);
        return holder;
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        int w = MeasureSpec.getSize(widthSpec), h = MeasureSpec.getSize(heightSpec);
        boolean exactW = MeasureSpec.getMode(widthSpec) == MeasureSpec.EXACTLY;
        boolean exactH = MeasureSpec.getMode(heightSpec) == MeasureSpec.EXACTLY;
        if (layout == null || adapter == null || (exactW && exactH)) {
            setMeasuredDimension(exactW ? w : getSuggestedMinimumWidth(), exactH ? h : getSuggestedMinimumHeight());
            if (layout != null && adapter != null) layout.fill(w, h);
            return;
        }
        // Wrapping size: lay the rows out in the space offered and take what they cover.
        if (MeasureSpec.getMode(widthSpec) == MeasureSpec.UNSPECIFIED) w = Integer.MAX_VALUE / 4;
        if (MeasureSpec.getMode(heightSpec) == MeasureSpec.UNSPECIFIED) h = Integer.MAX_VALUE / 4;
        int[] used = layout.fill(w, h);
        setMeasuredDimension(exactW ? w : Math.min(w, used[0] + getPaddingLeft() + getPaddingRight()),
                exactH ? h : Math.min(h, used[1] + getPaddingTop() + getPaddingBottom()));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (layout == null || adapter == null) {
            removeAllViewsInLayout();
            return;
        }
        layout.fill(r - l, b - t);
    }

    @Override
    public void scrollBy(int x, int y) {
        if (layout == null || adapter == null) return;
        int d = layout.orientation == HORIZONTAL ? x : y;
        if (d != 0) scrollMain(d);
    }

    /** Moves the rows by d pixels along the list; returns whether anything moved. */
    boolean scrollMain(int d) {
        if (layout == null || adapter == null || getChildCount() == 0) return false;
        int beforePos = layout.anchor, beforeOff = layout.anchorOffset;
        layout.anchorOffset += d;
        layout.fill(getWidth(), getHeight());
        boolean moved = beforePos != layout.anchor || beforeOff != layout.anchorOffset;
        if (moved) {
            int dx = layout.orientation == HORIZONTAL ? d : 0, dy = layout.orientation == HORIZONTAL ? 0 : d;
            onScrollChanged(0, 0, 0, 0);
            if (scrollListener != null) scrollListener.onScrolled(this, dx, dy);
            invalidate();
        }
        return moved;
    }

    @Override
    public boolean canScrollVertically(int direction) {
        return layout != null && layout.orientation == VERTICAL && layout.canScroll(direction);
    }

    @Override
    public boolean canScrollHorizontally(int direction) {
        return layout != null && layout.orientation == HORIZONTAL && layout.canScroll(direction);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        for (ItemTouchHelper helper : touchHelpers) if (helper.dragging != null) return true;
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                stopFling();
                lastX = e.getX();
                lastY = e.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float d = layout != null && layout.orientation == HORIZONTAL ? e.getX() - lastX : e.getY() - lastY;
                if (Math.abs(d) > touchSlop) {
                    dragging = true;
                    lastX = e.getX();
                    lastY = e.getY();
                    if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            default:
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        for (ItemTouchHelper helper : touchHelpers) if (helper.onTouch(this, e)) return true;
        if (layout == null) return false;
        if (velocityTracker == null) velocityTracker = VelocityTracker.obtain();
        velocityTracker.addMovement(e);
        boolean horizontal = layout.orientation == HORIZONTAL;
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                stopFling();
                lastX = e.getX();
                lastY = e.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                float d = horizontal ? lastX - e.getX() : lastY - e.getY();
                if (!dragging && Math.abs(d) > touchSlop) dragging = true;
                if (dragging) {
                    scrollMain((int) d);
                    lastX = e.getX();
                    lastY = e.getY();
                }
                return true;
            case MotionEvent.ACTION_UP:
                velocityTracker.computeCurrentVelocity(1000);
                float v = horizontal ? velocityTracker.getXVelocity() : velocityTracker.getYVelocity();
                if (dragging && Math.abs(v) > ViewConfiguration.get(getContext()).getScaledMinimumFlingVelocity()) fling(-v);
                // fall through
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                velocityTracker.recycle();
                velocityTracker = null;
                return true;
            default:
                return true;
        }
    }

    /**
     * A plain decaying fling: v/60 pixels a frame, 8% slower each frame, e.g. 3000 px/s moves 50,
     * then 46, and so on until a step rounds to 0; the library uses an OverScroller and caps the
     * speed at the maximum fling velocity.
     */
    private void fling(final float velocity) {
        flinger = new Runnable() {
            float v = velocity;

            @Override
            public void run() {
                if (flinger != this) return;
                int step = (int) (v / 60f);
                if (step == 0 || !scrollMain(step)) {
                    flinger = null;
                    return;
                }
                v *= 0.92f;
                postOnAnimation(this);
            }
        };
        postOnAnimation(flinger);
    }

    private void stopFling() {
        flinger = null;
    }

    /** Runs a smooth scroll towards its target, a frame at a time. */
    void runSmoothScroll(final LinearSmoothScroller scroller) {
        stopFling();
        flinger = new Runnable() {
            @Override
            public void run() {
                if (flinger != this || layout == null || adapter == null) return;
                int target = scroller.getTargetPosition();
                if (target < 0 || target >= adapter.getItemCount()) {
                    flinger = null;
                    return;
                }
                int off = layout.offsetToShow(target);
                if (off == 0) {
                    flinger = null;
                    return;
                }
                float perPixel = scroller.calculateSpeedPerPixel(getResources().getDisplayMetrics());
                // Moves 16 ms worth of pixels a frame, e.g. at 160 dpi 25/160 = 0.15625 ms a pixel
                // gives 102 pixels a frame; the library scrolls in timed steps that slow down near
                // the target.
                int step = Math.max(1, (int) (16f / Math.max(perPixel, 0.001f)));
                int d = off > 0 ? Math.min(step, off) : Math.max(-step, off);
                if (!scrollMain(d)) {
                    flinger = null;
                    return;
                }
                postOnAnimation(this);
            }
        };
        postOnAnimation(flinger);
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof MarginLayoutParams ? new LayoutParams((MarginLayoutParams) p) : new LayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof LayoutParams;
    }

    /** Row layout params; they also carry the row's holder. */
    public static class LayoutParams extends MarginLayoutParams {
        ViewHolder holder;

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
        }

        public LayoutParams(MarginLayoutParams source) {
            super(source);
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }
    }

    /** Holds a row view and the position it is bound to. */
    public abstract static class ViewHolder {
        public final View itemView;
        int position = NO_POSITION;
        int itemViewType;

        public ViewHolder(View itemView) {
            if (itemView == null) throw new IllegalArgumentException("itemView may not be null");
            this.itemView = itemView;
        }

        /**
         * Same as getLayoutPosition in this stub; in the library the two can differ while adapter
         * updates wait for the next layout.
         */
        public final int getAdapterPosition() {
            return position;
        }

        public final int getLayoutPosition() {
            return position;
        }
    }

    /** Supplies and binds the rows. */
    public abstract static class Adapter<VH extends ViewHolder> {
        final ArrayList<RecyclerView> views = new ArrayList<>();

        public abstract VH onCreateViewHolder(RecyclerView parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public abstract int getItemCount();

        public long getItemId(int position) {
            return -1;
        }

        public int getItemViewType(int position) {
            return 0;
        }

        public final void notifyDataSetChanged() {
            for (RecyclerView rv : views) rv.onDataChanged(NO_POSITION, true);
        }

        public final void notifyItemChanged(int position) {
            for (RecyclerView rv : views) rv.onDataChanged(position, false);
        }

        public final void notifyItemRemoved(int position) {
            for (RecyclerView rv : views) rv.remap(position, NO_POSITION);
        }

        public final void notifyItemMoved(int fromPosition, int toPosition) {
            for (RecyclerView rv : views) rv.remap(fromPosition, toPosition);
        }
    }

    /** Places the rows; see LinearLayoutManager. */
    public abstract static class LayoutManager {
        RecyclerView recyclerView;
        int orientation = VERTICAL;
        /** First position in view and how far it is scrolled out at the start edge. */
        int anchor;
        int anchorOffset;

        abstract int[] fill(int width, int height);

        abstract boolean canScroll(int direction);

        /** Pixels to scroll so that position is fully in view (0 when it is). */
        abstract int offsetToShow(int position);

        public void scrollToPosition(int position) {
            // A row already fully in view stays where it is.
            if (recyclerView != null && recyclerView.getChildCount() > 0 && offsetToShow(position) == 0) return;
            // Always puts the row at the start edge; the library's LinearLayoutManager brings a
            // row lying past the end edge in at the end edge instead.
            anchor = Math.max(0, position);
            anchorOffset = 0;
            if (recyclerView != null) recyclerView.requestLayout();
        }

        public void smoothScrollToPosition(RecyclerView recyclerView, int position) {
            LinearSmoothScroller scroller = new LinearSmoothScroller(recyclerView.getContext());
            scroller.setTargetPosition(position);
            startSmoothScroll(scroller);
        }

        public void startSmoothScroll(LinearSmoothScroller smoothScroller) {
            if (recyclerView != null) recyclerView.runSmoothScroll(smoothScroller);
        }
    }

    /** Told when the list scrolls. */
    public abstract static class OnScrollListener {
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        }
    }

    /** Unused holders kept by view type. */
    public static class RecycledViewPool {
        final SparseArray<ArrayList<ViewHolder>> scrap = new SparseArray<>();

        public void clear() {
            scrap.clear();
        }

        void put(ViewHolder holder) {
            if (holder == null) return;
            ArrayList<ViewHolder> list = scrap.get(holder.itemViewType);
            if (list == null) scrap.put(holder.itemViewType, list = new ArrayList<>());
            holder.position = NO_POSITION;
            // Keeps up to 20 holders per view type; the library's default is 5.
            if (list.size() < 20) list.add(holder);
        }

        ViewHolder get(int type) {
            ArrayList<ViewHolder> list = scrap.get(type);
            return list == null || list.isEmpty() ? null : list.remove(list.size() - 1);
        }
    }
}
