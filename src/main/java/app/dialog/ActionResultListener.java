/*
 * Receives an activity result and acts only when its code is -1, the platform's RESULT_OK. The
 * action number fixed at construction picks the step: 0 deletes the fragment's selected row, and
 * any other value passes the string "action_result_delete" to the fragment's onAction.
 */
package app.dialog;

public final class ActionResultListener implements androidx.activity.result.ActivityResultCallback {
    public final int action;
    public final VideoListFragment2 owner;

    public ActionResultListener(VideoListFragment2 videoList, int n) {
        this.action = n;
        this.owner = videoList;
    }

    @Override
    public final void onActivityResult(final Object obj) {
        final int action = this.action;
        final VideoListFragment2 videoListFragment2 = this.owner;
        switch (action) {
            default: {
                final androidx.activity.result.ActivityResult activityResult2 = (androidx.activity.result.ActivityResult) obj;
                if (activityResult2.getResultCode() == -1) {
                    videoListFragment2.onAction("action_result_delete");
                }
                break;
            }
            case 0: {
                final androidx.activity.result.ActivityResult activityResult = (androidx.activity.result.ActivityResult) obj;
                if (activityResult.getResultCode() == -1) {
                    // The index is read when the result arrives, so selectedPosition must still
                    // point at the row chosen before the activity was launched.
                    final int index = videoListFragment2.selectedPosition;
                    videoListFragment2.deleteVideoAt(index);
                }
            }
        }
    }
}
