/*
 * Overlays a draggable bubble and a label handle on a RecyclerView and keeps them in step with the
 * list. setRecyclerView attaches a FastScrollerListener, and onRecyclerScrolled maps the first
 * visible position onto the bubble's Y while no drag is in progress. onTouchEvent runs the other
 * way, turning the finger's Y into an adapter position, scrolling the list there and showing that
 * item's label in the handle. The dragging flag keeps the two paths apart, and viewHeight from
 * onSizeChanged is the track length both of them divide.
 */
package com.cytatia.videoplayer;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import runnables.NavigateRunnable;

import androidx.core.content.ContextCompat;

import app.core.AppPreferences;
import app.core.FastScrollerListener;
import app.core.LabelProvider;

import app.util.AppUtils;


public class FastScroller extends LinearLayout {
    /**
     * Track length in pixels, copied from the view height in onSizeChanged.
     */
    public float viewHeight;
    public TextView handle;
    public ImageView bubble;
    /**
     * Position at the last jump that showed the scroller; scroll events update it only when the
     * first visible position differs from it by more than two.
     */
    public int firstVisiblePosition;
    public RecyclerView recyclerView;
    public FastScrollerListener scrollChangeListener = null;
    public FastScrollerListener scrollListener = null;
    /**
     * Set to 500 ms after the last such jump; zero before the first one.
     */
    public long hideTime = 0;
    /**
     * Posted 2000 ms after a scroll jump or the end of a drag, and removed whenever it is posted
     * again or a drag starts.
     */
    public final NavigateRunnable hideRunnable
            = new NavigateRunnable(27, this);
    public boolean dragging;
    /**
     * Last adapter position a drag scrolled to, so moves over the same item do not scroll or
     * relabel again.
     */
    public int currentPosition = 0;

    public FastScroller(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setClipChildren(false);
        // Inflating with this view as parent attaches the layout's children directly, which the
        // findViewById calls below rely on.
        LayoutInflater.from(context).inflate(R.layout.refast_scroller_fast, this);
        bubble = findViewById(R.id.fastscroller_bubble);
        AppPreferences pref = AppPreferences.getInstance(context);
        bubble.setColorFilter(pref.getAccentColor());
        handle = findViewById(R.id.fastscroller_handle);

        Drawable drawable = ContextCompat.getDrawable(
                context,
                R.drawable.c_fastscroller_preview
        );

        if (drawable != null) {
            drawable.setColorFilter(
                    AppUtils.createColorFilter(pref.getAccentColor())
            );
        }

        handle.setBackground(drawable);
        handle.setTextColor(pref.getBackgroundItemColor());
        // The scroller stays invisible until the first scroll jump in onRecyclerScrolled makes it
        // visible.
        setVisibility(INVISIBLE);
    }

    /**
     * Returns at once during a drag, so the list's own scroll events from setRecyclerViewPosition
     * do not pull the bubble away from the finger.
     */
    public static void onRecyclerScrolled(FastScroller fastScroller, RecyclerView rv) {
        if (fastScroller.dragging | (rv == null)) return;

        // The first child's layout position stands for the first visible item; with no children it
        // is NO_POSITION.
        RecyclerView.ViewHolder vh = (rv.getChildCount() > 0) ? rv.getChildViewHolder(rv.getChildAt(0)) : null;
        int first = (vh != null) ? vh.getLayoutPosition() : RecyclerView.NO_POSITION;
        int visible = rv.getChildCount();
        RecyclerView.Adapter<?> adapter = rv.getAdapter();
        int total = (adapter != null) ? adapter.getItemCount() : 0;
        if (Math.abs(first - fastScroller.firstVisiblePosition) > 2) {
            fastScroller.firstVisiblePosition = first;
            long current = System.currentTimeMillis();
            // Show the scroller and restart the hide delay while scroll events keep arriving
            if (fastScroller.hideTime == 0 || fastScroller.hideTime > current) {
                fastScroller.setVisibility(VISIBLE);
                fastScroller.getHandler().removeCallbacks(fastScroller.hideRunnable);
                fastScroller.getHandler().postDelayed(fastScroller.hideRunnable, 2000);
            }
            fastScroller.hideTime = current + 500;
        }
        // Example: 100 items with 10 on screen leave 90 off screen; a 500 px track and a 50 px
        // bubble give 450 / 90 = 5 px per item, so first item 20 puts the bubble at 100 px. If
        // every item fits or the bubble fills the track, extent stays 0 and the bubble sits at the
        // top.
        int offScreen = total - visible;
        float bubbleHeight = fastScroller.bubble.getHeight();
        float extent = 0;
        if (offScreen > 0) {
            float range = fastScroller.viewHeight - bubbleHeight;
            if (range > 0) extent = range / offScreen;
        }
        fastScroller.setPosition(first * extent);
    }

