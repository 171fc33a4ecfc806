/*
 * Shows a captured bitmap in a small preview dialog and writes it to shared storage as a JPEG. The
 * bitmap field must be set before the dialog is created. The share button saves and shares, the
 * delete button drops it, and any other close leaves saving true so onDestroy saves without
 * sharing. saveScreenshot picks the folder and file name, shows the path in a toast and passes the
 * work to a HideControlsTask thread. saveImage writes through MediaStore from API 29 and through a
 * file plus a media scan below it.
 */
package app.dialog;

import android.app.Dialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Toast;

import com.cytatia.videoplayer.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Random;

import app.player.model.HideControlsTask;
import text.StringUtils;
import app.util.AppUtils;

public class ScreenshotDialog extends androidx.fragment.app.DialogFragment {
   public static final int SCAN_ID;
   public Bitmap bitmap;
   /**
    * Fallback size used for the preview ratio when bitmap is null.
    */
   public int imageWidth = 500;
   public int imageHeight = 300;
   public fragment.ActivityHost activity;
   public Dialog dialog;
   /**
    * Stays true until a button clears it; onDestroy saves only while it is true.
    */
   public boolean saving = true;

   static {
      SCAN_ID = 0;
   }

   public static void shareImage(Context context, Uri uri) {
      // A context that is not a live activity gets no share chooser.
      if (!AppUtils.isActivityAlive(context)) {
         return;
      }
      Intent intent = new Intent("android.intent.action.SEND");
      intent.addFlags(1);
      intent.putExtra("android.intent.extra.STREAM", uri);
      intent.setType("image/*");
      context.startActivity(Intent.createChooser(intent, "Share video File"));
   }

   @Override
   public final void onDestroy() {
      // Closing without using either button still saves the screenshot, without sharing.
      if (this.saving) {
         this.saveScreenshot(this.activity, this.bitmap, false);
      }
      this.resumed = true;
   }

   @Override
   public final Dialog onCreateDialog(Bundle bundle) {
      this.activity = this.getHost();
      Bitmap bitmap = this.bitmap;
      if (bitmap != null) {
         this.imageWidth = bitmap.getWidth();
         this.imageHeight = this.bitmap.getHeight();
      }
      Dialog dialog = new Dialog(this.activity, R.style.ThemeDialogScreenshot);
      this.dialog = dialog;
      dialog.setContentView(R.layout.layout_screen_shots);
      Context context = this.activity;
      // The preview fits into a square of 60% of the smaller screen side, keeping the image ratio
      int width = (int) (Math.min(context.getResources().getDisplayMetrics().widthPixels,
            context.getResources().getDisplayMetrics().heightPixels) * 0.6F);
      float side = (float) width;
      float imgW = (float) imageWidth;
      float imgH = (float) imageHeight;
      // Example: a 1080x2340 screen gives a 648 side, and a 1920x1080 image gets height
      // 648/1920*1080 = 364, which fits. A 1080x1920 image would need 1152, so its height is
      // capped at 648 and its width becomes 648/1920*1080 = 364.
      int height = (int) (side / imgW * imgH);
      if (height > width) {
         height = width;
         width = (int) (side / imgH * imgW);
      }
      dialog.getWindow().setLayout(width, height);
      dialog.getWindow().getAttributes().gravity = 8388691;
      ImageView view = (ImageView) dialog.findViewById(R.id.image_view);
      ((ImageButton) dialog.findViewById(R.id.button_share)).setOnClickListener(new ScreenshotButtonListener(this, 0));
      ((ImageButton) dialog.findViewById(R.id.button_delete)).setOnClickListener(new ScreenshotButtonListener(this, 1));
      view.setImageBitmap(bitmap);
      return dialog;
   }

