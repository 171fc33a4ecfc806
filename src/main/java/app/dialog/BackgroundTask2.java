/*
 * Runs one of several small jobs, chosen by an integer type, on whichever thread executes it:
 * updating a delete progress display, renaming a video, collecting folder videos into a system
 * delete request, setting a mini-player cover, loading a subtitle list, or building cover art for
 * a content view. The creator supplies a target object and a payload, and run casts both to the
 * types its branch expects, so a mismatched pair fails with a ClassCastException. The rename
 * branch hands its result on through a main-looper handler and a media scan callback, and the
 * cover-art branch posts its bitmaps to the view's handler.
 */
package app.dialog;

import android.app.PendingIntent;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.IntentSender;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.media.MediaMetadataRetriever;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.google.android.gms.internal.measurement.s4_2;
import com.cytatia.videoplayer.R;
import com.cytatia.videoplayer.view.ContentVideoView;

import app.core.AppPreferences;
import app.core.ScanCompletionHandler;
import app.player.model.BitmapUtils;
import shape.HiddenPlaylistStore;
import app.image.ImageUpdateTask;
import app.model.FolderItem;
import app.model.MediaItem2;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Set;

public final class BackgroundTask2 implements Runnable {
    /**
     * Selects the branch in run: 0 to 4 each pick a specific job, and any other value runs the
     * cover-art branch.
     */
    public final int type;
    public final Object target;
    public final Object payload;

    /**
     * The first argument is stored as target and the second as payload, whatever their types; for
     * type 0 they must be a DeleteFragment and a String.
     */
    public BackgroundTask2(Object context, Object listeners, int type) {
        this.type = type;
        this.target = context;
        this.payload = listeners;
    }