    /**
     * Places the bubble at y and the handle just above it, each clamped inside the track: with y
     * at 100 and a 40 px handle, the handle top is at 60.
     */
    private void setPosition(float y) {
        float bubbleHeight = bubble.getHeight();
        bubble.setY(Math.min(Math.max(0, (int) y), (int) (viewHeight - bubbleHeight)));
        float handleHeight = handle.getHeight();
        // The upper bound also subtracts the bubble height, which keeps the handle above the
        // bubble when the bubble is at the bottom.
        handle.setY(Math.min(
                Math.max(0, (int) (y - handleHeight)),
                (int) (viewHeight - handleHeight - bubbleHeight))
        );
    }

    /**
     * Inverse of the mapping in onRecyclerScrolled, but over all items: the range is split into
     * totalCount - 1 steps, so a 450 px range with 10 items gives 50 px per step, and y at 120
     * selects position 2, clamped to 0..totalCount - 1.
     */
    private void setRecyclerViewPosition(float y) {
        if (recyclerView == null) return;

        float bubbleHeight = bubble.getHeight();
        RecyclerView.Adapter<?> adapter = recyclerView.getAdapter();
        if (adapter != null) {
            int totalCount = adapter.getItemCount();
            float extent = (viewHeight - bubbleHeight) / (totalCount - 1);
            int currentPosition = Math.min(
                    Math.max(0, (int) (y / extent)),
                    totalCount - 1
            );
            if (this.currentPosition != currentPosition) {
                this.currentPosition = currentPosition;
                // Both casts are unchecked, so the layout manager must be a LinearLayoutManager
                // and the adapter a LabelProvider; offset 0 puts the chosen item at the top.
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                if (layoutManager != null) {
                    layoutManager.scrollToPositionWithOffset(this.currentPosition, 0);
                }
                String text = ((LabelProvider) adapter).labelFor(this.currentPosition);
                handle.setText(text);
            }
        }
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewHeight = h;
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        float y = event.getY();
        // Subtracting half the bubble height centres the bubble on the finger.
        float offset = y - bubble.getHeight() / 2.0f;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A press outside the bubble's vertical span is declined, so this view receives no
                // more events from that gesture.
                if ((y < bubble.getY()) || (y > bubble.getY() + bubble.getHeight())) return false;
                ViewParent parent1 = getParent();
                if (parent1 != null) {
                    // Keeps the parent from taking over the gesture while dragging.
                    parent1.requestDisallowInterceptTouchEvent(true);
                }
                handle.setVisibility(VISIBLE);
                getHandler().removeCallbacks(hideRunnable);
                dragging = true;
                // Resetting to NO_POSITION makes the first setRecyclerViewPosition of this drag
                // scroll and set the label even if it lands on the last drag's position.
                currentPosition = RecyclerView.NO_POSITION;
                setPosition(offset);
                setRecyclerViewPosition(offset);
                return true;
            case MotionEvent.ACTION_MOVE:
                setPosition(offset);
                setRecyclerViewPosition(offset);
                return true;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                dragging = false;
                // On release the handle hides at once, while the scroller itself stays visible and
                // the 2000 ms runnable is posted again.
                handle.setVisibility(GONE);
                setVisibility(VISIBLE);
                getHandler().removeCallbacks(hideRunnable);
                getHandler().postDelayed(hideRunnable, 2000);
                ViewParent parent2 = getParent();
                if (parent2 != null) {
                    parent2.requestDisallowInterceptTouchEvent(false);
                }
                return true;
        }
        return super.onTouchEvent(event);
    }

    /**
     * Each listener is created once and reused on later calls; API 23 and up use the view-level
     * scroll change listener, older releases the RecyclerView scroll listener.
     */
    public void setRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (scrollChangeListener == null)
                scrollChangeListener = new FastScrollerListener(this);
            recyclerView.setOnScrollChangeListener(scrollChangeListener);
        } else {
            if (scrollListener == null)
                scrollListener = new FastScrollerListener(this);
            recyclerView.setOnScrollListener(scrollListener);
        }
    }
}
