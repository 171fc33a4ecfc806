// Stand-in for AndroidX RecyclerView's LinearLayoutManager: stacks the rows in view one after
// another (vertically or horizontally), spanCount to a line for GridLayoutManager, binding only
// those that show. Only the members the app calls.
package androidx.recyclerview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

public class LinearLayoutManager extends RecyclerView.LayoutManager {
    public static final int VERTICAL = RecyclerView.VERTICAL;

    int spanCount = 1;
    private boolean reachedEnd;

    public LinearLayoutManager(int orientation) {
        this.orientation = orientation;
    }

    /**
     * reverseLayout is ignored in this stub, while the library lays the rows out from the end edge
     * when it is true.
     */
    public LinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        this.orientation = orientation;
    }

    /**
     * Reads only android:orientation; the library also reads reverseLayout and stackFromEnd from
     * these attributes.
     */
    public LinearLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        if (attrs != null) {
            this.orientation = attrs.getAttributeIntValue("http://schemas.android.com/apk/res/android", "orientation", VERTICAL);
        }
    }

    public void scrollToPositionWithOffset(int position, int offset) {
        anchor = Math.max(0, position);
        anchorOffset = -offset;
        if (recyclerView != null) recyclerView.requestLayout();
    }

    private static final class Row {
        int size;
        final ArrayList<RecyclerView.ViewHolder> holders = new ArrayList<>();
    }

    private SparseArray<RecyclerView.ViewHolder> oldHolders;

    @Override
    int[] fill(int width, int height) {
        RecyclerView rv = recyclerView;
        int count = rv.adapter.getItemCount();
        boolean vertical = orientation == VERTICAL;
        int extent = vertical ? height - rv.getPaddingTop() - rv.getPaddingBottom() : width - rv.getPaddingLeft() - rv.getPaddingRight();
        int cross = vertical ? width - rv.getPaddingLeft() - rv.getPaddingRight() : height - rv.getPaddingTop() - rv.getPaddingBottom();
        oldHolders = new SparseArray<>();
        for (int i = rv.getChildCount() - 1; i >= 0; i--) {
            RecyclerView.ViewHolder h = rv.getChildViewHolder(rv.getChildAt(i));
            if (h == null) continue;
            if (h.position >= 0 && h.position < count && oldHolders.get(h.position) == null) oldHolders.put(h.position, h);
            else rv.pool.put(h);
        }
        rv.removeAllViewsInLayout();
        int[] used = new int[2];
        if (count == 0 || extent <= 0) {
            anchor = 0;
            anchorOffset = 0;
            recycleOld(rv);
            finishBind(rv);
            return used;
        }
        int span = Math.max(1, spanCount);
        int start = Math.min(Math.max(0, anchor), count - 1);
        start -= start % span;
        int off = anchorOffset;
        ArrayList<Row> rows = new ArrayList<>();
        for (int guard = 0; guard < 100000; guard++) {
            if (off < 0 && start > 0) {
                start -= span;
                Row r = makeRow(rv, start, span, count, cross, vertical);
                rows.add(0, r);
                off += r.size;
                continue;
            }
            if (off < 0) off = 0;
            if (rows.size() > 1 && off >= rows.get(0).size) {
                Row first = rows.remove(0);
                off -= first.size;
                for (RecyclerView.ViewHolder h : first.holders) rv.pool.put(h);
                start += span;
                continue;
            }
            int total = -off;
            for (Row r : rows) total += r.size;
            int next = start + rows.size() * span;
            if (total < extent && next < count) {
                rows.add(makeRow(rv, next, span, count, cross, vertical));
                continue;
            }
            reachedEnd = next >= count && total <= extent;
            if (total < extent && (start > 0 || off > 0)) {
                off -= extent - total;
                if (off < 0 && start == 0) {
                    off = 0;
                    break;
                }
                continue;
            }
            break;
        }
        anchor = start;
        anchorOffset = off;
        // Place the rows.
        int pos = -off;
        int maxCross = 0;
        for (Row r : rows) {
            int c = 0;
            for (RecyclerView.ViewHolder h : r.holders) {
                View v = h.itemView;
                rv.addRow(v, (RecyclerView.LayoutParams) v.getLayoutParams());
                ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
                int cellStart = span > 1 ? cross * c / span : 0;
                if (vertical) {
                    int left = rv.getPaddingLeft() + cellStart + lp.leftMargin;
                    int top = rv.getPaddingTop() + pos + lp.topMargin;
                    v.layout(left, top, left + v.getMeasuredWidth(), top + v.getMeasuredHeight());
                    maxCross = Math.max(maxCross, cellStart + lp.leftMargin + v.getMeasuredWidth() + lp.rightMargin);
                } else {
                    int left = rv.getPaddingLeft() + pos + lp.leftMargin;
                    int top = rv.getPaddingTop() + cellStart + lp.topMargin;
                    v.layout(left, top, left + v.getMeasuredWidth(), top + v.getMeasuredHeight());
                    maxCross = Math.max(maxCross, cellStart + lp.topMargin + v.getMeasuredHeight() + lp.bottomMargin);
                }
                c++;
            }
            pos += r.size;
        }
        recycleOld(rv);
        finishBind(rv);
        int mainUsed = Math.max(0, pos);
        used[0] = vertical ? maxCross : mainUsed;
        used[1] = vertical ? mainUsed : maxCross;
        return used;
    }

    private void recycleOld(RecyclerView rv) {
        for (int i = 0; i < oldHolders.size(); i++) rv.pool.put(oldHolders.valueAt(i));
        oldHolders = null;
    }

    private static void finishBind(RecyclerView rv) {
        rv.dataChanged = false;
        rv.changedPositions.clear();
    }

    private Row makeRow(RecyclerView rv, int start, int span, int count, int cross, boolean vertical) {
        Row row = new Row();
        for (int p = start; p < Math.min(start + span, count); p++) {
            RecyclerView.ViewHolder h = oldHolders.get(p);
            int type = rv.adapter.getItemViewType(p);
            if (h != null && h.itemViewType == type) {
                oldHolders.remove(p);
                if (rv.dataChanged || rv.changedPositions.contains(p)) {
                    rv.adapter.onBindViewHolder(h, p);
                }
            } else {
                h = rv.obtainHolder(p);
            }
            View v = h.itemView;
            ViewGroup.LayoutParams raw = v.getLayoutParams();
            RecyclerView.LayoutParams lp;
            if (raw instanceof RecyclerView.LayoutParams) lp = (RecyclerView.LayoutParams) raw;
            else if (raw instanceof ViewGroup.MarginLayoutParams) lp = new RecyclerView.LayoutParams((ViewGroup.MarginLayoutParams) raw);
            else if (raw != null) lp = new RecyclerView.LayoutParams(raw);
            else lp = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.holder = h;
            if (v.getParent() != null) ((ViewGroup) v.getParent()).removeView(v);
            v.setLayoutParams(lp);
            int cell = span > 1 ? cross / span : cross;
            int crossSpec = View.MeasureSpec.makeMeasureSpec(Math.max(0, cell), View.MeasureSpec.EXACTLY);
            // Rows always get an unbounded main-axis spec, so a MATCH_PARENT row ends up wrapped;
            // in a list of fixed size the library gives such a row the list's size.
            int mainSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            if (vertical) {
                // Grid cells are always forced to the exact cell width; the library's
                // GridLayoutManager lets a WRAP_CONTENT cell take at most that width.
                v.measure(ViewGroup.getChildMeasureSpec(crossSpec, lp.leftMargin + lp.rightMargin, span > 1 ? ViewGroup.LayoutParams.MATCH_PARENT : lp.width),
                        ViewGroup.getChildMeasureSpec(mainSpec, lp.topMargin + lp.bottomMargin, lp.height));
                row.size = Math.max(row.size, v.getMeasuredHeight() + lp.topMargin + lp.bottomMargin);
            } else {
                v.measure(ViewGroup.getChildMeasureSpec(mainSpec, lp.leftMargin + lp.rightMargin, lp.width),
                        ViewGroup.getChildMeasureSpec(crossSpec, lp.topMargin + lp.bottomMargin, span > 1 ? ViewGroup.LayoutParams.MATCH_PARENT : lp.height));
                row.size = Math.max(row.size, v.getMeasuredWidth() + lp.leftMargin + lp.rightMargin);
            }
            row.holders.add(h);
        }
        return row;
    }

    @Override
    boolean canScroll(int direction) {
        if (recyclerView == null || recyclerView.getChildCount() == 0) return false;
        if (direction < 0) return anchor > 0 || anchorOffset > 0;
        return !reachedEnd;
    }

    @Override
    int offsetToShow(int position) {
        RecyclerView rv = recyclerView;
        boolean vertical = orientation == VERTICAL;
        int end = vertical ? rv.getHeight() - rv.getPaddingBottom() : rv.getWidth() - rv.getPaddingRight();
        int begin = vertical ? rv.getPaddingTop() : rv.getPaddingLeft();
        for (int i = 0; i < rv.getChildCount(); i++) {
            View v = rv.getChildAt(i);
            RecyclerView.ViewHolder h = rv.getChildViewHolder(v);
            if (h == null || h.position != position) continue;
            int s = vertical ? v.getTop() : v.getLeft();
            int e = vertical ? v.getBottom() : v.getRight();
            if (s < begin) return s - begin;
            if (e > end) return Math.min(e - end, s - begin);
            return 0;
        }
        int row = position / Math.max(1, spanCount);
        int firstRow = anchor / Math.max(1, spanCount);
        int step = vertical ? rv.getHeight() / 4 : rv.getWidth() / 4;
        return row < firstRow ? -Math.max(1, step) : Math.max(1, step);
    }
}
