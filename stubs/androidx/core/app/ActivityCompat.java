// Stand-in for AndroidX ActivityCompat (androidx.core.app): the permission-rationale check, done
// by the framework Activity.
package androidx.core.app;

import android.app.Activity;

public class ActivityCompat {
    public static boolean shouldShowRequestPermissionRationale(Activity activity, String permission) {
        return activity.shouldShowRequestPermissionRationale(permission);
    }
}
