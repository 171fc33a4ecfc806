/*
 * Handles the two buttons of the rename dialog: action 0 cancels, and any other action checks the
 * typed name and starts a rename. The save path builds the new file name from the typed text plus
 * the old extension and refuses a name already used in the same folder. It then picks how to get
 * write access: a MediaStore write request on API 30 and above, a persisted storage tree for files
 * outside primary external storage, or a direct rename otherwise. All the state it reads or writes
 * lives on the fragment.
 */
package app.dialog;

import android.app.PendingIntent;
import android.content.ContentUris;
import android.content.IntentSender;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.Toast;

import com.cytatia.videoplayer.R;

import java.io.File;
import java.util.ArrayList;

import shape.HiddenPlaylistStore;
import text.StringUtils;
import app.ui.DefaultDialog;
import app.util.AppUtils;

public final class EditNameClickListener implements View.OnClickListener {
    /**
     * 0 for the cancel button and 1 for the save button, as wired when the fragment builds its
     * dialog.
     */
    public final int action;
    public final app.dialog.EditNameDialogFragment fragment;

    public EditNameClickListener(app.dialog.EditNameDialogFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                // The save button is disabled while a rename is running
                if (!fragment.saveButton.isEnabled()) {
                    // Reached while the background rename runs; dismissDialog does nothing if the
                    // dialog was already dismissed.
                    fragment.dismissDialog(true);
                } else {
                    // Setting the flag before cancelling makes any later dismissDialog call return
                    // early, so a plain cancel skips the reload and result step.
                    fragment.dismissed = true;
                    fragment.dialog.cancel();
                }
                return;
            default:
                CharSequence text = fragment.nameEditText.getText();
                // Only spaces count as blank, so null, empty or all-space text such as "   " is
                // rejected, while a tab or other whitespace passes.
                boolean blank = true;
                if (text != null) {
                    for (int i = 0; i < text.length(); i++) {
                        if (text.charAt(i) != ' ') {
                            blank = false;
                            break;
                        }
                    }
                }
                if (blank) {
                    fragment.nameEditText.setError(fragment.activity.getString(R.string.not_be_empty));
                } else {
                    String newName = text.toString();
                    boolean nameTaken;
                    if (fragment.filePath == null) {
                        Toast.makeText(fragment.activity, fragment.getString(R.string.error_name_editing_failed), Toast.LENGTH_LONG).show();
                        fragment.dismissed = true;
                        fragment.dialog.cancel();
                        // Marks the name as taken only so that none of the rename branches below
                        // run without a path.
                        nameTaken = true;
                    } else {
                        File file = new File(fragment.filePath);
                        // The new name keeps the text after the last dot of the old file name, and
                        // ".mp4" is used when the file name has no dot. For example,
                        // "/sdcard/Movies/clip.mkv" renamed to "Holiday" gives "Holiday.mkv".
                        StringBuilder builder = StringUtils.newBuilder(newName);
                        String path = fragment.filePath;
                        int lastIndexOf;
                        String extension;
                        // The dot belongs to the file name only if it comes after the last
                        // separator. For "/sdcard/my.dir/clip" the dot is before the last slash,
                        // so the extension is null and ".mp4" is used.
                        if (path != null && (lastIndexOf = path.lastIndexOf(".")) > path.lastIndexOf(File.separatorChar)) {
                            extension = fragment.filePath.substring(lastIndexOf);
                        } else {
                            extension = null;
                        }
                        fragment.newFileName = builder.append(extension == null ? ".mp4" : extension).toString();
                        File newFile = new File(file.getParent(), fragment.newFileName);
                        fragment.newFilePath = newFile.getAbsolutePath();
                        // The candidate is in the same folder as the old file, so this catches a
                        // clash with any existing file there.
                        nameTaken = newFile.exists();
                    }
                    if (nameTaken) {
                        fragment.nameEditText.setError(fragment.activity.getString(R.string.this_name_already_exists));
                    } else if (Build.VERSION.SDK_INT >= 30) {
                        long id = fragment.videoId;
                        ArrayList<Uri> uris = new ArrayList<>();
                        uris.add(ContentUris.withAppendedId(AppUtils.getVideoUri(), id));
                        // On API 30 and above the user must approve changes to this media item.
                        // The request targets its content URI built from the video id, and the
                        // result goes to the launcher registered in the fragment.
                        PendingIntent pendingIntent = MediaStore.createWriteRequest(fragment.activity.getContentResolver(), uris);
                        IntentSender intentSender = pendingIntent.getIntentSender();
                        androidx.activity.result.IntentSenderRequest request = new androidx.activity.result.IntentSenderRequest(intentSender, null, 0, 0);
                        fragment.permissionLauncher.launch(request);
                    } else if (!fragment.filePath.startsWith(Environment.getExternalStorageDirectory().getAbsolutePath())) {
                        Uri uri = fragment.getGrantedTreeUri();
                        if (uri == null) {
                            // Ask for access to the storage that holds the file
                            String message = fragment.getString(R.string.edit_name_permission) + "\n\n";
                            String fullMessage = StringUtils.newBuilder(message).append(fragment.filePath).toString();
                            SpannableString string = new SpannableString(fullMessage);
                            // The span starts after the message and the blank line, so only the
                            // file path is shown at 80 percent size.
                            string.setSpan(new RelativeSizeSpan(0.8F), message.length(), fullMessage.length(), 34);
                            DefaultDialog.showDialog(fragment.activity, false, fragment.getString(R.string.permissions), string,
                                    fragment.getString(R.string.cancel), fragment.getString(R.string.allow),
                                    new HiddenPlaylistStore(9, fragment));
                        } else {
                            fragment.startRename(uri);
                        }
                    } else {
                        // The file is on primary external storage, so the rename runs without a
                        // tree URI.
                        fragment.startRename(null);
                    }
                }
                return;
        }
    }
}
