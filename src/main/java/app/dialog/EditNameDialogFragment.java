/*
 * Shows a rename dialog for one video and carries the rename into the app's stored data.
 * showEditNameDialog passes the title and video id as arguments, and onCreateDialog reads them, or
 * the saved state on recreation, prefills an edited title, resolves the file path and wires both
 * buttons to EditNameClickListener. startRename locks the form and runs the rename on a new
 * thread. saveRenamedVideo moves hidden state, playback preferences, playlist entries and database
 * rows from the old id to the new one. The dismissed flag makes dismissDialog do its work at most
 * once.
 */
package app.dialog;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.content.UriPermission;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;

import com.cytatia.videoplayer.R;

import java.util.ArrayList;
import java.util.List;

import app.callbacks.ListenerHolder;
import app.core.AppPreferences;
import app.measurement.MeasurementDatabase;
import app.model.MediaItem2;
import app.player.PlaylistManager;
import app.player.model.BitmapUtils;
import shape.HiddenPlaylistStore;
import app.task.DispatchTask;
import app.ui.MultiClickListener;
import app.util.AppUtils;

public class EditNameDialogFragment extends androidx.fragment.app.DialogFragment {

    public static final int INITIAL_STATE = 0;

    public fragment.ActivityHost activity;
    public AppCompatEditText nameEditText;
    public long videoId;
    public Dialog dialog;

    public Button saveButton;

    public String filePath = null, newFilePath = null, newFileName = null;

    public Handler handler;
    /**
     * Set by onDestroy, by the cancel button and by dismissDialog itself; once true, dismissDialog
     * returns at once.
     */
    public boolean dismissed = false;

    public final androidx.activity.result.ActivityResultLauncher permissionLauncher, writeLauncher;
    /**
     * If a handler is set, dismissDialog removes this runnable from it before closing.
     */
    public final BackgroundTask timeoutRunnable;

    public EditNameDialogFragment() {
        // Both launchers are registered in the constructor because the AndroidX result API
        // requires registration before the fragment is created.
        permissionLauncher = registerForActivityResult(new MultiClickListener(this, 2), new androidx.activity.result.contract.ActivityResultContracts.StartIntentSenderForResult());

        writeLauncher = registerForActivityResult(new ListenerHolder(7, this), new androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult());
        timeoutRunnable = new BackgroundTask(1, this);
    }

    public static void showEditNameDialog(long id, androidx.fragment.app.FragmentManager manager, String title) {
        EditNameDialogFragment fragment = new EditNameDialogFragment();

        Bundle args = new Bundle();
        args.putString("name", title);
        args.putLong("id_video", id);
        fragment.setArguments(args);


        fragment.show(manager, "fragment_edit_name_video");
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();

        dismissed = true;
    }

    @Override
    public final void onSaveState(Bundle outState) {
        outState.putLong("id_video", videoId);
        // Saves the edited text rather than the original title, so a recreated dialog shows what
        // the user typed; onCreateDialog reads the same keys.
        Editable newName = nameEditText.getText();
        if (newName != null)
            outState.putString("name", newName.toString());
        super.onSaveState(outState);
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        activity = getHost();

        // On first creation there is no saved state, so the arguments from showEditNameDialog
        // supply the title and id.
        if (savedInstanceState == null)
            savedInstanceState = arguments;

        String videoTitle = "", title;
        if (savedInstanceState != null) {
            videoTitle = savedInstanceState.getString("name", "Unknown");
            videoId = savedInstanceState.getLong("id_video");
        }

        if (videoTitle == null)
            title = null;
        else {
            // Drops the text from the last dot on, then splits lowercase-uppercase pairs, so
            // "myHolidayClip.mkv" becomes "my Holiday Clip". A title whose only dot comes first,
            // such as ".clip", becomes empty.
            int extensionPos = videoTitle.lastIndexOf(".");
            if (extensionPos >= 0 && extensionPos < videoTitle.length())
                    videoTitle = videoTitle.substring(0, extensionPos);

            // Put a space between a lowercase and a following uppercase letter
            title = videoTitle.replaceAll("(\\p{Ll})(\\p{Lu})","$1 $2");
        }

        // May be null, and the save button then shows an error and closes the dialog instead of
        // renaming.
        filePath = AppUtils.getFilePath(activity, videoId);

        dialog = new Dialog(activity);
        dialog.setContentView(R.layout.layout_fragment_edit_name);

        AppUtils.setupDialog(activity, dialog);

        TextView titleView = dialog.findViewById(R.id.text_title);

        nameEditText = dialog.findViewById(R.id.edit_text);
        nameEditText.setText(title);


        titleView.setText(getString(R.string.edit_the_name));

        Button cancelButton = dialog.findViewById(R.id.button_cancel);
        cancelButton.setOnClickListener(new EditNameClickListener(this, 0));

        saveButton = dialog.findViewById(R.id.button_save);
        saveButton.setOnClickListener(new EditNameClickListener(this, 1));

        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);

