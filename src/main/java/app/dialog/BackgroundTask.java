/*
 * Runs one of several small jobs, chosen by taskId, against a payload whose type depends on that
 * id. Cases 0 to 3 do database, content-resolver or bitmap work on the running thread. Cases 0, 2
 * and 3 hand their results back through runOnUiThread, and each first checks a cancelled, stopped
 * or dismissed flag on the payload so that late results are dropped. Cases 4 to 6 and the default
 * act on views directly without posting. Any taskId above 6 falls to the default branch and treats
 * the payload as a SeekBarVideo.
 */
package app.dialog;

import android.app.Activity;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.os.Build;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.cytatia.videoplayer.R;
import com.cytatia.videoplayer.view.ContentVideoView;
import com.cytatia.videoplayer.view.SeekBarVideo;

import app.callbacks.UpdateTimerTask;
import app.measurement.MeasurementDatabase;
import app.ui.list.MediaEntry;
import app.ui2.MediaControllerView;
import app.ui2.ZoomOverlayView;
import app.model.MediaItem;
import receivers.UiUpdateTask;
import app.util.AppUtils;

import java.io.File;
import java.util.ArrayList;

public final class BackgroundTask implements Runnable {
   /**
    * Selects the branch in run; the payload must have the type that branch casts to, or run throws
    * ClassCastException.
    */
   public final int taskId;
   public final Object payload;

   public BackgroundTask(int taskId, Object payload) {
      this.taskId = taskId;
      this.payload = payload;
   }

