/*
 * Routes both RecyclerView scroll events and generic view scroll changes to the same
 * FastScroller.onRecyclerScrolled update.
 */
package app.core;

import android.view.View;

import com.cytatia.videoplayer.FastScroller;

import androidx.recyclerview.widget.RecyclerView;

public final class FastScrollerListener extends RecyclerView.OnScrollListener implements View.OnScrollChangeListener {
    public final FastScroller scroller;

    public FastScrollerListener(FastScroller scroller) {
        this.scroller = scroller;
    }

    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        FastScroller.onRecyclerScrolled(this.scroller, recyclerView);
    }

    @Override
    public final void onScrollChange(View view, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        FastScroller scroller = this.scroller;
        // Uses the scroller's own recyclerView rather than the view passed in, so both paths
        // update from the same list.
        FastScroller.onRecyclerScrolled(scroller, scroller.recyclerView);
    }
}
