/*
 * Drives drag-to-reorder for a RecyclerView through ItemTouchHelper, with swiping turned off. Each
 * accepted move passes the source and target adapter positions to the ProgressListener. While a
 * row is dragged, its elevation is raised above every sibling, and the original value is kept in a
 * view tag until clearView restores it. Scrolling past the list edge is paced by two
 * interpolators, one driven by how far the drag overshoots and one by how long it has lasted.
 */
package app.core;

import android.view.View;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.cytatia.videoplayer.R;

import java.util.WeakHashMap;

import viewcompat.ViewCompatTags;


import x0.c_2;

public final class DragScrollHelper extends ItemTouchHelper.Callback {
    /**
     * Used only by interpolateOutOfBoundsScroll: the time interpolator scales by drag duration,
     * the speed one by overshoot fraction.
     */
    public static final c_2 scrollTimeInterpolator = new c_2(1);
    public static final c_2 scrollSpeedInterpolator = new c_2(2);

    public final ProgressListener callback;
    public final int directionFlags;
    /**
     * -1 means unread; the per-frame cap is loaded from a dimension resource on first use.
     */
    public int maxDragScroll = -1;

    public DragScrollHelper(ProgressListener progressListener, int mode) {
        this.callback = progressListener;
        // Movement flags for the selected mode
        if (mode != 0) {
            // The values are ItemTouchHelper direction bits: 51 is UP|DOWN|START|END, 48 is
            // START|END and 3 is UP|DOWN. So mode 0 drags in any direction, mode 1 only
            // horizontally and any other mode only vertically.
            if (mode != 1) {
                this.directionFlags = 3;
            } else {
                this.directionFlags = 48;
            }
        } else {
            this.directionFlags = 51;
        }
    }

    /**
     * Undoes onDraw: restores the saved elevation, drops the tag so the next drag saves afresh,
     * and zeroes the translation so a recycled row is not left offset.
     */
    public static void clearView(RecyclerView.ViewHolder viewHolder) {
        View view = viewHolder.itemView;
        Object tag = view.getTag(R.id.item_touch_helper_previous_elevation);
        if (tag instanceof Float) {
            float elevation = (Float) tag;
            WeakHashMap viewCompat = ViewCompatTags.viewMap;
            ViewCompatTags.setElevation(view, elevation);
        }
        view.setTag(R.id.item_touch_helper_previous_elevation, (Object) null);
        view.setTranslationX(0.0f);
        view.setTranslationY(0.0f);
    }


    public static void onDraw(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float translationX, float translationY, boolean elevate) {
        View view = viewHolder.itemView;
        // The null tag check saves the original elevation only on the first frame of a drag.
        // Example: siblings at elevations 2 and 4 lift the dragged row to 5.
        if (elevate && view.getTag(R.id.item_touch_helper_previous_elevation) == null) {
            WeakHashMap viewCompat = ViewCompatTags.viewMap;
            Float originalElevation = ViewCompatTags.getElevation(view);
            float maxElevation = 0.0f;
            int childCount = recyclerView.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View childAt = recyclerView.getChildAt(i);
                if (childAt != view) {
                    WeakHashMap viewCompat2 = ViewCompatTags.viewMap;
                    float childElevation = ViewCompatTags.getElevation(childAt);
                    if (childElevation > maxElevation) {
                        maxElevation = childElevation;
                    }
                }
            }
            ViewCompatTags.setElevation(view, maxElevation + 1.0f);
            view.setTag(R.id.item_touch_helper_previous_elevation, originalElevation);
        }
        view.setTranslationX(translationX);
        view.setTranslationY(translationY);
    }

    public final int interpolateOutOfBoundsScroll(RecyclerView recyclerView, int viewSize, int distance, long elapsedMillis) {
        if (this.maxDragScroll == -1) {
            this.maxDragScroll = recyclerView.getResources().getDimensionPixelSize(R.dimen.item_touch_helper_max_drag_scroll_per_frame);
        }
        int maxScroll = this.maxDragScroll;
        int abs = Math.abs(distance);
        int signum = (int) Math.signum((float) distance);
        // Example with a 20 px cap: overshooting by half the view gives fraction 0.5, and the
        // speed step is the interpolator's value at 0.5 times 20, signed by direction. That step
        // is then scaled by elapsed time over 2000 ms, reaching full strength after 2 s.
        float fraction = Math.min(1.0f, (((float) abs) * 1.0f) / ((float) viewSize));
        int interpolation = (int) (scrollSpeedInterpolator.getInterpolation(fraction) * ((float) (signum * maxScroll)));
        if (elapsedMillis <= 2000) {
            fraction = ((float) elapsedMillis) / 2000.0f;
        } else {
            fraction = 1.0f;
        }
        int interpolation2 = (int) (scrollTimeInterpolator.getInterpolation(fraction) * ((float) interpolation));
        // If truncation yields 0, one pixel in the drag direction is returned so the list keeps
        // moving.
        if (interpolation2 != 0) {
            return interpolation2;
        }
        return distance > 0 ? 1 : -1;
    }

    @Override
    public final int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // Rows are dragged only, never swiped.
        return makeMovementFlags(this.directionFlags, 0);
    }

    @Override
    public final boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        // Returning true tells ItemTouchHelper the move was accepted.
        this.callback.onProgress(viewHolder.getAdapterPosition(), target.getAdapterPosition());
        return true;
    }

    @Override
    public final void onChildDraw(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, boolean isCurrentlyActive) {
        onDraw(recyclerView, viewHolder, dX, dY, isCurrentlyActive);
    }

    @Override
    public final void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        clearView(viewHolder);
    }

    @Override
    public final void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
    }
}
