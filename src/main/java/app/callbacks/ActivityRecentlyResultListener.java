/*
 * Routes activity results to the recently-watched screen: kind 0 deletes the item at the
 * activity's selected position, and any other kind passes a delete action to the activity's action
 * handler; both act only on a RESULT_OK (-1) result.
 */
package app.callbacks;

import com.cytatia.videoplayer.activity.ActivityRecently;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

public final class ActivityRecentlyResultListener implements ActivityResultCallback {
   public final int kind;
   public final ActivityRecently activity;

   public ActivityRecentlyResultListener(ActivityRecently activity, int kind) {
      this.kind = kind;
      this.activity = activity;
   }

   @Override
   public final void onActivityResult(Object result) {
      int kind = this.kind;
      ActivityRecently activity = this.activity;

      switch(kind) {
      case 0:
         ActivityResult deleteResult = (ActivityResult)result;
         int sortOrder = ActivityRecently.DEFAULT_SORT_ORDER;
         activity.getClass();
         if (deleteResult.getResultCode() == -1) {
            // selectedPosition is read when the result arrives, so it must still point at the item
            // chosen before the launch.
            activity.deleteItem(activity.selectedPosition);
         }
         break;
      default:
         ActivityResult actionResult = (ActivityResult)result;
         int defaultSortOrder = ActivityRecently.DEFAULT_SORT_ORDER;
         activity.getClass();
         if (actionResult.getResultCode() == -1) {
            activity.handleAction("action_result_delete");
         }
      }

   }
}
