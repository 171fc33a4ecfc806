package app.result;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import app.dialog.DeleteFragment;
import app.dialog.FileCleanupTask;
import app.util.AppUtils;

/**
 * Result of the storage-access request of the delete dialog (document tree picker or storage
 * volume access): once granted, the grant is kept and the remaining files are deleted again on a
 * worker thread; refused, the dialog closes and the lists reload.
 */
public final class StorageAccessResult implements ActivityResultCallback {
    public final DeleteFragment fragment;

    public StorageAccessResult(DeleteFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onActivityResult(Object object) {
        ActivityResult result = (ActivityResult) object;
        if (result.getResultCode() == Activity.RESULT_OK && result.getData() != null && result.getData().getData() != null) {
            Uri treeUri = result.getData().getData();
            fragment.activity.getContentResolver().takePersistableUriPermission(treeUri,
                    Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            new Thread(new FileCleanupTask(fragment, 0)).start();
        } else {
            AppUtils.sendAction(fragment.activity, "action_result_delete");
            fragment.dialog.cancel();
        }
    }
}