   @Override
   public final void run() {
      int taskId = this.taskId;
      ArrayList list = null;
      Object payload = this.payload;
      switch (taskId) {
         case 0:
            {
               AddToPlaylistDialog dialog = (AddToPlaylistDialog) payload;
               int requestCode = AddToPlaylistDialog.REQUEST_CODE;
               dialog.getClass();
               ArrayList items = new ArrayList<>();
               Resources resources = dialog.activity.getResources();
               // Three fixed choices come ahead of the stored playlists: next play (id -1), queue
               // (id -2) and favorites (id 2).
               items.add(new MediaItem(0L, -1L, resources.getString(R.string.add_to_netx_play)));
               items.add(new MediaItem(0L, -2L, resources.getString(R.string.add_to_queue)));
               items.add(new MediaItem(2L, 2L, resources.getString(R.string.add_to_favorites)));
               fragment.ActivityHost host = dialog.activity;
               // Playlist rows come back in the order given by AppUtils.playlistsSortOrder. Each
               // row becomes a MediaItem with id_table as its id and title as its name.
               Cursor cursor = new MeasurementDatabase(host).queryCursor("table_playlist", AppUtils.playlistsSortOrder(dialog.activity));
               l1: {
                  if (cursor != null) {
                     if (cursor.moveToFirst()) {
                        int columnIndex = cursor.getColumnIndex("title");
                        int columnIndex1 = cursor.getColumnIndex("id_table");
                        do {
                           // Checked before every row so that a dismissed dialog stops the scan
                           // early. items becomes null so nothing is posted, and this path closes
                           // the cursor itself because the break skips the close below.
                           if (dialog.cancelled) {
                              items = null;
                              cursor.close();
                              break l1;
                           }
                           items.add(new MediaItem(0L, cursor.getLong(columnIndex1),
                                 cursor.getString(columnIndex)));
                        } while (cursor.moveToNext());
                     }
                     cursor.close();
                  }
               }
               // A null or empty cursor still posts the three fixed entries.
               if (!dialog.cancelled && items != null) {
                  Activity activity = dialog.activity;
                  if (activity != null) {
                     // UiUpdateTask with code 29 hands the finished list to the dialog on the main
                     // thread.
                     activity.runOnUiThread(new UiUpdateTask(dialog, items, 29));
                  }
               }
               return;
            }
         case 1:
            {
               EditNameDialogFragment dialog = (EditNameDialogFragment) payload;
               dialog.handler = null;
               String newPath = dialog.newFilePath;
               // Finds the MediaStore row whose _data already equals the new path. id stays -1
               // when no row is found, and then nothing else happens.
               Cursor cursor = dialog.activity.getContentResolver()
                     .query(AppUtils.getFilesUri(), new String[]{"_id"}, "_data =?", new String[]{newPath}, null);
               long id = -1L;
               if (cursor != null) {
                  if (cursor.moveToFirst()) {
                     id = cursor.getLong(cursor.getColumnIndex("_id"));
                  }
                  cursor.close();
               }
               if (id >= 0L) {
                  String filePath = dialog.filePath;
                  // The row for the old path is deleted, and the rename saved under the found id,
                  // only once the new path is indexed.
                  dialog.activity.getContentResolver().delete(AppUtils.getFilesUri(), "_data =?", new String[]{filePath});
                  dialog.saveRenamedVideo(dialog.newFileName, id);
               }
               return;
            }
         case 2:
            {
               MiniControllerFragment fragment = (MiniControllerFragment) payload;
               // The first argument is true when mediaPath is null or empty.
               Bitmap bitmap = fragment.imageLoader.loadBitmap(TextUtils.isEmpty(fragment.mediaPath), fragment.mediaId);
               // A stopped fragment gets no bitmap posted.
               if (!fragment.stopped) {
                  fragment.activity.runOnUiThread(new BackgroundTask2(fragment, bitmap, 3));
               }
               return;
            }
         case 3:
            {
               SubtitleDialogFragment dialog = (SubtitleDialogFragment) payload;
               int tabDownload = SubtitleDialogFragment.TAB_DOWNLOAD;
               dialog.getClass();
               ArrayList items = new ArrayList<>();
               Cursor cursor = dialog.activity.getContentResolver()
                     .query(Build.VERSION.SDK_INT >= 29 ? MediaStore.Files.getContentUri("external")
                           : MediaStore.Files.getContentUri("external"), new String[]{"_id", "_data"},
                           "_data LIKE '%.srt%' OR _data LIKE '%.vtt%' OR _data LIKE '%.xml%' OR _data LIKE '%.ass%' OR _data LIKE '%.ssa%'",
                           null, "date_added DESC");
               l2: {
                  MediaEntry entry;
                  if (cursor != null) {
                     if (cursor.moveToFirst()) {
                        int columnIndex = cursor.getColumnIndex("_id");
                        int columnIndex1 = cursor.getColumnIndex("_data");
                        entry = null;
                        while (true) {
                           // If the dialog is dismissed mid-scan, list stays null and nothing is
                           // posted.
                           if (dialog.dismissed) {
                              cursor.close();
                              break l2;
                           }
                           String path = cursor.getString(columnIndex1);
                           // Example: "/sub/a.srt.bak" passes the LIKE but fails every endsWith
                           // test, so it is skipped; a null or empty path is skipped too.
                           if ((TextUtils.isEmpty(path) || !path.endsWith(".srt")
                                 && !path.endsWith(".vtt") && !path.endsWith(".xml")
                                 && !path.endsWith(".ass") && !path.endsWith(".ssa") ? 0 : 1) != 0) {
                              long l1 = cursor.getLong(columnIndex);
                              int separatorIndex = path.lastIndexOf(File.separator);
                              String dir;
                              String name;
                              // Example: "/sdcard/Subs/movie.srt" splits after the last separator
                              // into dir "/sdcard/Subs/" and name "movie.srt". A path with no
                              // separator gets a null dir and is dropped.
                              if (separatorIndex >= 0) {
                                 separatorIndex++;
                                 dir = path.substring(0, separatorIndex);
                                 name = path.substring(separatorIndex);
                              } else {
                                 name = null;
                                 dir = null;
                              }
                              if (dir != null) {
                                 // The currently selected subtitle is moved to the top of the list
                                 if (l1 == dialog.adapter.selectedId) {
                                    entry = new MediaEntry(l1, name, dir);
                                 } else {
                                    items.add(new MediaEntry(l1, name, dir));
                                 }
                              }
                           }
                           if (!cursor.moveToNext()) {
                              break;
                           }
                           list = null;
                        }
                     } else {
                        entry = null;
                     }
                     cursor.close();
                  } else {
                     entry = null;
                  }
                  if (entry != null) {
                     // The held-back selected entry is inserted at index 0 after the scan, ahead
                     // of the newest-first rest.
                     items.add(0, entry);
                  }
                  list = items;
               }
               if (!dialog.dismissed && list != null) {
                  dialog.activity.runOnUiThread(new BackgroundTask2(dialog, list, 4));
               }
               return;
            }
         case 4:
            {
               VideoTimerDialog dialog = (VideoTimerDialog) ((UpdateTimerTask) payload).target;
               // The payload is an UpdateTimerTask whose target is the VideoTimerDialog to
               // refresh.
               dialog.seekBarTime.setProgress(dialog.updateTimerDisplay());
               return;
            }
         case 5:
            {
               ContentVideoView view = (ContentVideoView) payload;
               // Turns panning off and removes the zoom overlay if one is attached; the field is
               // cleared either way.
               view.panEnabled = false;
               ZoomOverlayView overlay = view.zoomOverlay;
               if (overlay != null) {
                  view.removeView(overlay);
               }
               view.zoomOverlay = null;
               return;
            }
         case 6:
            ((MediaControllerView) payload).videoView.runGestureAction(1);
            return;
         default:
            {
               SeekBarVideo video = (SeekBarVideo) payload;
               int defaultFlag = SeekBarVideo.DEFAULT_FLAG;
               video.refreshTimes();
               return;
            }
      }
   }
}
