/*
 * Handles activity results for the video search screen. The result object is cast to
 * ActivityResult, and any code other than RESULT_OK, such as a cancelled screen, is ignored.
 */
package app.callbacks;

import android.app.Activity;

import com.cytatia.videoplayer.activity.ActivitySearch;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

/**
 * Handles ActivityResult results for ActivitySearch, and acts only on RESULT_OK. Kind 1 removes the item at
 * pendingPosition; any other kind sends "action_result_delete".
 */
public final class VideoSearchResultListener implements ActivityResultCallback {

    /**
     * Kind 1 reads pendingPosition only when the result arrives, so the activity must hold the
     * intended position by then.
     */
    public final int kind;
    public final ActivitySearch search;

    public VideoSearchResultListener(ActivitySearch search, int kind) {
        this.kind = kind;
        this.search = search;
    }

    @Override
    public void onActivityResult(Object obj) {
        ActivityResult result;
        ActivitySearch activity;
        switch (kind){
            case 1:
                result = (ActivityResult)obj;
                activity = search;
                if (result.getResultCode() == Activity.RESULT_OK) {
                    activity.removeVideoAt(activity.pendingPosition);
                }
                break;
            default:
                result = (ActivityResult)obj;
                activity = search;
                if (result.getResultCode() == Activity.RESULT_OK) {
                    // Passes the same "action_result_delete" string that the song search listener
                    // sends to its activity.
                    activity.handleAction("action_result_delete");
                }
                break;
        }
    }
}
