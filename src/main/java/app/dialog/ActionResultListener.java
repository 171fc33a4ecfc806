package app.dialog;

/**
 * Acts only when G is -1, the value of Activity.RESULT_OK. Action 0 deletes the selected video;
 * any other action forwards "action_result_delete".
 */
public final class ActionResultListener implements e.b_2 {
    public final int action;
    public final VideoListFragment2 owner;

    public ActionResultListener(VideoListFragment2 videoList, int n) {
        this.action = n;
        this.owner = videoList;
    }

    @Override
    public final void i(final Object obj) {
        final int action = this.action;
        final VideoListFragment2 videoListFragment2 = this.owner;
        switch (action) {
            default: {
                final e.a_2 activityResult2 = (e.a_2) obj;
                if (activityResult2.G == -1) {
                    videoListFragment2.onAction("action_result_delete");
                }
                break;
            }
            case 0: {
                final e.a_2 activityResult = (e.a_2) obj;
                if (activityResult.G == -1) {
                    // The position is read when the result arrives, not when the request was
                    // launched.
                    final int index = videoListFragment2.selectedPosition;
                    videoListFragment2.deleteVideoAt(index);
                }
            }
        }
    }
}
