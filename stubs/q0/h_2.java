// Stand-in for an R8 outline of the API 30 framework call ContentResolver.update(Uri, ContentValues, Bundle).
package q0;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.net.Uri;

public final class h_2 {
    public static int f(ContentResolver resolver, Uri uri, ContentValues values) {
        return resolver.update(uri, values, null);
    }
}
