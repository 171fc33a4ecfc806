/*
 * Gathers media for a set of folders or playlists wherever run is called, then hands the result to
 * the player on the UI thread. Each gathering mode ends by creating a new task with mode 2 or 3
 * that carries the collected list and the same adding flag, and posting it with runOnUiThread.
 * Nothing is posted when the list is empty or the activity is no longer alive.
 */
package media;

import android.app.Activity;

import com.cytatia.videoplayer.activity.ActivityDefault;

import app.measurement.MeasurementDatabase;

import java.util.ArrayList;
import java.util.Iterator;

import app.model.FolderItem;
import app.model.MediaItem;

import app.player.PlaylistManager;

import store.MediaQueries;

import app.util.AppUtils;

// Mode 0 collects the media of folders, mode 1 of playlists; modes 2 and 3 start playback on the UI thread.
public final class MediaTask implements Runnable {
  public final Activity activity;
  public final ArrayList items;
  public final boolean adding;
  public final int mode;

  public MediaTask(ArrayList items, ActivityDefault activityDefault, boolean adding) {
    mode = 0;
    this.items = items;
    this.activity = activityDefault;
    this.adding = adding;
  }

  public MediaTask(boolean adding, Activity activity, ArrayList items, int mode) {
    this.mode = mode;
    this.adding = adding;
    this.activity = activity;
    this.items = items;
  }

  public MediaTask(ActivityDefault activityDefault, ArrayList items, boolean adding) {
    mode = 1;
    this.activity = activityDefault;
    this.items = items;
    this.adding = adding;
  }

  @Override
  public final void run() {
    int mode = this.mode;
    int count;
    Activity host;
    switch (mode) {
      case 0: {
        ArrayList list = new ArrayList();
        // The loop body is empty. The update clause appends each folder's items, loaded by path in
        // the folder sort order, so one folder's items follow the previous folder's.
        for (Iterator iterator = this.items.iterator(); iterator.hasNext(); list.addAll(MediaQueries.loadFolderItems(this.activity, ((FolderItem) iterator.next()).path, AppUtils.folderSortOrder(this.activity)))) {
          ;
        }
        host = this.activity;
        if (host != null) {
          count = list.size();
          if (count != 0) {
            if (!AppUtils.isActivityAlive(host)) {
              return;
            }
            this.activity.runOnUiThread(new MediaTask(this.adding, this.activity, list, 3));
            return;
          }
          return;
        }
        return;
      }
      case 1: {
        ArrayList list = new ArrayList();
        // One database instance serves every playlist lookup in this run.
        MeasurementDatabase database = new MeasurementDatabase(this.activity);
        for (int i = 0; i < this.items.size(); ++i) {
          long id = ((MediaItem) this.items.get(i)).id;
          // Id 1 stands for media added within the last 14 days.
          if (id == 1L) {
            // 1209600 is 14 × 86400 seconds. date_added is compared in seconds, so the current
            // time in milliseconds is divided by 1000 first; videos are added before other media.
            list.addAll(MediaQueries.loadVideos(this.activity, "date_added > " + (System.currentTimeMillis() / 1000L - 1209600L), AppUtils.videoSortOrder(this.activity)));
            list.addAll(MediaQueries.loadOtherMedia(this.activity, "date_added > " + (System.currentTimeMillis() / 1000L - 1209600L), AppUtils.audioSortOrder(this.activity)));
          } else {
            // Any other id names a playlist table, whose rows are read in playlist sort order.
            list.addAll(database.getItem(MeasurementDatabase.tableName(id), AppUtils.playlistSortOrder(this.activity)));
          }
        }
        host = this.activity;
        if (host != null) {
          count = list.size();
          if (count != 0) {
            if (!AppUtils.isActivityAlive(host)) {
              return;
            }
            this.activity.runOnUiThread(new MediaTask(this.adding, this.activity, list, 2));
            return;
          }
          return;
        }
        return;
      }
      case 2: {
        // With adding set, the list goes to playInBackground, otherwise to playQueue; both start
        // at index 0, and mode 3 does the same.
        if (this.adding) {
          PlaylistManager.getInstance(this.activity).playInBackground(this.activity, this.items, 0);
        } else {
          PlaylistManager.getInstance(this.activity).playQueue(this.activity, this.items, 0);
        }
        return;
      }
      default: {
        if (this.adding) {
          PlaylistManager.getInstance(this.activity).playInBackground(this.activity, this.items, 0);
        } else {
          PlaylistManager.getInstance(this.activity).playQueue(this.activity, this.items, 0);
        }
      }
    }
  }
}
