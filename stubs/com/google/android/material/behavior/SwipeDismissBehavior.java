// Stand-in for Material SwipeDismissBehavior: the settings of a swipe-to-dismiss gesture (allowed
// direction, fade distances, dismiss threshold) and the ViewDragHelper that settles the view.
// Only the members the app's files use.
package com.google.android.material.behavior;

import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.customview.widget.ViewDragHelper;

public class SwipeDismissBehavior<V extends View> extends CoordinatorLayout.Behavior<V> {
    public static final int SWIPE_DIRECTION_ANY = 2;

    public ViewDragHelper viewDragHelper;
    public int swipeDirection = SWIPE_DIRECTION_ANY;
    public float dragDismissThreshold = 0.5f;
    public float alphaStartSwipeDistance = 0f;
    public float alphaEndSwipeDistance = 0.5f;
    public boolean requestingDisallowInterceptTouchEvent;

    public boolean canSwipeDismissView(View view) {
        return true;
    }
}
