/*
 * Makes a shown bottom sheet open at its full height by setting its peek height to the height of
 * the sheet container. The kind passed to the constructor chooses a switch branch, but every
 * branch, including the default, runs the same steps. Each finds the design_bottom_sheet
 * container, gets its BottomSheetBehavior, sets the peek height and requests a layout two levels
 * up. The dialog passed to onShow must be a sheet.BottomSheetDialog, or the cast throws.
 */
package app.dialog;

import android.content.DialogInterface;
import android.view.View;
import android.widget.FrameLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.cytatia.videoplayer.R;

/**
 * Sizes the bottom sheet to the full height of its content once the dialog is shown.
 */
public final class BottomSheetShowListener implements DialogInterface.OnShowListener {
   /**
    * AddToPlaylistDialog installs kind 0; any value outside 0 to 6 goes to the default branch.
    */
   public final int kind;

   public BottomSheetShowListener(int kind) {
      this.kind = kind;
   }

   @Override
   public final void onShow(DialogInterface dialogInterface) {
      int kind = this.kind;
      BottomSheetBehavior behavior = null;
      switch (kind) {
         case 0:
            {
               int requestCode = AddToPlaylistDialog.REQUEST_CODE;
               // The container is looked up by the Material library's design_bottom_sheet id; if
               // it is missing, every later step is skipped.
               FrameLayout layout = (FrameLayout) ((sheet.BottomSheetDialog) dialogInterface).findViewById(R.id.design_bottom_sheet);
               View parent;
               if (layout != null) {
                  // The parent is cast to CoordinatorLayout, so a container placed in any other
                  // parent throws ClassCastException here.
                  parent = (CoordinatorLayout) layout.getParent();
               } else {
                  parent = null;
               }
               if (layout != null) {
                  // BottomSheetBehavior.from throws IllegalArgumentException when the view's
                  // layout params carry no BottomSheetBehavior.
                  behavior = BottomSheetBehavior.from(layout);
               }
               if (behavior != null) {
                  // Uses the container's height at show time. Example: a 900-pixel sheet gets a
                  // 900-pixel peek, so its collapsed state shows all of it.
                  behavior.setPeekHeight(layout.getHeight());
               }
               if (parent != null) {
                  // Asks the coordinator's own parent to lay out again so the new peek height
                  // takes effect.
                  parent.getParent().requestLayout();
               }
               return;
            }
         case 1:
            {
               int mode = VolumeBrightnessDialog.DEFAULT_MODE;
               // Same sizing as kind 0; only the constant read before it differs.
               FrameLayout layout = (FrameLayout) ((sheet.BottomSheetDialog) dialogInterface).findViewById(R.id.design_bottom_sheet);
               View parent;
               if (layout != null) {
                  parent = (CoordinatorLayout) layout.getParent();
               } else {
                  parent = null;
               }
               if (layout != null) {
                  behavior = BottomSheetBehavior.from(layout);
               }
               if (behavior != null) {
                  behavior.setPeekHeight(layout.getHeight());
               }
               if (parent != null) {
                  parent.getParent().requestLayout();
               }
               return;
            }
         case 2:
            {
               int keyType = DetailFragment.KEY_TYPE_NONE;
               FrameLayout layout = (FrameLayout) ((sheet.BottomSheetDialog) dialogInterface).findViewById(R.id.design_bottom_sheet);
               View parent;
               if (layout != null) {
                  parent = (CoordinatorLayout) layout.getParent();
               } else {
                  parent = null;
               }
               if (layout != null) {
                  behavior = BottomSheetBehavior.from(layout);
               }
               if (behavior != null) {
                  behavior.setPeekHeight(layout.getHeight());
               }
               if (parent != null) {
                  parent.getParent().requestLayout();
               }
               return;
            }
         case 3:
            {
               int zero = EqualizerDialogFragment.ZERO;
               FrameLayout layout = (FrameLayout) ((sheet.BottomSheetDialog) dialogInterface).findViewById(R.id.design_bottom_sheet);
               View parent;
               if (layout != null) {
                  parent = (CoordinatorLayout) layout.getParent();
               } else {
                  parent = null;
               }
               if (layout != null) {
                  behavior = BottomSheetBehavior.from(layout);
               }
               if (behavior != null) {
                  behavior.setPeekHeight(layout.getHeight());
               }
               if (parent != null) {
                  parent.getParent().requestLayout();
               }
               return;
            }
         case 4:
            {
               int none = PlaylistFragment2.NONE;
               FrameLayout layout = (FrameLayout) ((sheet.BottomSheetDialog) dialogInterface).findViewById(R.id.design_bottom_sheet);
               View parent;
               if (layout != null) {
                  parent = (CoordinatorLayout) layout.getParent();
               } else {
                  parent = null;
               }
               if (layout != null) {
                  behavior = BottomSheetBehavior.from(layout);
               }
               if (behavior != null) {
                  behavior.setPeekHeight(layout.getHeight());
               }
               if (parent != null) {
                  parent.getParent().requestLayout();
               }
               return;
            }
         case 5:
            {
               int defaultIndex = SpeedDialogFragment.DEFAULT_INDEX;
               FrameLayout layout = (FrameLayout) ((sheet.BottomSheetDialog) dialogInterface).findViewById(R.id.design_bottom_sheet);
               View parent;
               if (layout != null) {
                  parent = (CoordinatorLayout) layout.getParent();
               } else {
                  parent = null;
               }
               if (layout != null) {
                  behavior = BottomSheetBehavior.from(layout);
               }
               if (behavior != null) {
                  behavior.setPeekHeight(layout.getHeight());
               }
               if (parent != null) {
                  parent.getParent().requestLayout();
               }
               return;
            }
         case 6:
            {
               int tabDownload = SubtitleDialogFragment.TAB_DOWNLOAD;
               FrameLayout layout = (FrameLayout) ((sheet.BottomSheetDialog) dialogInterface).findViewById(R.id.design_bottom_sheet);
               View parent;
               if (layout != null) {
                  parent = (CoordinatorLayout) layout.getParent();
               } else {
                  parent = null;
               }
               if (layout != null) {
                  behavior = BottomSheetBehavior.from(layout);
               }
               if (behavior != null) {
                  behavior.setPeekHeight(layout.getHeight());
               }
               if (parent != null) {
                  parent.getParent().requestLayout();
               }
               return;
            }
         default:
            {
               int defaultValue = VideoTimerDialog.DEFAULT_VALUE;
               // Every kind not matched above ends here with the same sizing steps.
               FrameLayout layout = (FrameLayout) ((sheet.BottomSheetDialog) dialogInterface).findViewById(R.id.design_bottom_sheet);
               View parent;
               if (layout != null) {
                  parent = (CoordinatorLayout) layout.getParent();
               } else {
                  parent = null;
               }
               if (layout != null) {
                  behavior = BottomSheetBehavior.from(layout);
               }
               if (behavior != null) {
                  behavior.setPeekHeight(layout.getHeight());
               }
               if (parent != null) {
                  parent.getParent().requestLayout();
               }
               return;
            }
      }
   }
}
