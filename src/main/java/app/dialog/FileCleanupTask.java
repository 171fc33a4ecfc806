/*
 * Deletes the media items chosen in a DeleteFragment, or every visible media file directly inside
 * its chosen folders, and reports the outcome back to that fragment. The deletion step builds the
 * item list if needed and deletes items from the end of the list. It checks the fragment's
 * cancelled flag as it goes, then passes persisted tree URIs to deleteFiles. The finishing step
 * then either asks for permission for an item that is left or reports completion. The fragment's
 * videoItems list is the shared state: after deletion it holds only the items that were not
 * removed.
 */
package app.dialog;

import android.content.Context;
import android.content.UriPermission;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;

import shape.HiddenPlaylistStore;
import app.model.FolderItem;
import app.model.MediaItem2;
import app.util.AppUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Id 0 runs the deletion work and posts the progress maximum and id 2 to the UI thread. Id 1 sets the progress
 * maximum. Any other id finishes the run.
 */
public final class FileCleanupTask implements Runnable {
    public final int caseId;
    public final DeleteFragment owner;

    public FileCleanupTask(DeleteFragment deleteFragment, int caseId) {
        this.caseId = caseId;
        this.owner = deleteFragment;
    }

    @Override
    public final void run() {
        int caseId = this.caseId;
        DeleteFragment deleteFragment = this.owner;
        switch (caseId) {
            // Any items still in videoItems are ones the deletion step skipped or could not
            // delete, so permission is requested for the last of them. An empty or null list means
            // everything went, and the dialog closes.
            default: {
                ArrayList videoItems = deleteFragment.videoItems;
                if (videoItems != null && videoItems.size() > 0) {
                    ArrayList remaining = deleteFragment.videoItems;
                    deleteFragment.showPermissionDialog(((MediaItem2) remaining.get(remaining.size() - 1)).id);
                } else {
                    AppUtils.sendAction(deleteFragment.activity, "action_result_delete");
                    deleteFragment.dialog.cancel();
                }
                return;
            }
            case 1: {
                deleteFragment.progressBar.setMax(deleteFragment.videoItems.size());
                return;
            }
            case 0: {
                // Folder deletion: collect the visible media files directly inside each folder
                if (deleteFragment.deleteType == 1) {
                    ArrayList collected = new ArrayList<>();
                    for (FolderItem folderItem : (ArrayList<FolderItem>) deleteFragment.folderItems) {
                        // A cancel between folders returns at once, so neither the deletion nor
                        // the finishing step runs.
                        if (deleteFragment.cancelled) {
                            return;
                        }
                        Context context = deleteFragment.activity;
                        String folderPath = folderItem.path;
                        ArrayList folderVideos = new ArrayList<>();
                        Uri uri = AppUtils.getVideoUri();
                        String[] projection = {"_id", "_data"};
                        String separator = File.separator;
                        String selection = "_data LIKE ?";
                        // LIKE with folder/% also matches files in nested subfolders, which the
                        // parent check below filters out.
                        String[] selectionArgs = {folderPath + separator + "%"};
                        Cursor cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs, null);
                        if (cursor != null) {
                            if (cursor.moveToFirst()) {
                                int dataIndex = cursor.getColumnIndex("_data");
                                int idIndex = cursor.getColumnIndex("_id");
                                HiddenPlaylistStore hiddenStore = HiddenPlaylistStore.getInstance(context);
                                do {
                                    if (deleteFragment.cancelled) {
                                        // A cancel here stops reading rows, but the videos already
                                        // found for this folder are still added.
                                        break;
                                    }
                                    String data = cursor.getString(dataIndex);
                                    // For folder /sdcard/Movies, the file /sdcard/Movies/a.mp4 has
                                    // parent /sdcard/Movies and is kept, while
                                    // /sdcard/Movies/Old/b.mp4 has parent /sdcard/Movies/Old and
                                    // is dropped. Ids in the hidden store are also left out.
                                    String parent = data.substring(0, data.lastIndexOf(separator));
                                    long id = cursor.getLong(idIndex);
                                    if (parent.equals(folderPath) && !hiddenStore.isHidden(id)) {
                                        folderVideos.add(new MediaItem2(id, " ", 0L, 0L, 0L));
                                    }
                                } while (cursor.moveToNext());
                            }
                            cursor.close();
                        }
                        collected.addAll(folderVideos);
                    }
                    deleteFragment.videoItems = collected;
                }
                ArrayList videoItems = deleteFragment.videoItems;
                if (videoItems != null && videoItems.size() > 0) {
                    // The count is copied into a final local, so the posted Runnable sets the
                    // maximum to the size before any removals.
                    final int max = videoItems.size();
                    deleteFragment.activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            owner.progressBar.setMax(max);
                        }
                    });
                    int index = deleteFragment.videoItems.size();
                    // Walking from the last index down lets remove(index) run without shifting the
                    // items that have not been visited yet.
                    while (--index >= 0 && !deleteFragment.cancelled) {
                        MediaItem2 item = (MediaItem2) deleteFragment.videoItems.get(index);
                        long id = item.id;
                        String path;
                        if (item.isVideo()) {
                            path = AppUtils.getVideoPath(deleteFragment.activity, id);
                        } else {
                            path = AppUtils.getAudioPath(deleteFragment.activity, id);
                        }
                        if (path != null) {
                            // Below Android 11 only files on the primary external storage are deleted directly
                            if (Build.VERSION.SDK_INT < 30
                                    && !path.startsWith(Environment.getExternalStorageDirectory().getAbsolutePath())) {
                                // A skipped item stays in videoItems, so the finishing step later
                                // asks for permission for it.
                                continue;
                            }
                            File file = new File(path);
                            // A file that delete() refuses stays in videoItems, like a skipped item.
                            if (file.exists() && !file.delete()) {
                                continue;
                            }
                            // A path whose file no longer exists is also removed and reported to
                            // removeMediaItem, as if it had been deleted.
                            deleteFragment.videoItems.remove(index);
                            deleteFragment.removeMediaItem(path, item);
                            continue;
                        }
                        // When no path resolves for the id, the item is dropped and
                        // removeMediaItem gets " " as the path.
                        deleteFragment.videoItems.remove(index);
                        deleteFragment.removeMediaItem(" ", item);
                    }
                    int sdk = Build.VERSION.SDK_INT;
                    // Below API 24 and above 28, every persisted tree URI goes to deleteFiles, and
                    // a cancel between them returns without posting the finishing step. On API 24
                    // to 28, only the first one does.
                    if (sdk < 24 || sdk > 28) {
                        for (UriPermission permission : deleteFragment.activity.getContentResolver()
                                .getPersistedUriPermissions()) {
                            Uri uri = permission.getUri();
                            if (deleteFragment.cancelled) {
                                return;
                            }
                            deleteFragment.deleteFiles(uri);
                        }
                    } else {
                        List<UriPermission> persistedUriPermissions = deleteFragment.activity.getContentResolver()
                                .getPersistedUriPermissions();
                        Uri uri;
                        if (persistedUriPermissions.size() > 0) {
                            uri = persistedUriPermissions.get(0).getUri();
                        } else {
                            uri = null;
                        }
                        if (uri != null) {
                            deleteFragment.deleteFiles(uri);
                        }
                    }
                }
                // When the list is empty, or collection found nothing, this is reached directly,
                // and the finishing step closes the dialog.
                if (!deleteFragment.cancelled) {
                    deleteFragment.activity.runOnUiThread(new FileCleanupTask(deleteFragment, 2));
                }
                return;
            }
        }
    }
}
