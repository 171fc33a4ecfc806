/*
 * Pushes a freshly loaded list into one of seven list screens, chosen by kind, and refreshes that
 * screen. Each branch puts the items into the screen's backing list, optionally sets the fade-in
 * layout animation, notifies the adapter and then updates the empty state or stops the refresh
 * indicator. The runnable carries only the four values given at construction; its view calls must
 * run on the UI thread.
 */
package app.callbacks;

import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.core.AppPreferences;
import app.dialog.PlaylistFragment;
import app.dialog.PlaylistsFragment;
import app.dialog.VideoListFragment;
import app.dialog.VideoListFragment2;
import app.ui.list.PlaylistAdapter;
import app.ui.list.VideoAdapter;
import app.util.AppUtils;

import com.cytatia.videoplayer.FastScroller;
import com.cytatia.videoplayer.R;
import com.cytatia.videoplayer.activity.ActivityPlaylist;
import com.cytatia.videoplayer.activity.ActivityRecently;
import com.cytatia.videoplayer.activity.PrivateFolderActivity;

import java.util.ArrayList;

public final class UiUpdateRunnable implements Runnable {
   public final int kind;
   /**
    * Its runtime type must match kind: ActivityPlaylist for 0, MediaLoaderThread for 1,
    * PrivateFolderActivity for 2, PlaylistFragment for 3, PlaylistsFragment for 4,
    * VideoListFragment for 5 and VideoListFragment2 otherwise; a mismatch throws
    * ClassCastException in run().
    */
   public final Object target;
   public final ArrayList items;
   /**
    * When true, the list plays R.anim.layout_animation on its next layout; when false, any
    * animation set earlier is left in place.
    */
   public final boolean animate;

   public UiUpdateRunnable(Object target, ArrayList items, boolean animate, int kind) {
      this.kind = kind;
      this.target = target;
      this.items = items;
      this.animate = animate;
   }

