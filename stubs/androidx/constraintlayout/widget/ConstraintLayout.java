// Stand-in for AndroidX ConstraintLayout: places each child by the anchors its LayoutParams name
// (parent or sibling edges, with margins), centres it between two anchors (bias), stretches
// match-constraint (0) sizes between anchors or to a percent of the parent, applies a W:H
// dimension ratio, and honours Guideline percents. Unconstrained children sit at the top left.
// Only the members the app uses.
package androidx.constraintlayout.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

public class ConstraintLayout extends ViewGroup {
    private int[][] frames = new int[0][];

    public ConstraintLayout(Context context) {
        super(context);
    }

    public ConstraintLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        int wMode = MeasureSpec.getMode(widthSpec), hMode = MeasureSpec.getMode(heightSpec);
        int w = wMode == MeasureSpec.UNSPECIFIED ? 0 : MeasureSpec.getSize(widthSpec);
        int h = hMode == MeasureSpec.UNSPECIFIED ? 0 : MeasureSpec.getSize(heightSpec);
        if (wMode != MeasureSpec.EXACTLY || hMode != MeasureSpec.EXACTLY) {
            // Wrapping: solve in the space offered, then take what the children cover.
            solve(w, h, wMode != MeasureSpec.EXACTLY, hMode != MeasureSpec.EXACTLY);
            int maxR = 0, maxB = 0;
            for (int i = 0; i < getChildCount(); i++) {
                if (frames[i] == null) continue;
                LayoutParams lp = (LayoutParams) getChildAt(i).getLayoutParams();
                maxR = Math.max(maxR, frames[i][2] + lp.rightMargin);
                maxB = Math.max(maxB, frames[i][3] + lp.bottomMargin);
            }
            if (wMode != MeasureSpec.EXACTLY) w = resolveSize(maxR + getPaddingRight(), widthSpec);
            if (hMode != MeasureSpec.EXACTLY) h = resolveSize(maxB + getPaddingBottom(), heightSpec);
        }
        solve(w, h, false, false);
        for (int i = 0; i < getChildCount(); i++) {
            View c = getChildAt(i);
            if (frames[i] == null) continue;
            c.measure(MeasureSpec.makeMeasureSpec(frames[i][2] - frames[i][0], MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(frames[i][3] - frames[i][1], MeasureSpec.EXACTLY));
        }
        setMeasuredDimension(w, h);
    }

