/*
 * Fades header views as the app bar collapses, with one branch per activity chosen by kind: 0 for
 * the default activity's toolbar, 1 for the playlist title and count, and any other value for the
 * recently screen's title and number text.
 */
package app.callbacks;

import appbar.OffsetListener;

import appcompat.BaseActivity;

import com.google.android.material.appbar.AppBarLayout;
import com.cytatia.videoplayer.activity.ActivityDefault;
import com.cytatia.videoplayer.activity.ActivityPlaylist;
import com.cytatia.videoplayer.activity.ActivityRecently;

import java.util.HashSet;

public final class AppBarOffsetListener implements OffsetListener {
   public final int kind;
   public final BaseActivity mode;

   public AppBarOffsetListener(BaseActivity activity, int kind) {
      this.kind = kind;
      this.mode = activity;
   }

   @Override
   public final void onOffsetChanged(AppBarLayout layout, int offset) {
      int kind = this.kind;
      BaseActivity activity = this.mode;
      switch(kind) {
      case 0:
         // The activity's runtime type must match kind, or this cast throws ClassCastException.
         ActivityDefault defaultActivity = (ActivityDefault)activity;
         int defaultItemType = ActivityDefault.DEFAULT_ITEM_TYPE;
         defaultActivity.getClass();
         // The offset runs from 0 when expanded down to minus the total scroll range when
         // collapsed, so alpha goes from 1 to 0; with a range of 200 and an offset of -50, alpha
         // is 1 - 0.25 = 0.75.
         float range = (float)(-layout.getTotalScrollRange());
         defaultActivity.toolbar.setAlpha(1.0F - (float)offset / range);
         return;
      case 1:
         ActivityPlaylist playlist = (ActivityPlaylist)activity;
         HashSet savedSelections = ActivityPlaylist.savedSelections;
         playlist.getClass();
         float playlistAlpha = 1.0F - (float)offset / (float)(-layout.getTotalScrollRange());
         playlist.titleView.setAlpha(playlistAlpha);
         playlist.countView.setAlpha(playlistAlpha);
         return;
      default:
         ActivityRecently recently = (ActivityRecently)activity;
         int defaultSortOrder = ActivityRecently.DEFAULT_SORT_ORDER;
         recently.getClass();
         float recentlyAlpha = 1.0F - (float)offset / (float)(-layout.getTotalScrollRange());
         recently.titleText.setAlpha(recentlyAlpha);
         recently.numberText.setAlpha(recentlyAlpha);
      }

   }
}