   @Override
   public final void run() {
      int kind = this.kind;
      boolean animate = this.animate;
      ArrayList list = this.items;
      Object target = this.target;
      switch(kind) {
      case 0: {
         ActivityPlaylist playlist = (ActivityPlaylist)target;
         // The playlist takes this exact list object, not a copy, so later changes to the caller's
         // list show through.
         playlist.items = list;
         if (animate) {
            LayoutAnimationController controller = AnimationUtils.loadLayoutAnimation(playlist, R.anim.layout_animation);
            playlist.recyclerView.setLayoutAnimation(controller);
         }

         // Reorder mode is on only while "sorted_playlist" is 0, which is also the value used when
         // the key is missing.
         playlist.adapter.reorderMode = AppPreferences.getInstance(playlist).prefs.getInt("sorted_playlist", 0) == 0;
         PlaylistAdapter adapter = playlist.adapter;
         adapter.items = playlist.items;
         adapter.notifyDataSetChanged();
         playlist.updateEmptyState();
         return;
      }
      case 1: {
         ActivityRecently recently = ((MediaLoaderThread)target).activity;
         // Clearing and refilling keeps the activity's own list object, which is then handed to
         // the adapter.
         recently.items.clear();
         ArrayList recentItems = recently.items;
         recentItems.addAll(list);
         if (animate) {
            LayoutAnimationController controller = AnimationUtils.loadLayoutAnimation(recently, R.anim.layout_animation);
            recently.recyclerView.setLayoutAnimation(controller);
         }

         VideoAdapter adapter = recently.adapter;
         adapter.items = recentItems;
         adapter.notifyDataSetChanged();
         recently.updateEmptyState();
         return;
      }
      case 2: {
         PrivateFolderActivity folderActivity = (PrivateFolderActivity)target;
         // videoList is static, so all PrivateFolderActivity instances share one list and this run
         // replaces its contents for all of them.
         ArrayList videoList = PrivateFolderActivity.videoList;
         folderActivity.getClass();
         videoList = PrivateFolderActivity.videoList;
         videoList.clear();
         videoList.addAll(list);
         // A new adapter and layout manager are built on every run, so changes to grid mode or
         // orientation take effect the next time a list arrives.
         folderActivity.adapter = new VideoAdapter(folderActivity, folderActivity);
         folderActivity.adapter.items = videoList;
         boolean grid = AppPreferences.getInstance(folderActivity).isDisplayGrid();
         folderActivity.adapter.gridMode = grid;
         if (grid) {
            int spanCount;
            // Orientation 2 is landscape, which gets 4 columns; portrait and undefined get 2.
            if (folderActivity.getResources().getConfiguration().orientation == 2) {
               spanCount = 4;
            } else {
               spanCount = 2;
            }

            GridLayoutManager gridManager = new GridLayoutManager(spanCount);
            folderActivity.videoListView.setLayoutManager(gridManager);
         } else {
            LinearLayoutManager linearManager = new LinearLayoutManager(1);
            folderActivity.videoListView.setLayoutManager(linearManager);
         }

         folderActivity.videoListView.setNestedScrollingEnabled(true);
         folderActivity.videoListView.setHasFixedSize(true);
         folderActivity.videoListView.setAdapter(folderActivity.adapter);
         ((FastScroller)folderActivity.findViewById(R.id.fast_scroller)).setRecyclerView(folderActivity.videoListView);
         if (animate) {
            LayoutAnimationController controller = AnimationUtils.loadLayoutAnimation(folderActivity, R.anim.layout_animation);
            folderActivity.videoListView.setLayoutAnimation(controller);
         }

         // Progress display follows the continue-playing preference, read again on each run.
         folderActivity.adapter.showProgress = AppPreferences.getInstance(folderActivity).isContinuePlaying();
         folderActivity.adapter.notifyDataSetChanged();
         folderActivity.updateEmptyView();
         return;
      }
      case 3: {
         PlaylistFragment fragment = (PlaylistFragment)target;
         ArrayList folders = PlaylistFragment.folderList;
         fragment.getClass();
         folders = PlaylistFragment.folderList;
         folders.clear();
         folders.addAll(list);
         if (animate) {
            LayoutAnimationController controller = AnimationUtils.loadLayoutAnimation(fragment.getContext(), R.anim.layout_animation);
            fragment.recyclerView.setLayoutAnimation(controller);
         }

         fragment.folderAdapter.notifyDataSetChanged();
         fragment.setRefreshing(false);
         // Some layouts lack the image_no_video view; for those, an empty view is placed in the
         // content_recyclerview container instead when there are no folders.
         ImageView emptyImage = (ImageView)fragment.rootView.findViewById(R.id.image_no_video);
         if (folders.size() == 0) {
            if (emptyImage == null) {
               AppUtils.showEmptyView(fragment.activity, (FrameLayout)fragment.rootView.findViewById(R.id.content_recyclerview));
            } else {
               emptyImage.setVisibility(View.VISIBLE);
            }
         } else if (emptyImage != null) {
            emptyImage.setVisibility(View.GONE);
         }

         return;
      }
      case 4: {
         PlaylistsFragment fragment = (PlaylistsFragment)target;
         // items is a static list shared by every PlaylistsFragment and is refilled in place
         // rather than replaced.
         ArrayList playlists = PlaylistsFragment.items;
         fragment.getClass();
         playlists = PlaylistsFragment.items;
         playlists.clear();
         playlists.addAll(list);
         if (animate) {
            LayoutAnimationController controller = AnimationUtils.loadLayoutAnimation(fragment.getContext(), R.anim.layout_animation);
            fragment.recyclerView.setLayoutAnimation(controller);
         }

         fragment.adapter.notifyDataSetChanged();
         fragment.setRefreshing(false);
         return;
      }
      case 5: {
         VideoListFragment fragment = (VideoListFragment)target;
         ArrayList videos = VideoListFragment.videoList;
         fragment.getClass();
         videos = VideoListFragment.videoList;
         // The static videoList is refilled in place, as in the other fragment branches.
         videos.clear();
         videos.addAll(list);
         if (animate) {
            LayoutAnimationController controller = AnimationUtils.loadLayoutAnimation(fragment.getContext(), R.anim.layout_animation);
            fragment.recyclerView.setLayoutAnimation(controller);
         }

         fragment.adapter.notifyDataSetChanged();
         fragment.setRefreshing(false);
         fragment.updateEmptyState();
         return;
      }
      default: {
         VideoListFragment2 fragment = (VideoListFragment2)target;
         ArrayList videos = VideoListFragment2.videoList;
         fragment.getClass();
         videos = VideoListFragment2.videoList;
         videos.clear();
         videos.addAll(list);
         if (animate) {
            LayoutAnimationController controller = AnimationUtils.loadLayoutAnimation(fragment.getContext(), R.anim.layout_animation);
            fragment.recyclerView.setLayoutAnimation(controller);
         }

         // Unlike the VideoListFragment branch, this one also refreshes the progress flag from the
         // continue-playing preference before notifying the adapter.
         fragment.adapter.showProgress = AppPreferences.getInstance(fragment.activity).isContinuePlaying();
         fragment.adapter.notifyDataSetChanged();
         fragment.setRefreshing(false);
         fragment.updateEmptyView();
      }
      }

   }
}
