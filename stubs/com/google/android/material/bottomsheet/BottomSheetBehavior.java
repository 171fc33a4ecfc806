// Stand-in for Material BottomSheetBehavior: the state of a bottom sheet (its peek height and
// whether it may be hidden), found through the sheet's CoordinatorLayout params. Only the members
// the app calls.
package com.google.android.material.bottomsheet;

import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

public class BottomSheetBehavior<V extends View> extends CoordinatorLayout.Behavior<V> {
    private int peekHeight;
    private boolean hideable = true;
    View sheet;

    public static <V extends View> BottomSheetBehavior<V> from(V view) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (!(params instanceof CoordinatorLayout.LayoutParams)) {
            throw new IllegalArgumentException("The view is not a child of CoordinatorLayout");
        }
        CoordinatorLayout.Behavior behavior = ((CoordinatorLayout.LayoutParams) params).getBehavior();
        if (!(behavior instanceof BottomSheetBehavior)) {
            throw new IllegalArgumentException("The view is not associated with BottomSheetBehavior");
        }
        ((BottomSheetBehavior) behavior).sheet = view;
        return (BottomSheetBehavior<V>) behavior;
    }

    /** Height the sheet shows when it opens; the sheet is never shorter than its content here. */
    public void setPeekHeight(int peekHeight) {
        this.peekHeight = Math.max(0, peekHeight);
        if (sheet != null) {
            sheet.setMinimumHeight(this.peekHeight);
            sheet.requestLayout();
        }
    }

    public boolean isHideable() {
        return hideable;
    }
}
