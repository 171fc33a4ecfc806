/*
 * Runs a delete dialog that cannot be cancelled, for a list of media items. showDialog packs the
 * lists and a key type into arguments; onCreateDialog restores them, builds the dialog, flags list
 * screens for reload and starts a worker thread. deleteFiles walks the video list against a
 * document-tree Uri and deletes each matching document, and removeMediaItem then drops the
 * MediaStore row and posts UI work. The cancelled flag, set in onDestroy, is shared across threads
 * and stops the walk between items.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.internal.measurement.s4_2;
import com.cytatia.videoplayer.R;

import app.player.model.BitmapUtils;
import app.player.model.StringFormatter;
import app.measurement.TaskHandler;
import app.model.MediaItem2;
import app.result.StorageAccessResult;
import app.ui.DefaultDialog;
import app.util.AppUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public class DeleteFragment extends androidx.fragment.app.DialogFragment {
    /**
     * Key type with no special handling; showDialogForMap always uses it.
     */
    private static final int KEY_TYPE_NONE = 0;
    /**
     * With this key type, onCreateDialog leaves the reload flags of the list screens untouched.
     */
    private static final int KEY_TYPE_HISTORY = 2;
    // Read by TaskHandler before it hands a delete result over (its value is not used).
    public static final int resultIntent = KEY_TYPE_NONE;
    public fragment.ActivityHost activity;
    public Dialog dialog;
    public TextView messageView;
    public ProgressBar progressBar;
    public ArrayList videoItems;
    public ArrayList folderItems;
    public int deleteType;
    /**
     * Volatile because onDestroy writes it on the UI thread while the delete loop may be reading
     * it on another thread; once true, the loop breaks before its next item.
     */
    public volatile boolean cancelled = false;
    /**
     * Registered in a field initializer because androidx requires result launchers to be
     * registered before the fragment is created; results are handed to StorageAccessResult built
     * with this fragment.
     */
    public final androidx.activity.result.ActivityResultLauncher permissionLauncher = registerForActivityResult(new StorageAccessResult(this), new androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult());

    public static void showDialog(androidx.fragment.app.FragmentManager fragmentManager, ArrayList videoList, ArrayList
            folderList, int fileDeleteType) {
        DeleteFragment deleteVideo = new DeleteFragment();
        // Not cancelable, so back presses and outside touches cannot dismiss the dialog.
        deleteVideo.setCancelable(false);
        Bundle args = new Bundle();
        // These keys must match the ones onSaveState writes and onCreateDialog reads.
        args.putInt("key_type", fileDeleteType);
        args.putParcelableArrayList("list_video", videoList);
        args.putParcelableArrayList("list_folder", folderList);
        deleteVideo.setArguments(args);
        deleteVideo.show(fragmentManager, "fragment_delete");
    }

    public static void showDialogForMap(androidx.fragment.app.FragmentManager fragmentManager, LinkedHashMap linkedHashMap) {
        // A null or empty map opens nothing; otherwise its values, in insertion order, become the
        // video list with no folder list.
        if (linkedHashMap != null && linkedHashMap.size() != 0)
            showDialog(fragmentManager, new ArrayList(linkedHashMap.values()), null, KEY_TYPE_NONE);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Raising the flag here makes a running delete loop break out before its next item.
        cancelled = true;
    }

    @Override
    public final void onSaveState(Bundle outState) {
        // Saved under the same keys as the arguments, so after recreation onCreateDialog rebuilds
        // from the saved bundle alone, with items already removed from videoItems left out.
        outState.putSerializable("key_type", deleteType);
        outState.putParcelableArrayList("list_video", videoItems);
        outState.putParcelableArrayList("list_folder", folderItems);
        super.onSaveState(outState);
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args;
        // Saved state wins over the original arguments, so a recreated dialog resumes with the
        // list as it stood rather than the list first passed in.
        if (savedInstanceState != null)
            args = savedInstanceState;
        else args = arguments;
        if (args != null) {
            videoItems = args.getParcelableArrayList("list_video");
            folderItems = args.getParcelableArrayList("list_folder");
            deleteType = args.getInt("key_type");
        }
        activity = getHost();
        // With both lists missing, only a toast is shown; the dialog is still built and the worker
        // still starts.
        if (videoItems == null && folderItems == null) {
            Toast.makeText(activity, getString(R.string.error) + " " + getString(R.string.delete), Toast.LENGTH_LONG).show();
        }
        dialog = new Dialog(activity);
        dialog.setContentView(R.layout.layout_fragment_delete);
        AppUtils.setupDialog(activity, dialog);
        TextView titleView = dialog.findViewById(R.id.text_title);
        titleView.setText(getString(R.string.delete));
        messageView = dialog.findViewById(R.id.text_message);
        progressBar = dialog.findViewById(R.id.progressbar);
        Button cancel = dialog.findViewById(R.id.button_cancel);
        cancel.setText(getString(R.string.cancel));
        cancel.setOnClickListener(new androidx.mediarouter.app.AppClickListener(22, this));
        // đánh dấu các danh sách cần tải lại sau khi xóa
        if (deleteType != KEY_TYPE_HISTORY) {
            // Set before any deletion runs, so these static flags are raised whatever the outcome
            // of the delete.
            VideoListFragment2.reloadPending = true;
            PlaylistsFragment.reloadPending = true;
            PlaylistFragment.reloadPending = true;
        }
        // The worker starts only after every view field is assigned, so code it runs can already
        // use dialog, messageView and progressBar.
        Thread deleteThread = new Thread(new FileCleanupTask(this, 0));
        deleteThread.start();
        return dialog;
    }

    public final void deleteFiles(Uri treeUri) {
        // Requires videoItems to be set; an empty list returns at once.
        int size = videoItems.size();
        if (size == 0) return;
        try {
            // Items are deleted only when their file path starts with the filesystem path resolved
            // from treeUri; a null result skips the whole list.
            String path = BitmapUtils.getPath(activity, treeUri);
            if (path != null) {
                // duyệt ngược để có thể xóa phần tử khỏi danh sách
                for (int i = size; --i >= 0; ) {
                    // The loop starts at size - 1 (for size 3 it visits 2, 1, 0), and the cancel
                    // check runs before each item, so a cancel leaves the unvisited items in the
                    // list.
                    if (!cancelled) {
                        MediaItem2 obj = (MediaItem2) videoItems.get(i);
                        long sFileId = obj.id;
                        String sName;
                        // The path comes from the video collection or from the general files
                        // collection, depending on the item's kind.
                        if (obj.isVideo()) {
                            sName = AppUtils.getVideoPath(activity, sFileId);
                        } else {
                            sName = AppUtils.getFilePath(activity, sFileId);
                        }
                        if (sName != null) {
                            // Items outside the granted tree are skipped and stay in videoItems;
                            // e.g. path /storage/x/Movies matches /storage/x/Movies/a.mp4.
                            if (sName.startsWith(path)) {
                                // From API 26 the media Uri is turned into a document Uri with
                                // MediaStore.getDocumentUri, so no tree lookup is needed.
                                if (Build.VERSION.SDK_INT >= 26) {
                                    Uri uri1;
                                    if (obj.isVideo()) {
                                        uri1 = MediaStore.getDocumentUri(activity,
                                                AppUtils.getVideoUri(obj.id));
                                    } else {
                                        uri1 = MediaStore.getDocumentUri(activity,
                                                AppUtils.getFilesUri(obj.id));
                                    }
                                    boolean result = DocumentsContract.deleteDocument(activity.getContentResolver(),
                                            uri1);
                                    // A false result leaves the item in the list and its
                                    // MediaStore row in place.
                                    if (result) {
                                        videoItems.remove(i);
                                        removeMediaItem(sName, obj);
                                    }
                                } else {
                                    // Below API 26, exceptions from deleteDocument are reported.
                                    // The item is removed from the list and from MediaStore only
                                    // when the delete succeeds.
                                    androidx.documentfile.provider.DocumentFile dv = s4_2.o(activity,
                                            treeUri, sName);
                                    // A null DocumentFile from s4_2.o means nothing is deleted and
                                    // the item stays in the list.
                                    if (dv != null) {
                                        try {
                                            if (DocumentsContract.deleteDocument(activity.getContentResolver(),
                                                    dv.getUri())) {
                                                videoItems.remove(i);
                                                removeMediaItem(sName, obj);
                                            }
                                        } catch (Exception e) {
                                            report.ErrorReporter.getInstance().report(e);
                                        }
                                    }
                                }
                            }
                        } else {
                            // An item whose path lookup returns null is treated as already gone:
                            // it is dropped from the list and its MediaStore row is deleted, with
                            // a single space passed as the name.
                            videoItems.remove(i);
                            removeMediaItem(" ", obj);
                        }
                    } else
                        break;
                }
            }
        } catch (Exception e) {
            // An exception not caught inside the loop ends it here, and every item not yet visited
            // stays in videoItems.
            report.ErrorReporter.getInstance().report(e);
        }
    }

    /**
     * Deletes the MediaStore row with the item's id from the collection for its kind, then posts
     * BackgroundTask2 with the name to the UI thread, so it can be called from a worker thread.
     */
    public final void removeMediaItem(String sName, MediaItem2 sFile) {
        if (sFile.isVideo()) {
            Uri sUri = AppUtils.getVideoUri();
            activity.getContentResolver().delete(sUri, "_id =?", new String[]{sFile.id + ""});
        } else {
            Uri sUri = AppUtils.getFilesUri();
            activity.getContentResolver().delete(sUri, "_id =?", new String[]{sFile.id + ""});
        }
        activity.runOnUiThread(new BackgroundTask2(this, sName, 0));
    }

    /**
     * Builds a permission prompt from a fixed message plus the video's path looked up by id, and
     * opens it with cancel and allow buttons handled by TaskHandler, which receives that path.
     */
    public final void showPermissionDialog(long id) {
        String msg = (AppUtils.getVideoPath(activity, id));
        String mgs1 = getString(R.string.the_app_needs_permission_to_delete_the_video);
        String text = StringFormatter.join(mgs1, "\n\n", msg);
        SpannableString span = new SpannableString(text);
        // The 0.8 span starts at the message's length and runs to the end, shrinking the separator
        // and the path; e.g. a 40-character message with a 20-character path gives 62 characters
        // and a span from 40 to 62.
        span.setSpan(new RelativeSizeSpan(0.8f), mgs1.length(), text.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        DefaultDialog.showDialog(activity, false, getString(R.string.permissions), span, getString(R.string.cancel),
                getString(R.string.allow), new TaskHandler(this, msg, 26));
    }
}
