/*
 * Handles the screenshot preview's two buttons. Action 0 (share) saves the bitmap with sharing and
 * closes; any other action (delete) shows a removal toast and closes without saving.
 */
package app.dialog;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.cytatia.videoplayer.R;

public final class ScreenshotButtonListener implements View.OnClickListener {
   public final int action;
   public final ScreenshotDialog fragment;

   public ScreenshotButtonListener(ScreenshotDialog fragment, int action) {
      this.action = action;
      this.fragment = fragment;
   }

   @Override
   public final void onClick(View view) {
      int action = this.action;
      ScreenshotDialog fragment = this.fragment;
      switch (action) {
         case 0:
            // saving is cleared before cancel so that onDestroy does not save the bitmap a second
            // time, unshared.
            fragment.saving = false;
            fragment.saveScreenshot(fragment.activity, fragment.bitmap, true);
            fragment.dialog.cancel();
            return;
         default:
            {
               Context context = fragment.activity;
               Toast.makeText(context, context.getResources().getString(R.string.removed_screenshots), 0).show();
               // With saving cleared, the bitmap is never written.
               fragment.saving = false;
               fragment.dialog.cancel();
               return;
            }
      }
   }
}
