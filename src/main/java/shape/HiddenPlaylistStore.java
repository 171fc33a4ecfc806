/*
 * Implements many unrelated callbacks in one type, and the type of the target object depends on
 * the constructor. The int kind picks which branch of a switching method runs. Kind 7, built from
 * a Context and exposed as a lazily created shared instance, keeps hidden ids in a private
 * preferences file. The no-argument form, kind 3, holds a one-count latch that handleResult's
 * default branch or onFailure releases. Kind 2 prunes stale versioned files, kind 10 drives a
 * speed dialog, and other kinds drive a media controller's seek bar. Calling a method whose cast
 * does not match the target's actual type throws ClassCastException.
 */
package shape;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.storage.StorageManager;
import android.os.storage.StorageVolume;
import android.widget.Toast;

import androidx.appcompat.widget.SearchView;

import com.google.android.gms.internal.measurement.e1_2;
import com.google.android.gms.internal.measurement.q1_2;
import com.cytatia.videoplayer.R;
import com.cytatia.videoplayer.activity.ActivitySearchSong;

import analytics.EventLogger;
import app.collect.ReadOnlyList;
import compat.VolumeIntents;
import connector.EventConnector;
import connector.EventConnectorImpl;
import app.dialog.EditNameDialogFragment;
import app.dialog.SpeedDialogFragment;
import factory.ValueFactory;
import filter.EventFilters;
import fragment.ActivityHost;
import json.JsonObjectWriter;
import json.SchemaBuilder;
import app.ui2.MediaControllerView;
import app.ui2.ProgressCallback;
import report.ErrorReporter;
import storage.ContextHolder;
import storage.StorageRoot;
import storage.VersionedFiles;
import tasks.CancelListener;
import tasks.FailureListener;
import app.ui.ConfirmCallback;
import app.ui.DefaultDialog;
import app.util.AppUtils;

import java.io.File;
import java.io.IOException;
import java.io.StringWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CountDownLatch;

public final class HiddenPlaylistStore implements ValueFactory, FailureListener, CancelListener, EventLogger, SearchView.OnQueryTextListener, ConfirmCallback, ProgressCallback {
    /**
     * Created on the first getInstance call and reused afterwards, so the Context passed to later
     * calls is ignored.
     */
    public static HiddenPlaylistStore instance;
    public final int kind;
    /**
     * The target's type depends on the role: preferences, a latch, versioned files, an event
     * connector, a schema builder, a dialog or a view.
     */
    public final Object target;

