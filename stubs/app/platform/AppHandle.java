// Stand-in for FirebaseApp (R8 name w8.g_2): the context and the persistence key.
package app.platform;

import android.content.Context;

public class AppHandle {
    public final Context context;

    public AppHandle(Context context) {
        this.context = context;
    }

    public void checkNotDeleted() {
    }

    /** Persistence key. */
    public String d() {
        return "[DEFAULT]";
    }
}
