/*
 * Holds one of two roles, chosen by constructor, in two loosely typed fields that each member
 * casts for its own role. Built from a video list fragment and a map, it is a confirm callback
 * whose negative choice opens the delete dialog for that map. Built with no arguments, it holds
 * the temp directory and a list of files that clearFiles deletes and then empties. An instance
 * must only be used in the role it was built for.
 */
package app.dialog;

import app.ui.ConfirmCallback;
import app.ui.DefaultDialog;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.logging.Level;

public final class TempFileCache implements ConfirmCallback {
    public final Serializable directory;
    public final Object files;

    public TempFileCache(VideoListFragment2 videoListFragment2, LinkedHashMap linkedHashMap) {
        this.files = videoListFragment2;
        this.directory = linkedHashMap;
    }

    public TempFileCache() {
        // The directory comes from the JVM's java.io.tmpdir property and is created, with its
        // parents, only when it does not exist.
        this.directory = new File(System.getProperty("java.io.tmpdir"));
        File tempDir = (File) this.directory;
        if (!tempDir.exists()) {
            tempDir.mkdirs();
        }
        this.files = new ArrayList();
    }

    public final void clearFiles() {
        List files = (List) this.files;
        for (Object file : files) {
            text.StringUtils.check(file);
            // A failed deletion of an entry is only logged.
            try {
                if (!((File) file).delete()) throw new java.io.IOException("not deleted");
            } catch (Exception e) {
                va.k_2.h.log(Level.WARNING, "could not delete file ", e);
            }
        }
        // The list is emptied even when some deletions failed, so files that could not be deleted
        // are no longer tracked.
        files.clear();
    }

    @Override
    public final void onNegative(DefaultDialog defaultDialog) {
        // The negative choice opens the delete dialog with the map before dismissing.
        DeleteFragment.showDialogForMap(((VideoListFragment2) this.files).activity.getSupportFragmentManager(), (LinkedHashMap) this.directory);
        defaultDialog.cancel();
    }

    @Override
    public final void onPositive(DefaultDialog defaultDialog) {
        // The positive choice only dismisses the dialog.
        defaultDialog.cancel();
    }
}
