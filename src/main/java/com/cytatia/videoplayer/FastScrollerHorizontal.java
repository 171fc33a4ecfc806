/*
 * Adds a horizontal fast-scroll bar to a RecyclerView, with a bubble and a text handle tinted with
 * the accent colour, and keeps both in step with the list. A touch maps the finger's x to an
 * adapter position, moves the bubble and handle there, scrolls the LinearLayoutManager to that
 * item and puts the adapter's LabelProvider text in the handle. Going the other way, the scroll
 * listeners set up by setRecyclerView call updateFromRecyclerView, which places the bubble from
 * the first visible item. The dragging flag is state shared by both paths, so list scrolls never
 * move the bubble while a finger holds it. The bar starts invisible, and show reposts hideRunnable
 * to run 2000 ms later.
 */
package com.cytatia.videoplayer;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.core.AppPreferences;
import app.core.LabelProvider;
import core.ViewRunnable;

import app.util.AppUtils;

public class FastScrollerHorizontal extends LinearLayout {
    /**
     * Used as the lower bound in clamp and as the child index of the first visible view.
     */
    public static final int IDLE_STATE = 0;

    public ImageView bubble;
    public TextView handle;

    /**
     * Each jump of more than one item sets this to now plus 500 ms, so a second jump before then
     * counts as fast scrolling and shows the bar.
     */
    public long hideAtMillis;
    /**
     * First visible position recorded at the last jump of more than one item. It starts at 0.
     */
    public int lastPosition;
    /**
     * Last position a drag scrolled to. Touch down resets it to NO_POSITION, so the first touch
     * always scrolls and relabels, even onto the same item.
     */
    public int currentPosition = 0;
    public boolean dragging;

    public RecyclerView recyclerView;
    public ScrollChangeListener scrollChangeListener = null;
    public ScrollListener scrollListener = null;

    /**
     * Width in pixels, copied in onSizeChanged. It stays 0 until the first layout pass.
     */
    public float viewWidth;

