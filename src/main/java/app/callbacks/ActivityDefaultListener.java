/*
 * Handles three callbacks for the default activity: a menu selection that switches and persists
 * the shown item type, a premium purchase result that records the purchase and hides the upgrade
 * menu entry, and an activity result that, on success, clears all fragments and recreates the
 * activity. Each handler works on the one activity passed in at construction.
 */
package app.callbacks;

import android.view.MenuItem;

import app.core.AppPreferences;

import app.premium.billing.PremiumCallback;

import com.cytatia.videoplayer.R;
import com.cytatia.videoplayer.activity.ActivityDefault;

import androidx.fragment.app.Fragment;
import fragment.BackStackRecord;
import androidx.fragment.app.FragmentManager;

import java.util.Iterator;

import menus.ItemSelectedListener;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

public final class ActivityDefaultListener implements ItemSelectedListener, ActivityResultCallback, PremiumCallback {
   public final ActivityDefault activity;

   public ActivityDefaultListener(ActivityDefault activity) {
      this.activity = activity;
   }

   @Override
   public final boolean onItemSelected(MenuItem item) {
      int defaultItemType = ActivityDefault.DEFAULT_ITEM_TYPE;
      ActivityDefault activity = this.activity;
      activity.getClass();
      // The menu item id itself becomes the type, so the ids of these menu items double as type
      // values; the same value is shown and then stored under "select_item_type".
      activity.sortType = item.getItemId();
      activity.showFragmentForType(activity.sortType);
      AppPreferences.getInstance(activity).edit().putInt("select_item_type", activity.sortType).apply();
      return true;
   }

   @Override
   public final void onPremiumResult(boolean purchased) {
      int defaultItemType = ActivityDefault.DEFAULT_ITEM_TYPE;
      ActivityDefault activity = this.activity;
      activity.getClass();
      // Nothing is stored or changed when the purchase fails, so the premium menu entry stays.
      if (purchased) {
         AppPreferences.getInstance(activity).edit().putBoolean("app_premium", true).apply();
         activity.toolbar.getMenu().removeItem(R.id.item_premium_version);
      }
   }

   @Override
   public final void onActivityResult(Object result) {
      ActivityResult activityResult = (ActivityResult)result;
      int defaultItemType = ActivityDefault.DEFAULT_ITEM_TYPE;
      ActivityDefault activity = this.activity;
      activity.getClass();
      // -1 is Activity.RESULT_OK; cancelled or other results leave the activity untouched.
      if (activityResult.getResultCode() == -1) {
         FragmentManager registry = activity.getSupportFragmentManager();
         registry.getClass();
         BackStackRecord batch = new BackStackRecord(registry);
         Iterator iterator = registry.mFragmentStore.getFragments().iterator();

         // Remove every fragment before recreating the activity.
         while(iterator.hasNext()) {
            batch.remove((Fragment)iterator.next());
         }

         batch.commitInternal(false);
         activity.recreate();
      }

   }
}
