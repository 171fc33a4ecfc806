// Stand-in for the Mobile Ads SDK helper that opens ad click-through links: opens them with a plain
// VIEW intent (no custom tab).
package adutil;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class IntentLauncher {
    /** Opens uri; 5 = opened. */
    public static int openForResult(Context context, Uri uri) {
        launch(context, new Intent(Intent.ACTION_VIEW, uri));
        return 5;
    }

    public static void launch(Context context, Intent intent) {
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** Would prepare a custom-tab session; nothing to do. */
    public static void prepareIntent(Context context, Intent intent) {
    }
}