    /** Works out every child's frame {left, top, right, bottom} inside a w x h parent. */
    private void solve(int w, int h, boolean wrapW, boolean wrapH) {
        int n = getChildCount();
        frames = new int[n][];
        int[][] hx = new int[n][], vy = new int[n][];
        int pl = getPaddingLeft(), pt = getPaddingTop(), pr = w - getPaddingRight(), pb = h - getPaddingBottom();
        int innerW = Math.max(0, pr - pl), innerH = Math.max(0, pb - pt);
        // Natural sizes.
        int[] nw = new int[n], nh = new int[n];
        for (int i = 0; i < n; i++) {
            View c = getChildAt(i);
            if (c.getVisibility() == GONE) continue;
            LayoutParams lp = (LayoutParams) c.getLayoutParams();
            int ws = lp.width == LayoutParams.MATCH_PARENT ? MeasureSpec.makeMeasureSpec(innerW, MeasureSpec.EXACTLY)
                    : lp.width > 0 ? MeasureSpec.makeMeasureSpec(lp.width, MeasureSpec.EXACTLY)
                    : MeasureSpec.makeMeasureSpec(innerW, wrapW && innerW == 0 ? MeasureSpec.UNSPECIFIED : MeasureSpec.AT_MOST);
            int hs = lp.height == LayoutParams.MATCH_PARENT ? MeasureSpec.makeMeasureSpec(innerH, MeasureSpec.EXACTLY)
                    : lp.height > 0 ? MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY)
                    : MeasureSpec.makeMeasureSpec(innerH, wrapH && innerH == 0 ? MeasureSpec.UNSPECIFIED : MeasureSpec.AT_MOST);
            c.measure(ws, hs);
            nw[i] = c.getMeasuredWidth();
            nh[i] = c.getMeasuredHeight();
        }
        for (int pass = 0; pass < n + 2; pass++) {
            boolean progress = false;
            for (int i = 0; i < n; i++) {
                View c = getChildAt(i);
                if (c.getVisibility() == GONE) continue;
                LayoutParams lp = (LayoutParams) c.getLayoutParams();
                if (c instanceof Guideline) {
                    Guideline g = (Guideline) c;
                    if (g.vertical) hx[i] = new int[]{pl + (int) (innerW * g.percent), pl + (int) (innerW * g.percent)};
                    else hx[i] = new int[]{pl, pl};
                    vy[i] = g.vertical ? new int[]{pt, pt} : new int[]{pt + (int) (innerH * g.percent), pt + (int) (innerH * g.percent)};
                    continue;
                }
                if (hx[i] == null) {
                    hx[i] = axis(hx, w, pl, pr, innerW, nw[i], lp.width, lp.matchConstraintPercentWidth, lp.horizontalBias,
                            first(lp.leftToLeft, lp.startToStart), first(lp.leftToRight, lp.startToEnd),
                            open(first(lp.rightToRight, lp.endToEnd), wrapW), open(first(lp.rightToLeft, lp.endToStart), wrapW),
                            lp.leftMargin, lp.rightMargin, ratioSize(lp, vy[i], true));
                    if (hx[i] != null) progress = true;
                }
                if (vy[i] == null) {
                    // The vertical axis always passes a percent of 0, so there is no percent
                    // height here, unlike ConstraintLayout's layout_constraintHeight_percent.
                    vy[i] = axis(vy, h, pt, pb, innerH, nh[i], lp.height, 0f, lp.verticalBias,
                            lp.topToTop, lp.topToBottom, open(lp.bottomToBottom, wrapH), open(lp.bottomToTop, wrapH),
                            lp.topMargin, lp.bottomMargin, ratioSize(lp, hx[i], false));
                    if (vy[i] != null) progress = true;
                }
            }
            if (!progress) break;
        }
        for (int i = 0; i < n; i++) {
            if (getChildAt(i).getVisibility() == GONE) continue;
            int[] x = hx[i] != null ? hx[i] : new int[]{pl, pl + nw[i]};
            int[] y = vy[i] != null ? vy[i] : new int[]{pt, pt + nh[i]};
            frames[i] = new int[]{x[0], y[0], Math.max(x[0], x[1]), Math.max(y[0], y[1])};
        }
    }

    /** While wrapping, the parent's far edge is not known yet: anchors to it are left out. */
    private static int open(int anchor, boolean wrap) {
        return wrap && anchor == LayoutParams.PARENT_ID ? LayoutParams.UNSET : anchor;
    }

    private static int first(int a, int b) {
        return a != LayoutParams.UNSET ? a : b;
    }

    /** Size along one axis from the ratio and the other axis's resolved span, or -1. */
    private static int ratioSize(LayoutParams lp, int[] other, boolean horizontal) {
        if (lp.dimensionRatio == null || other == null) return -1;
        String r = lp.dimensionRatio;
        int comma = r.indexOf(',');
        // A leading W or H side prefix is dropped, so the side the ratio sizes depends on which
        // axis resolves first, not on that prefix as in ConstraintLayout.
        if (comma >= 0) r = r.substring(comma + 1);
        int colon = r.indexOf(':');
        try {
            float wr = colon >= 0 ? Float.parseFloat(r.substring(0, colon)) : Float.parseFloat(r);
            float hr = colon >= 0 ? Float.parseFloat(r.substring(colon + 1)) : 1f;
            if (wr <= 0 || hr <= 0) return -1;
            int span = other[1] - other[0];
            return horizontal ? (int) (span * wr / hr) : (int) (span * hr / wr);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /**
     * Resolves one axis: startTo* names the edge the child's start follows (sS = target's start,
     * sE = target's end), likewise for its end. Returns {start, end} or null while a target is
     * still unknown.
     */
    private int[] axis(int[][] spans, int size, int padStart, int padEnd, int inner, int natural, int lpSize,
                       float percent, float bias, int sS, int sE, int eE, int eS, int mStart, int mEnd, int fromRatio) {
        Integer a = edge(spans, sS, true, padStart, padEnd), b = edge(spans, sE, false, padStart, padEnd);
        Integer c = edge(spans, eE, false, padStart, padEnd), d = edge(spans, eS, true, padStart, padEnd);
        if ((sS != LayoutParams.UNSET && sS != LayoutParams.PARENT_ID && a == null) || (sE != LayoutParams.UNSET && b == null)
                || (eE != LayoutParams.UNSET && eE != LayoutParams.PARENT_ID && c == null) || (eS != LayoutParams.UNSET && d == null)) {
            return null;
        }
        Integer start = a != null ? a : b, end = c != null ? c : d;
        if (start != null) start += mStart;
        if (end != null) end -= mEnd;
        int sz;
        if (lpSize == 0) {
            if (percent > 0) sz = (int) (inner * percent);
            else if (start != null && end != null) sz = Math.max(0, end - start);
            else if (fromRatio >= 0) sz = fromRatio;
            else sz = natural;
            if (percent <= 0 && fromRatio >= 0 && (start == null || end == null)) sz = fromRatio;
        } else if (lpSize == LayoutParams.MATCH_PARENT) {
            return new int[]{padStart + mStart, padEnd - mEnd};
        } else {
            sz = natural;
        }
        if (fromRatio >= 0 && lpSize == 0 && start != null && end != null && percent <= 0) {
            // Both anchors and a ratio: keep the ratio, centred between the anchors.
            sz = Math.min(fromRatio, Math.max(0, end - start));
        }
        if (start != null && end != null) {
            int s = start + (int) ((end - start - sz) * bias);
            return new int[]{s, s + sz};
        }
        if (start != null) return new int[]{start, start + sz};
        if (end != null) return new int[]{end - sz, end};
        return new int[]{padStart + mStart, padStart + mStart + sz};
    }

    private Integer edge(int[][] spans, int id, boolean startEdge, int padStart, int padEnd) {
        if (id == LayoutParams.UNSET) return null;
        if (id == LayoutParams.PARENT_ID) return startEdge ? padStart : padEnd;
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i).getId() == id) {
                if (getChildAt(i).getVisibility() == GONE) return startEdge ? padStart : padStart;
                return spans[i] == null ? null : (startEdge ? spans[i][0] : spans[i][1]);
            }
        }
        return null;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (frames.length != getChildCount()) solve(r - l, b - t, false, false);
        for (int i = 0; i < getChildCount(); i++) {
            if (frames[i] == null) continue;
            getChildAt(i).layout(frames[i][0], frames[i][1], frames[i][2], frames[i][3]);
        }
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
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

    /** Anchors (view ids, PARENT_ID or UNSET), bias, percent size and ratio of one child. */
    public static class LayoutParams extends MarginLayoutParams {
        public static final int PARENT_ID = 0;
        public static final int UNSET = -1;
        public static final int WRAP_CONTENT = ViewGroup.LayoutParams.WRAP_CONTENT;

        public int leftToLeft = UNSET;
        public int leftToRight = UNSET;
        public int rightToLeft = UNSET;
        public int rightToRight = UNSET;
        public int topToTop = UNSET;
        public int topToBottom = UNSET;
        public int bottomToTop = UNSET;
        public int bottomToBottom = UNSET;
        public int startToStart = UNSET;
        public int startToEnd = UNSET;
        public int endToStart = UNSET;
        public int endToEnd = UNSET;
        public float horizontalBias = 0.5f;
        public float verticalBias = 0.5f;
        public float horizontalWeight = UNSET;
        public float matchConstraintPercentWidth = 0f;
        public String dimensionRatio;

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(Context c, AttributeSet attrs) {
            // Only the size and margin attributes are read here, so children inflated from XML
            // start with every anchor UNSET; ConstraintLayout also parses the layout_constraint
            // attributes.
            super(c, attrs);
        }

        public LayoutParams(MarginLayoutParams source) {
            super(source);
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }
    }
}