    public HiddenPlaylistStore(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    public HiddenPlaylistStore() {
        this.kind = 3;
        // A count of 1 means one release from handleResult or onFailure is enough to wake any
        // waiter.
        this.target = new CountDownLatch(1);
    }

    public static HiddenPlaylistStore getInstance(Context context) {
        if (instance == null) {
            instance = new HiddenPlaylistStore(context);
        }
        return instance;
    }

    // Logs the app-exception event unless its origin, its name or one of its parameters is blocked.
    @Override
    public final void logEvent(Bundle bundle) {
        EventConnectorImpl connector = (EventConnectorImpl) ((EventConnector) this.target);
        // Fails with a NullPointerException right away when the target is null.
        connector.getClass();
        boolean shouldLog = true;
        // When the "clx" origin is blocked, nothing is logged and the bundle is left untouched.
        if (!EventFilters.blockedOrigins.contains("clx")) {
            if (!EventFilters.blockedEvents.contains("_ae")) {
                ReadOnlyList blockedParams = EventFilters.blockedParams;
                int size = blockedParams.size;
                int index = 0;
                // Scans the blocked parameter names in order and stops at the first one the bundle
                // contains, which suppresses the event.
                while (true) {
                    if (index >= size) {
                        break;
                    } else if (bundle.containsKey((String) blockedParams.get(index))) {
                        shouldLog = false;
                        break;
                    } else {
                        index++;
                    }
                }
            } else {
                shouldLog = false;
            }
            if (shouldLog) {
                // The caller's bundle is changed in place: "_r" is set to 1 before it is passed to
                // the client.
                bundle.putLong("_r", 1);
                e1_2 client = (e1_2) connector.sdk.client;
                client.getClass();
                client.f(new q1_2(client, "clx", "_ae", bundle, true));
            }
        }
    }

    @Override
    public final Object create() {
        // Each call builds a new StorageRoot from the context held by the target.
        return new StorageRoot(((ContextHolder) ((ValueFactory) this.target)).getContext());
    }

    public final void handleResult(Object obj) {
        switch (this.kind) {
            case 2:
                VersionedFiles versionedFiles = (VersionedFiles) this.target;
                // For kind 2, obj is the list of file names to keep. A file missing from it is
                // deleted only if its stored version differs from the current one: with current
                // version 3, a stale file at version 2 is removed, while one at version 3 is kept.
                List<String> list = (List) obj;
                int currentVersion = versionedFiles.versionSource.getVersion();
                ArrayList staleFiles = new ArrayList();
                Iterator files = versionedFiles.listFiles().iterator();
                while (files.hasNext()) {
                    File file = (File) files.next();
                    if (!list.contains(file.getName())) {
                        staleFiles.add(file);
                    }
                }
                // Candidates are gathered in a first pass and deleted in a second.
                Iterator candidates = staleFiles.iterator();
                while (candidates.hasNext()) {
                    File candidate = (File) candidates.next();
                    if (VersionedFiles.readVersion(candidate, true) != currentVersion) {
                        VersionedFiles.deleteFile(candidate);
                    }
                }
                return;
            default:
                ((CountDownLatch) this.target).countDown();
                return;
        }
    }

    @Override
    public final void onFailure(Exception exc) {
        ((CountDownLatch) this.target).countDown();
    }

    @Override
    public final void onQueryTextChange(String query) {
        ActivitySearchSong activitySearchSong = (ActivitySearchSong) this.target;
        int searchMode = ActivitySearchSong.INITIAL_MODE;
        // Runs the song search again for each change of the query text.
        activitySearchSong.searchSongs(query);
    }

    @Override
    public final void onMaxChanged(int progress) {
        // In speed-dialog mode the progress value is turned into a playback speed; otherwise it
        // goes to the seek bar as a move.
        switch (this.kind) {
            case 10:
                SpeedDialogFragment speedDialogFragment = (SpeedDialogFragment) this.target;
                int defaultIndex = SpeedDialogFragment.DEFAULT_INDEX;
                speedDialogFragment.updateSpeedFromProgress(progress);
                return;
            default:
                ((MediaControllerView) this.target).seekBarVideo.setMove(progress);
                return;
        }
    }

    @Override
    public final void onProgressChanged(int progress) {
        // Speed-dialog mode treats this like onMaxChanged; otherwise the pending auto-hide is
        // cancelled so the controller stays visible while the user drags.
        switch (this.kind) {
            case 10:
                SpeedDialogFragment speedDialogFragment = (SpeedDialogFragment) this.target;
                int defaultIndex = SpeedDialogFragment.DEFAULT_INDEX;
                speedDialogFragment.updateSpeedFromProgress(progress);
                return;
            default:
                MediaControllerView mediaControllerView = (MediaControllerView) this.target;
                mediaControllerView.removeCallbacks(mediaControllerView.hideRunnable);
                mediaControllerView.seekBarVideo.setDownTounch(progress);
                return;
        }
    }

    @Override
    public final void onCanceled() {
    }

    @Override
    public final void onMinChanged(int progress) {
        // Outside speed-dialog mode, this posts again the auto-hide that onProgressChanged
        // removed, 5000 ms ahead, and then finishes the touch on the seek bar.
        switch (this.kind) {
            case 10:
                return;
            default:
                MediaControllerView mediaControllerView = (MediaControllerView) this.target;
                mediaControllerView.postDelayed(mediaControllerView.hideRunnable, 5000);
                mediaControllerView.seekBarVideo.setUpTounch(progress);
                return;
        }
    }

    @Override
    public final void onNegative(DefaultDialog defaultDialog) {
        ActivityHost activity = ((EditNameDialogFragment) this.target).activity;
        EditNameDialogFragment editNameDialogFragment = (EditNameDialogFragment) this.target;
        long videoId = editNameDialogFragment.videoId;
        editNameDialogFragment.getClass();
        int sdkInt = Build.VERSION.SDK_INT;
        Intent intent = null;
        // Below API 24 or above 28, a document-tree picker is used, and from API 26 it opens at
        // the video's URI. From API 24 to 28 the request comes from the storage volume that holds
        // the video's file; for example, API 25 takes the volume route and API 30 takes the tree
        // picker with an initial URI.
        if (sdkInt < 24 || sdkInt > 28) {
            Intent treeIntent = new Intent("android.intent.action.OPEN_DOCUMENT_TREE");
            if (sdkInt >= 26) {
                treeIntent.putExtra("android.provider.extra.INITIAL_URI", AppUtils.getVideoUri(videoId));
            }
            intent = treeIntent;
        } else {
            String path = AppUtils.getFilePath(activity, videoId);
            File file = new File(path);
            // "storage" is the system storage service name; when either the service or the volume
            // is missing, intent stays null.
            StorageManager storageManager = (StorageManager) activity.getSystemService("storage");
            StorageVolume storageVolume = storageManager != null ? storageManager.getStorageVolume(file) : null;
            if (storageVolume != null) {
                intent = VolumeIntents.openTreeIntent(storageVolume);
            }
        }
        try {
            editNameDialogFragment.writeLauncher.launch(intent);
        } catch (Exception e) {
            ErrorReporter.getInstance().report(e);
            Toast.makeText(activity, editNameDialogFragment.getString(R.string.error) + " " + editNameDialogFragment.getString(R.string.permissions), 1).show();
        }
        defaultDialog.cancel();
    }

    @Override
    public final void onPositive(DefaultDialog defaultDialog) {
        // The positive choice only closes the dialog.
        defaultDialog.cancel();
    }

    public final String serializeToString(Object obj) {
        StringWriter stringWriter = new StringWriter();
        try {
            writeTo(obj, stringWriter);
        } catch (IOException ignored) {
        }
        return stringWriter.toString();
    }

    public final void writeTo(Object obj, Writer writer) throws IOException {
        SchemaBuilder schemaBuilder = (SchemaBuilder) this.target;
        // The encoders and the null-handling flag all come from the schema builder held as target.
        JsonObjectWriter jsonObjectWriter = new JsonObjectWriter(writer, schemaBuilder.objectEncoders, schemaBuilder.valueEncoders, schemaBuilder.fallbackEncoder, schemaBuilder.ignoreNullValues);
        jsonObjectWriter.encodeValue(obj);
        jsonObjectWriter.ensureActive();
        // Flushing at the end pushes any buffered JSON out to the caller's writer.
        jsonObjectWriter.writer.flush();
    }

    public HiddenPlaylistStore(Context context) {
        this.kind = 7;
        // Mode 0 opens the preferences file as private to the app.
        this.target = context.getSharedPreferences("vmoms.playlits.hide", 0);
    }

    public final void saveHiddenId(long id) {
        SharedPreferences sharedPreferences = (SharedPreferences) this.target;
        // The key is the id's decimal text and the value is the id itself, so id 42 is stored
        // under "42". apply writes in the background.
        sharedPreferences.edit().putLong("" + id, id).apply();
    }

    public final boolean isHidden(long id) {
        // Only the presence of the key is checked; the stored value is not read.
        return ((SharedPreferences) this.target).contains("" + id);
    }

    public final void unhide(long id) {
        SharedPreferences sharedPreferences = (SharedPreferences) this.target;
        // Removing an id that was never hidden changes nothing.
        sharedPreferences.edit().remove("" + id).apply();
    }
}
