package d9;

import android.app.Activity;

import com.cytatia.videoplayer.activity.PrivateFolderActivity;

/**
 * Activity-result callback of the private folder (kind 29): when the system delete request was
 * accepted, the screen handles "action_result_delete".
 */
public final class c_2 implements e.b_2 {
    public final int kind;
    public final Object target;

    public c_2(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void i(Object object) {
        e.a_2 result = (e.a_2) object;
        if (result.G == Activity.RESULT_OK) {
            ((PrivateFolderActivity) target).handleAction("action_result_delete");
        }
    }
}
