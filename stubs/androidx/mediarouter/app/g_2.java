// Stand-in for an AndroidX MediaRouter dialog (androidx.mediarouter.app; the app's build names it
// g_2), which closes itself when the screen goes off; nothing in the app opens one.
package androidx.mediarouter.app;

import android.app.Dialog;
import android.content.Context;

public class g_2 extends Dialog {
    public g_2(Context context) {
        super(context);
    }
}
