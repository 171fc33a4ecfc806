/*
 * Reacts to a finished media scan in one of two ways, chosen by kind. Kind 0 belongs to a subtitle
 * download: it records the scanned file's media id in AppPreferences and reports that id as
 * progress. Any other kind belongs to a rename dialog: it removes the old path's media row and,
 * when the new file was scanned, saves the rename with its new id.
 */
package app.core;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.media.MediaScannerConnection;
import android.net.Uri;

import app.dialog.EditNameDialogFragment;
import app.measurement.TaskHandler;
import text.StringUtils;
import app.util.AppUtils;

public final class ScanCompletionHandler implements MediaScannerConnection.OnScanCompletedListener {
    public final int kind;
    public final Object target;

    public ScanCompletionHandler(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onScanCompleted(String path, Uri uri) {
        switch (kind) {
            case 0:
                TaskHandler handler = (TaskHandler) target;
                // getClass() throws at once if the handler is null, and the casts below throw
                // ClassCastException unless its secondary field is a SubtitleDownloader.
                handler.getClass();
                // A failed scan gives a null uri and counts as a failed download. The id is stored under "subtitle_" plus the
                // timestamp, so timestamp 1700 gives the key "subtitle_1700".
                if (uri == null) {
                    SubtitleDownloader.postProgress((SubtitleDownloader) handler.secondary, -1L);
                    break;
                }
                // parseId reads the trailing number of the content uri, so a uri ending in /42
                // gives 42; that value is both stored and posted.
                long id = ContentUris.parseId(uri);
                AppPreferences preferences = AppPreferences.getInstance(((SubtitleDownloader) handler.secondary).context);
                String key = StringUtils.concat(new StringBuilder(), ((SubtitleDownloader) handler.secondary).timestamp, "");
                preferences.edit().putLong("subtitle_" + key, id).apply();
                SubtitleDownloader.postProgress((SubtitleDownloader) handler.secondary, id);
                break;
            default:
                EditNameDialogFragment fragment = (EditNameDialogFragment) target;
                // A dismissed dialog ignores the scan result entirely.
                if (!fragment.dismissed) {
                    String str = fragment.filePath;
                    ContentResolver contentResolver = fragment.activity.getContentResolver();
                    Uri contentUri = AppUtils.getFilesUri();
                    // The row for the old path is deleted even when this scan failed, by exact
                    // match on the _data column.
                    contentResolver.delete(contentUri, "_data =?", new String[]{str});
                    // Only a successful scan of the new path saves the rename; a scan of another
                    // path, or a null uri, ends here without saving.
                    if (fragment.newFilePath.equals(path) && uri != null) {
                        fragment.saveRenamedVideo(fragment.newFileName, ContentUris.parseId(uri));
                        break;
                    }
                    return;
                }
                break;
        }
    }
}
