/*
 * Drives horizontal swipe-to-dismiss for a view through ViewDragHelper on behalf of a
 * SwipeDismissBehavior. Capture records the pointer and start position, drags are clamped to the
 * allowed direction while alpha fades with distance, and release picks a dismiss or return target;
 * later callbacks rely on the values capture sets.
 */
package ui.swipe;

import android.view.View;
import android.view.ViewParent;

import androidx.lifecycle.l0_2;

import androidx.customview.widget.ViewDragHelper;
import com.google.android.material.behavior.SwipeDismissBehavior;

import java.util.WeakHashMap;

import viewcompat.ViewAnimations;
import viewcompat.ViewCompatTags;
import viewcompat.ViewDirections;

public final class SwipeDismissDragCallback extends ViewDragHelper.Callback {
   public final SwipeDismissBehavior behavior;
   /**
    * -1 means no pointer holds the view; it is reset on release.
    */
   public int activePointerId = -1;
   public int initialLeft;

   public SwipeDismissDragCallback(SwipeDismissBehavior behavior) {
      super();
      this.behavior = behavior;
   }

   @Override
   public boolean tryCaptureView(View child, int pointerId) {
      int capturedPointerId = this.activePointerId;
      boolean canCapture;
      // Another pointer cannot take the view while one already holds it, and the behavior can
      // refuse any view.
      if (capturedPointerId != -1 && capturedPointerId != pointerId || !this.behavior.canSwipeDismissView(child)) {
         canCapture = false;
      } else {
         canCapture = true;
      }

      return canCapture;
   }

   @Override
   public int clampViewPositionHorizontal(View child, int left) {
      WeakHashMap viewMap = ViewCompatTags.viewMap;
      boolean rtl;
      if (ViewDirections.getLayoutDirection(child) == 1) {
         rtl = true;
      } else {
         rtl = false;
      }

      int direction = this.behavior.swipeDirection;
      int minLeft;
      int maxLeft;
      // Direction 0 allows motion only toward the end side, 1 only toward the start, any other
      // value both ways; in LTR with initialLeft 0, width 300 and direction 0, a left of -50
      // clamps to 0 and 400 to 300.
      if (direction == 0) {
         if (rtl) {
            minLeft = this.initialLeft - child.getWidth();
            maxLeft = this.initialLeft;
         } else {
            minLeft = this.initialLeft;
            maxLeft = this.initialLeft + child.getWidth();
         }
      } else if (direction != 1) {
         minLeft = this.initialLeft - child.getWidth();
         maxLeft = this.initialLeft + child.getWidth();
      } else if (rtl) {
         minLeft = this.initialLeft;
         maxLeft = this.initialLeft + child.getWidth();
      } else {
         minLeft = this.initialLeft - child.getWidth();
         maxLeft = this.initialLeft;
      }

      return Math.min(Math.max(minLeft, left), maxLeft);
   }

   @Override
   public int clampViewPositionVertical(View child, int top) {
      return child.getTop();
   }

   @Override
   public int getViewHorizontalDragRange(View child) {
      return child.getWidth();
   }

   @Override
   public void onViewCaptured(View child, int pointerId) {
      this.activePointerId = pointerId;
      this.initialLeft = child.getLeft();
      ViewParent parent = child.getParent();
      if (parent != null) {
         SwipeDismissBehavior behavior = this.behavior;
         // The flag is true only for the duration of the parent call.
         behavior.requestingDisallowInterceptTouchEvent = true;
         parent.requestDisallowInterceptTouchEvent(true);
         behavior.requestingDisallowInterceptTouchEvent = false;
      }

   }

   @Override
   public void onViewDragStateChanged(int state) {
      this.behavior.getClass();
   }

   @Override
   public void onViewPositionChanged(View child, int left, int top) {
      float startDistance = (float)child.getWidth();
      SwipeDismissBehavior behavior = this.behavior;
      startDistance *= behavior.alphaStartSwipeDistance;
      float endDistance = (float)child.getWidth() * behavior.alphaEndSwipeDistance;
      // Alpha stays 1 up to the start distance, reaches 0 at the end distance and is linear
      // between; width 400 with start 0.1 and end 0.6 turns a 140-pixel drag into 1 - 100/200 =
      // 0.5.
      float distance = (float)Math.abs(left - this.initialLeft);
      if (distance <= startDistance) {
         child.setAlpha(1.0F);
      } else if (distance >= endDistance) {
         child.setAlpha(0.0F);
      } else {
         child.setAlpha(Math.min(Math.max(0.0F, 1.0F - (distance - startDistance) / (endDistance - startDistance)), 1.0F));
      }

   }

   @Override
   public void onViewReleased(View child, float xVelocity, float yVelocity) {
      this.activePointerId = -1;
      int width = child.getWidth();
      SwipeDismissBehavior behavior = this.behavior;
      boolean dismiss;
      // A nonzero velocity decides by direction alone: 2 dismisses on any fling, 0 only on one
      // toward the end side, 1 only toward the start, other values never.
      if (xVelocity != 0.0F) {
         WeakHashMap viewMap = ViewCompatTags.viewMap;
         boolean rtl;
         if (ViewDirections.getLayoutDirection(child) == 1) {
            rtl = true;
         } else {
            rtl = false;
         }

         int direction = behavior.swipeDirection;
         if (direction == 2) {
            dismiss = true;
         } else if (direction == 0) {
            dismiss = rtl ? xVelocity < 0.0F : xVelocity > 0.0F;
         } else {
            dismiss = direction == 1 && (rtl ? xVelocity > 0.0F : xVelocity < 0.0F);
         }
      } else {
         // Without a fling the view is dismissed once dragged at least the threshold share of its
         // width either way; width 400 and threshold 0.5 need 200 pixels.
         int distance = child.getLeft() - this.initialLeft;
         int threshold = Math.round((float)child.getWidth() * behavior.dragDismissThreshold);
         dismiss = Math.abs(distance) >= threshold;
      }

      int targetLeft;
      boolean dismissed;
      if (dismiss) {
         // A leftward fling or a position left of the start sends the view out to the left;
         // otherwise it leaves to the right by one full width.
         if (!(xVelocity < 0.0F) && child.getLeft() >= this.initialLeft) {
            targetLeft = this.initialLeft + width;
         } else {
            targetLeft = this.initialLeft - width;
         }

         dismissed = true;
      } else {
         targetLeft = this.initialLeft;
         dismissed = false;
      }

      // Only while the settle still needs frames is a runnable holding the behavior, view and
      // dismissed flag posted for the next animation frame.
      if (behavior.viewDragHelper.settleCapturedViewAt(targetLeft, child.getTop())) {
         l0_2 settleRunnable = new l0_2(behavior, child, dismissed);
         WeakHashMap viewMap = ViewCompatTags.viewMap;
         ViewAnimations.postOnAnimation(child, settleRunnable);
      }

   }
}
