package d9;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import android.app.Activity;

import com.cytatia.videoplayer.activity.PrivateFolderActivity;

/**
 * Activity-result callback of the private folder (kind 29): when the system delete request was
 * accepted, the screen handles "action_result_delete".
 */
public final class DeleteResultCallback implements ActivityResultCallback {
    public final Object target;

    public DeleteResultCallback(int kind, Object target) {
        this.target = target;
    }

    @Override
    public void onActivityResult(Object object) {
        ActivityResult result = (ActivityResult) object;
        if (result.getResultCode() == Activity.RESULT_OK) {
            ((PrivateFolderActivity) target).handleAction("action_result_delete");
        }
    }
}
