// Stand-in for AndroidX ContentInfoCompat.Compat (misnamed FileCleanupHost): a view of an
// android.view.ContentInfo.
package viewcompat;

import android.content.ClipData;
import android.view.ContentInfo;

public interface FileCleanupHost {
    ContentInfo getContentInfo();

    ClipData getClip2();

    int getSource2();

    int getFlags2();
}
