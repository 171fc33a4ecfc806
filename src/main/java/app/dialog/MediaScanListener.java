/*
 * Shares a screenshot once the media scanner has indexed a file written below API 29, because only
 * then is a content Uri available. The chooser opens only when JPEG compression succeeded and
 * sharing was requested.
 */
package app.dialog;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;

public final class MediaScanListener implements MediaScannerConnection.OnScanCompletedListener {
   public final ScreenshotDialog fragment;
   public final boolean compressed;
   public final boolean share;
   public final Context context;

   public MediaScanListener(ScreenshotDialog fragment, boolean compressed, boolean share, Context context) {
      this.fragment = fragment;
      this.compressed = compressed;
      this.share = share;
      this.context = context;
   }

   @Override
   public final void onScanCompleted(String path, Uri uri) {
      int scanId = ScreenshotDialog.SCAN_ID;
      this.fragment.getClass();
      if (compressed && share) {
         ScreenshotDialog.shareImage(context, uri);
      }
   }
}