        nameEditText.requestFocus();

        return dialog;
    }


    /**
     * Stops the timeout, marks the video list for reload and posts the final step with the given
     * flag to the UI thread. The cancel button passes true while a rename runs, and
     * saveRenamedVideo passes false.
     */
    public final void dismissDialog(boolean success) {
        if (dismissed)
            return;

        dismissed = true;

        if (handler != null) {
            handler.removeCallbacks(timeoutRunnable);
            handler = null;
        }

        VideoListFragment2.reloadPending = true;
        activity.runOnUiThread(new DispatchTask(5, this, success));
    }

    public final void startRename(Uri permissionUri) {
        ProgressBar progress = dialog.findViewById(R.id.progressbar);
        progress.setVisibility(View.VISIBLE);


        nameEditText.setEnabled(false);
        nameEditText.setAlpha(0.3f);
        // Back presses and outside touches can no longer close the dialog while the rename thread
        // runs.
        dialog.setCancelable(false);

        // A disabled save button is also what sends the cancel button down the dismissDialog path.
        saveButton.setEnabled(false);
        saveButton.setAlpha(0.3f);


        // permissionUri is null for files on primary external storage and a tree URI otherwise.
        Thread thread = new Thread(new BackgroundTask2(this, permissionUri, 1));
        thread.start();
    }

    public final Uri getGrantedTreeUri() {
        Uri treeUri = null;
        // On API 24 to 28 the first persisted grant is used, whatever folder it covers. On other
        // levels the first grant whose resolved path is a prefix of filePath wins: a tree
        // resolving to "/storage/sdcard1" matches "/storage/sdcard1/Movies/a.mp4".
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {

            List<UriPermission> uriList = activity.getContentResolver().getPersistedUriPermissions();
            if (uriList.size() > 0)
                treeUri = uriList.get(0).getUri();

        } else {
            List<UriPermission> uriList = activity.getContentResolver().getPersistedUriPermissions();
            for (UriPermission permission : uriList) {
                Uri uri = permission.getUri();
                String path = BitmapUtils.getPath(activity, uri);
                if (path != null && filePath.startsWith(path)) {

                    treeUri = uri;
                    break;
                }
            }
        }
        return treeUri;
    }


    public final void saveRenamedVideo(String newNameVideo, long newId) {
        HiddenPlaylistStore hiddenVideoStore = HiddenPlaylistStore.getInstance(activity);
        // A hidden video stays hidden under its new id.
        if (hiddenVideoStore.isHidden(videoId)) {
            hiddenVideoStore.unhide(videoId);

            hiddenVideoStore.saveHiddenId(newId);
        }


        AppPreferences preferences = AppPreferences.getInstance(activity);
        // Only when the renamed video is the one set to play are its stored id and title replaced
        // and the change broadcast.
        if (preferences.getIdVideoPlay() == videoId) {

            SharedPreferences.Editor edit = preferences.edit();
            edit.putLong("id_video_play", newId);
            edit.putString("title_video_play", newNameVideo);
            edit.apply();

            AppUtils.sendAction(activity, "action_changed_video");
        }
        PlaylistManager playlistManager = PlaylistManager.getInstance(activity);

        long oldId = videoId, newId2 = newId;
        String newTitle = newNameVideo;
        // The lock is held while rewriting so the playlist is not changed elsewhere mid-loop;
        // every entry with the old id is updated, duplicates included.
        synchronized (playlistManager.lock) {
            ArrayList<MediaItem2> playlist = (ArrayList<MediaItem2>) playlistManager.playlist;

            for (MediaItem2 item : playlist) {
                if (item.id == oldId) {
                    item.title = newTitle;
                    item.id = newId2;
                }
            }
        }
        String tableName = null;
        MeasurementDatabase database = new MeasurementDatabase(activity);
        ArrayList<Long> tableIds = new ArrayList<>();
        // Tables 0 and 2 are always updated, followed by each id_table value found in
        // table_playlist.
        tableIds.add(0L);
        tableIds.add(2L);
        Cursor cursor = database.queryCursor("table_playlist", null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                int id_tableColumnIndex = cursor.getColumnIndex("id_table");
                do {
                    Long getId = cursor.getLong(id_tableColumnIndex);
                    tableIds.add(getId);
                } while (cursor.moveToNext());
            }
            cursor.close();
        }
        for (Long id : tableIds) {
            tableName = MeasurementDatabase.tableName(id);

            // Each table gets the old id, the new id and the new name; with no playlist rows only
            // tables 0 and 2 are touched.
            database.addIndicator(videoId, newId, tableName, newNameVideo);
        }
        // Closing comes last, after every store holds the new id.
        dismissDialog(false);
    }
}