    @Override
    public final void run() {
        int i2 = this.type;
        Object obj2 = this.payload;
        Object obj3 = this.target;
        ContentVideoView view2;
        switch (i2) {
            case 0: {
                DeleteFragment fragment1 = (DeleteFragment) obj3;
                String text2 = (String) obj2;
                ProgressBar progressBar2 = fragment1.progressBar;
                // Progress counts finished items as the bar's maximum minus the items still
                // queued; with a maximum of 10 and 3 left, the bar shows 7.
                int max2 = progressBar2.getMax();
                int indexLeft = fragment1.videoItems.size();
                progressBar2.setProgress(max2 - indexLeft);
                fragment1.messageView.setText(text2);
                break;
            }
            case 1: {
                boolean bl;
                EditNameDialogFragment fragment2 = (EditNameDialogFragment) obj3;
                Uri uri2 = (Uri) obj2;
                int sdkVersion = Build.VERSION.SDK_INT;
                // From API 30 the name is changed through MediaStore rows rather than the file
                // path. Each external volume is tried in turn. An exception is reported and the
                // next volume is tried, while the first volume whose update call returns normally
                // sets the result true and ends the loop.
                if (sdkVersion >= 30) {
                    long videoId = fragment2.videoId;
                    String newName = fragment2.newFileName;
                    Set<String> volumeNames = MediaStore.getExternalVolumeNames(fragment2.activity);
                    bl = false;
                    for (String volumeName : volumeNames) {
                        try {
                            Uri contentUri = MediaStore.Files.getContentUri(volumeName);
                            Uri itemUri = ContentUris.withAppendedId(contentUri, videoId);
                            ContentValues values = new ContentValues();
                            // Only the display name column is written.
                            values.put("_display_name", newName);
                            ContentResolver resolver = fragment2.activity.getApplicationContext().getContentResolver();
                            q0.h_2.f(resolver, itemUri, values);
                        } catch (Exception exception) {
                            report.ErrorReporter.getInstance().report(exception);
                            continue;
                        }
                        bl = true;
                        break;
                    }
                } else {
                    boolean arbitraryFolder;
                    // Below API 30, a path under the primary external storage root is renamed
                    // directly with File.renameTo, and any other path goes through the Storage
                    // Access Framework.
                    boolean bl2 = fragment2.filePath.startsWith(Environment.getExternalStorageDirectory().getAbsolutePath());
                    if (!bl2) {
                        // API 26 to 29 map the video's media URI to a document URI, while older
                        // versions resolve a DocumentFile from the passed URI and the file path. A
                        // null URI at either step leaves the rename failed.
                        if (sdkVersion >= 26) {
                            Uri mediaUri = app.util.AppUtils.getVideoUri(fragment2.videoId);
                            uri2 = MediaStore.getDocumentUri(fragment2.activity, mediaUri);
                            arbitraryFolder = uri2 != null;
                        } else {
                            androidx.documentfile.provider.DocumentFile kotlinPair = null;
                            if (uri2 != null) {
                                kotlinPair = s4_2.o(fragment2.activity, uri2, fragment2.filePath);
                            }
                            if (kotlinPair == null) {
                                uri2 = null;
                            } else {
                                uri2 = kotlinPair.getUri();
                            }
                            arbitraryFolder = uri2 != null;
                        }
                        if (arbitraryFolder) {
                            try {
                                ContentResolver resolver = fragment2.activity.getContentResolver();
                                // A null result and a thrown exception both count as failure, and
                                // the exception is reported.
                                Uri renamedUri = DocumentsContract.renameDocument(resolver, uri2, fragment2.newFileName);
                                arbitraryFolder = renamedUri != null;
                            } catch (Exception exception) {
                                arbitraryFolder = false;
                                report.ErrorReporter.getInstance().report(exception);
                            }
                        } else {
                            arbitraryFolder = false;
                        }
                        bl = arbitraryFolder;
                    } else {
                        String fileName = fragment2.filePath;
                        String newName = fragment2.newFileName;
                        File oldFile = new File(fileName);
                        // The new file stays in the old file's parent folder, and renameTo reports
                        // failure by returning false rather than throwing.
                        File newFile = new File(oldFile.getParent(), newName);
                        boolean result = oldFile.renameTo(newFile);
                        bl = result;
                    }
                }
                // On success a timeout runnable is scheduled 5000 ms later on the main looper, and
                // both the new and old paths are scanned as video so the media store sees the
                // renamed file and the vanished old path. On failure the dialog is dismissed with
                // true.
                if (bl) {
                    fragment2.handler = new Handler(Looper.getMainLooper());
                    fragment2.handler.postDelayed(fragment2.timeoutRunnable, 5000);
                    Context activityContext = fragment2.activity;
                    String path2 = fragment2.newFilePath;
                    String path1 = fragment2.filePath;
                    String[] paths = new String[]{path2, path1};
                    String[] mimeTypes = new String[]{"video/*"};
                    ScanCompletionHandler handler = new ScanCompletionHandler(1, fragment2);
                    MediaScannerConnection.scanFile(activityContext, paths, mimeTypes, handler);
                    break;
                }
                fragment2.dismissDialog(true);
                break;
            }
            case 2: {
                PlaylistFragment playlistFragment = (PlaylistFragment) obj3;
                LinkedHashMap selectedFolders = (LinkedHashMap) obj2;
                ArrayList folders = PlaylistFragment.folderList;
                ArrayList mediaItems = new ArrayList();
                // Each selected folder is queried separately. A paused fragment makes run return
                // before the next folder, and then no delete request is made.
                for (FolderItem folder : (Collection<FolderItem>) selectedFolders.values()) {
                    if (playlistFragment.paused) {
                        return;
                    }
                    Context folderContext = playlistFragment.activity;
                    String folderPath = folder.path;
                    ArrayList folderItems = new ArrayList();
                    Uri contentUri = app.util.AppUtils.getVideoUri();
                    String[] projection = {"_id", "_data"};
                    // Single quotes are doubled because the path is pasted into a SQL string
                    // literal. The LIKE pattern, built from the escaped path, the separator and a
                    // trailing %', also matches files in subfolders.
                    String escapedPath = folderPath.replace("'", "''");
                    StringBuilder builder = new StringBuilder("_data LIKE '").append(escapedPath);
                    String separator = File.separator;
                    String selection = text.StringUtils.appendToString(builder, separator, "%'");
                    Cursor cursor = folderContext.getContentResolver().query(contentUri, projection, selection, null, null);
                    if (cursor != null) {
                        if (cursor.moveToFirst()) {
                            int dataIndex = cursor.getColumnIndex("_data");
                            int idIndex = cursor.getColumnIndex("_id");
                            HiddenPlaylistStore store = HiddenPlaylistStore.getInstance(playlistFragment.activity);
                            do {
                                // Pausing here only stops reading this folder's rows; the cursor
                                // is still closed and the items gathered so far are kept.
                                if (playlistFragment.paused) {
                                    break;
                                }
                                String data = cursor.getString(dataIndex);
                                // The parent is the text before the last separator. So
                                // /sdcard/Movies/Trip/a.mp4 matches the LIKE pattern for
                                // /sdcard/Movies, but its parent /sdcard/Movies/Trip fails the
                                // equality test and the file is skipped.
                                String parent = data.substring(0, data.lastIndexOf(separator));
                                long id = cursor.getLong(idIndex);
                                // Only files directly inside the folder that are not hidden.
                                if (parent.equals(folderPath) && !store.isHidden(id)) {
                                    // Only the id of these items is read afterwards.
                                    folderItems.add(new MediaItem2(id, " ", 0L, 0L, 0L));
                                }
                            } while (cursor.moveToNext());
                        }
                        cursor.close();
                    }
                    mediaItems.addAll(folderItems);
                }
                // Every collected id becomes a content URI in one system delete request. The user
                // confirms in the system dialog, and the outcome returns through the fragment's
                // deleteLauncher.
                ArrayList<Uri> uris = new ArrayList<>();
                Iterator itemIteration = mediaItems.iterator();
                Context context;
                PendingIntent pendingIntent;
                IntentSender intentSender;
                androidx.activity.result.IntentSenderRequest request;
                while (itemIteration.hasNext()) {
                    MediaItem2 item = (MediaItem2) itemIteration.next();
                    if (playlistFragment.paused) return;
                    Uri uri = app.util.AppUtils.getVideoUri();
                    long itemId = item.id;
                    Uri itemUri = ContentUris.withAppendedId(uri, itemId);
                    uris.add(itemUri);
                }
                context = playlistFragment.activity;
                ContentResolver resolver = context.getContentResolver();
                pendingIntent = MediaStore.createDeleteRequest(resolver, uris);
                kotlin.jvm.internal.Intrinsics.checkNotNull(pendingIntent, "pendingIntent");
                intentSender = pendingIntent.getIntentSender();
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(intentSender, "pendingIntent.intentSender");
                request = new androidx.activity.result.IntentSenderRequest(intentSender, null, 0, 0);
                playlistFragment.deleteLauncher.launch(request);
                break;
            }
            case 3: {
                MiniControllerFragment fragment4 = (MiniControllerFragment) obj3;
                Bitmap originalBitmap3 = (Bitmap) obj2;
                // A null bitmap means no cover: the video icon resource is shown instead, tinted
                // with the user's background item color.
                if (originalBitmap3 != null) {
                    ImageView coverImage1 = fragment4.coverImage;
                    coverImage1.setImageBitmap(originalBitmap3);
                    break;
                }
                ImageView coverImage = fragment4.coverImage;
                coverImage.setImageResource(R.drawable.ic_image_video);
                ImageView imageView3 = fragment4.coverImage;
                Context ctx3 = fragment4.activity;
                int color3 = AppPreferences.getInstance(ctx3).getBackgroundItemColor();
                imageView3.setColorFilter(color3);
                break;
            }
            case 4: {
                SubtitleDialogFragment fragment5 = (SubtitleDialogFragment) obj3;
                ArrayList subs = (ArrayList) obj2;
                // The shown subtitles are replaced by the payload list. The title then gets the
                // count appended, so three subtitles add "  (3)".
                ArrayList subs2 = fragment5.subtitles;
                subs2.clear();
                subs2.addAll(subs);
                fragment5.adapter.notifyDataSetChanged();
                String Sl = fragment5.getString(R.string.subtitles);
                String sl = "  (" + subs2.size() + ")";
                fragment5.titleView.setText(Sl + sl);
                // With no subtitles the no-file icon is shown if the bottom sheet contains it; the
                // progress bar is hidden in every case.
                if (subs2.size() == 0) {
                    View il = fragment5.bottomSheet.findViewById(R.id.icon_no_file);
                    if (il != null) {
                        il.setVisibility(View.VISIBLE);
                    }
                }
                fragment5.progressBar.setVisibility(View.GONE);
                break;
            }
            // Reached for every type other than 0 to 4: reads the embedded picture of the media at
            // the URI and decodes it if present.
            default: {
                view2 = (ContentVideoView) obj3;
                Uri uri = (Uri) obj2;
                boolean bl = ContentVideoView.buttonPlay;
                Bitmap bitmap2 = null;
                MediaMetadataRetriever retriever2 = new MediaMetadataRetriever();
                try {
                    Context context = view2.context;
                    retriever2.setDataSource(context, uri);
                    byte[] art = retriever2.getEmbeddedPicture();
                    if (art != null) {
                        bitmap2 = BitmapFactory.decodeByteArray(art, 0, art.length);
                    } else {
                        bitmap2 = null;
                    }
                    int sdkVersion = Build.VERSION.SDK_INT;
                    // close is called from API 29 and release on every version. If anything in the
                    // try block throws, the exception is reported and release is tried again, with
                    // any failure of that retry ignored.
                    if (sdkVersion >= 29) {
                        retriever2.close();
                    }
                    retriever2.release();
                } catch (Exception exception) {
                    report.ErrorReporter.getInstance().report(exception);
                    try {
                        retriever2.release();
                    } catch (Exception releaseException) {
                    }
                }
                int i = 13;
                // Without decoded art, a 400 by 400 ARGB_8888 bitmap is filled with the icon
                // color. The placeholder drawable, tinted with the background item color, is then
                // drawn over its full area. If that drawable cannot be loaded, the bitmap stays
                // null.
                if (bitmap2 == null) {
                    Object obj = androidx.core.content.ContextCompat.lock;
                    Context context = view2.context;
                    int id = R.drawable.ic_no_image_song;
                    Drawable drawable1 = androidx.core.content.ContextCompat.getDrawable(context, id);
                    if (drawable1 != null) {
                        Context activity = view2.context;
                        int count = AppPreferences.getInstance(activity).getBackgroundItemColor();
                        drawable1.setColorFilter(app.util.AppUtils.createColorFilter(count));

                        int width = 400;
                        int height = 400;
                        Bitmap.Config config = Bitmap.Config.ARGB_8888;
                        bitmap2 = Bitmap.createBitmap(width, height, config);

                        Context activity2 = view2.context;
                        count = AppPreferences.getInstance(activity2).getIconColor();
                        bitmap2.eraseColor(count);

                        Canvas canvas = new Canvas(bitmap2);
                        int right = canvas.getWidth();
                        int bottom = canvas.getHeight();
                        drawable1.setBounds(0, 0, right, bottom);
                        drawable1.draw(canvas);
                    } else {
                        bitmap2 = null;
                    }
                }
                ContentVideoView contentView = view2;
                Bitmap originalBitmap = bitmap2;
                // The blurred copy and the original both go to ImageUpdateTask, which is posted to
                // the view's handler so the views change on that handler's thread. With no handler
                // the result is dropped.
                Bitmap blurResult = BitmapUtils.blur(bitmap2);
                Handler handler = contentView.handler;
                if (handler == null) {
                    return;
                }
                Handler activityHandler = contentView.handler;
                ImageUpdateTask task = new ImageUpdateTask(contentView, blurResult, originalBitmap, i);
                activityHandler.post(task);
                break;
            }
        }
    }
}