   /**
    * Writes name.jpg under path; IOExceptions from the stream or the file are passed to the
    * caller.
    */
   public final void saveImage(Context context, String path, String name, Bitmap bitmap, boolean share) throws IOException {
      int sdkInt = Build.VERSION.SDK_INT;
      boolean saved = false;
      OutputStream stream = null;
      if (sdkInt >= 29) {
         ContentResolver contentResolver = context.getContentResolver();
         ContentValues values = new ContentValues();
         // From API 29, path is a relative path and MediaStore places the file. A null Uri from
         // insert leaves stream null, so nothing is written and nothing is shared.
         values.put("_display_name", name + ".jpg");
         values.put("mime_type", "image/jpg");
         values.put("relative_path", path);
         Uri uri = contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
         if (uri != null) {
            stream = contentResolver.openOutputStream(uri);
         }
         if (stream != null) {
            // Quality is 90 out of 100; sharing follows only if compress reported success.
            saved = bitmap.compress(Bitmap.CompressFormat.JPEG, 90, stream);
            stream.flush();
            stream.close();
         }
         if (saved && share) {
            shareImage(context, uri);
         }
      } else {
         File file = new File(path, StringUtils.concat(name, ".jpg"));
         OutputStream fileStream = new FileOutputStream(file);
         boolean compressed = bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fileStream);
         fileStream.flush();
         fileStream.close();
         // Below API 29 the Uri needed for sharing arrives only in the scan callback, so
         // MediaScanListener decides whether to share.
         MediaScannerConnection.scanFile(context, new String[]{file.getAbsolutePath()}, null,
               new MediaScanListener(this, compressed, share, context));
      }
   }

   public final void saveScreenshot(fragment.ActivityHost host, Bitmap bitmap, boolean share) {
      // A null bitmap means the capture failed; the user is told and nothing is saved.
      if (bitmap == null) {
         Toast.makeText(host, host.getResources().getString(R.string.screen_capture_failed), 0)
               .show();
         return;
      }
      int sdkInt = Build.VERSION.SDK_INT;
      String dir;
      if (sdkInt >= 29) {
         // From API 29, dir is relative to shared storage, for MediaStore's relative_path; below
         // it, dir is an absolute folder created on demand.
         String picturesDir = Environment.DIRECTORY_PICTURES;
         String separator = File.separator;
         dir = picturesDir + separator + "Video Player" + separator + "Screenshots";
      } else {
         String subPath = StringUtils.appendToString(new StringBuilder("Video Player"), File.separator, "Screenshots");
         File file = new File(Environment.getExternalStorageDirectory().getAbsoluteFile(), subPath);
         if (!file.exists()) {
            file.mkdirs();
         }
         dir = file.getAbsolutePath();
      }
      // Day, month and year, then hours, minutes and seconds in 24-hour form.
      String timestamp = new SimpleDateFormat("ddMMyyyy_HHmmss", Locale.getDefault()).format(new Date());
      String name;
      // Below API 29 a random suffix is tried when a file with the timestamp name already exists
      l1: {
         // Up to 100 random suffixes are tried, and nextInt can be negative, so a name can be the
         // timestamp followed by a minus sign and digits. If all 100 names are taken, the plain
         // timestamp is used. From API 29 no existence check is made here.
         if (sdkInt < 29 && new File(dir, StringUtils.concat(timestamp, ".jpg")).exists()) {
            for (int attempt = 0; attempt < 100; attempt++) {
               name = StringUtils.newBuilder(timestamp).append(new Random().nextInt()).toString();
               if (!new File(dir, StringUtils.concat(name, ".jpg")).exists()) {
                  break l1;
               }
            }
         }
         name = timestamp;
      }
      // The toast reports the path before any write has happened.
      Toast.makeText(host,
            host.getResources().getString(R.string.saved_image_at_the_path) + " " + dir
                  + File.separator + name + ".jpg", 0).show();
      // The folder, name, bitmap and share flag are handed to a HideControlsTask on a new thread,
      // off the UI thread.
      new Thread(new HideControlsTask(this, host, dir, name, bitmap, share, 2)).start();
   }
}