    public FastScrollerHorizontal(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setClipChildren(false);

        LayoutInflater.from(context).inflate(R.layout.fast_scroller_horizotal, this);
        bubble = findViewById(R.id.fastscroller_bubble);
        AppPreferences colors = AppPreferences.getInstance(context);
        bubble.setColorFilter(colors.getAccentColor());
        handle = findViewById(R.id.fastscroller_handle);
        Drawable drawable = e0.a_2.c_2.b(context, R.drawable.ic_arrow);
        if (drawable != null) {
            drawable.setColorFilter(AppUtils.createColorFilter(colors.getAccentColor()));
        }
        handle.setBackground(drawable);
        handle.setTextColor(colors.getTextColor());

        setVisibility(INVISIBLE);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                ViewParent parent = getParent();
                if(parent!=null){
                    // Stops the parent from intercepting, so a scrolling container cannot take
                    // over the drag. Up and cancel release it again.
                    parent.requestDisallowInterceptTouchEvent(true);
                }

                // Cancels any pending hideRunnable so it does not run while the finger is down.
                getHandler().removeCallbacks(hideRunnable);
                handle.setVisibility(VISIBLE);
                dragging = true;
                currentPosition = RecyclerView.NO_POSITION;
                setPosition(x);
                setRecyclerViewPosition(x);
                return true;
            }
            case MotionEvent.ACTION_MOVE: {
                setPosition(x);
                setRecyclerViewPosition(x);
                return true;
            }

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:{
                ViewParent parent = getParent();
                if(parent!=null){
                    parent.requestDisallowInterceptTouchEvent(false);
                }

                dragging = false;
                handle.setVisibility(GONE);
                // Restarts the 2000 ms delay, so the bar stays visible for that long after
                // release.
                show();
                return true;
            }
        }

        return super.onTouchEvent(event);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldW, int oldH) {
        super.onSizeChanged(w, h, oldW, oldH);
        viewWidth = w;
    }

    private void setRecyclerViewPosition(float x) {
        if (this.recyclerView == null) {
            return;
        }
        RecyclerView.Adapter adapter = this.recyclerView.getAdapter();
        if (adapter == null) {
            return;
        }
        int itemCount = adapter.getItemCount();
        // The bubble's half width is taken off both ends, so the bubble's centre maps to 0..1.
        // Example: viewWidth 1000, bubble 100, x 550 gives (550-50)/900 ≈ 0.556, and with 20 items
        // that is position 11. At x 1000 it gives 21, which clamps to 19.
        float proportion = (x - bubble.getWidth() / 2f) / (viewWidth - bubble.getWidth());
        int targetPos = clamp(itemCount - 1, (int) (proportion * itemCount));
        if (currentPosition != targetPos) {
            currentPosition = targetPos;
            LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            if (null != layoutManager) {
                layoutManager.scrollToPositionWithOffset(targetPos, 0);
            }
            // The adapter must implement LabelProvider and the layout manager must be a
            // LinearLayoutManager, otherwise these casts throw ClassCastException.
            String text = ((LabelProvider) adapter).labelFor(targetPos);
            handle.setText(text);
        }
    }

    /**
     * Bounds target to 0..max. If max is negative, Math.min wins and max is returned.
     */
    public int clamp(int max, int target){
        return Math.min(Math.max(IDLE_STATE, target), max);
    }

    /**
     * Takes a horizontal coordinate, centres the bubble and the handle on it, and keeps each one's
     * left edge between 0 and viewWidth minus its own width.
     */
    private void setPosition(float y) {
        int viewPos = (int)y;

        bubble.setX(clamp((int)(viewWidth - bubble.getWidth()), viewPos - bubble.getWidth() / 2));

        handle.setX(clamp((int)(viewWidth - handle.getWidth()), viewPos - handle.getWidth() / 2));
    }

    public final ViewRunnable hideRunnable = new ViewRunnable(this,0);

    public void show() {
        setVisibility(VISIBLE);
        getHandler().removeCallbacks(hideRunnable);
        getHandler().postDelayed(hideRunnable, 2000);
    }

    public void setRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        // From API 23 the View scroll-change callback is used, otherwise the RecyclerView scroll
        // listener. Either listener object is created once and reused on later calls.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (scrollChangeListener == null) {
                scrollChangeListener = new ScrollChangeListener();
            }
            recyclerView.setOnScrollChangeListener(scrollChangeListener);
        } else {
            if (scrollListener == null) {
                scrollListener = new ScrollListener();
            }
            recyclerView.setOnScrollListener(scrollListener);
        }
    }

    // Moves the bubble to match the list's first visible item and shows the scroller on fast scrolls.
    public static void updateFromRecyclerView(FastScrollerHorizontal verticalScroller, RecyclerView recyclerView) {
        // Skipped while dragging so the finger, not the list, decides where the bubble is.
        if (verticalScroller.dragging || recyclerView == null){
            return;
        }
        View firstChild = recyclerView.getChildAt(IDLE_STATE);
        if (firstChild == null) {
            return;
        }
        RecyclerView.ViewHolder viewHolder = recyclerView.getChildViewHolder(firstChild);
        int firstVisibleItemPosition =
                (viewHolder != null)
                        ? viewHolder.getLayoutPosition()
                        : RecyclerView.NO_POSITION;
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        int itemCount =
                adapter == null
                        ? IDLE_STATE
                        : adapter.getItemCount();
        // Example: lastPosition 0 and first visible 5 is a jump, so hideAtMillis is renewed. A
        // first visible of 1 is not a jump and leaves both fields alone.
        if (Math.abs(firstVisibleItemPosition - verticalScroller.lastPosition) > 1) {
            verticalScroller.lastPosition = firstVisibleItemPosition;
            long currentTimeMillis = System.currentTimeMillis();
            if (verticalScroller.hideAtMillis > currentTimeMillis) {
                verticalScroller.show();
            }
            verticalScroller.hideAtMillis = currentTimeMillis + 500;
        }
        // Example: position 5 of 20, viewWidth 1000, bubble 100 gives 0.25 × 900 = 225.
        // setPosition then gets the centre 275 and puts the bubble's left edge at 225.
        float proportion = (float) firstVisibleItemPosition / itemCount;
        float y = proportion * (verticalScroller.viewWidth - verticalScroller.bubble.getWidth());
        verticalScroller.setPosition(y + (verticalScroller.bubble.getWidth() / 2f));
    }

    public final class ScrollListener extends RecyclerView.OnScrollListener {
        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            updateFromRecyclerView(FastScrollerHorizontal.this, recyclerView);

        }
    }

    public final class ScrollChangeListener extends RecyclerView.OnScrollListener implements View.OnScrollChangeListener{
        @Override
        public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
            // Reads the outer recyclerView field rather than v.
            updateFromRecyclerView(FastScrollerHorizontal.this, recyclerView);
        }
    }
}
