/*
 * Bundles many unrelated callbacks into one class, picking behaviour by the kind code set at
 * construction and keeping two collaborators in object and secondary, whose types depend on that
 * kind. The variants cover a cross-process file lock, a persisted installation record kept as
 * JSON, an AES decryptor keyed from the package name, a subtitle download over HTTP, confirm
 * dialogs for deleting media and playlists, volume and inset callbacks, and listener plumbing.
 * Each method casts object and secondary to the types its own variant stores, so an instance must
 * be built with the matching constructor and used only through that variant's methods.
 */
package app.measurement;

import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Rect;
import android.media.AudioManager;
import android.media.MediaScannerConnection;
import android.os.Build;
import android.os.Bundle;
import android.os.storage.StorageManager;
import android.os.storage.StorageVolume;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.cytatia.videoplayer.R;
import com.cytatia.videoplayer.activity.ActivityDefault;
import com.cytatia.videoplayer.activity.ActivityRecently;
import com.cytatia.videoplayer.activity.ActivitySearch;
import com.cytatia.videoplayer.activity.ActivitySearchSong;
import com.cytatia.videoplayer.activity.PrivateFolderActivity;

import app.core.ScanCompletionHandler;
import app.core.SubtitleDownloader;
import app.dialog.DeleteFragment;
import app.dialog.PlaylistFragment;
import app.dialog.PlaylistsFragment;
import app.dialog.VideoListFragment;
import app.model.MediaItem;
import app.ui.ConfirmCallback;
import app.ui.DefaultDialog;
import app.ui.list.LanguageCatalog;
import app.ui.list.SubtitleFile;
import app.ui2.ProgressCallback;
import app.util.AppUtils;
import app.measurement.g5_2;
import app.measurement.n2_2;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.io.UnsupportedEncodingException;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.nio.channels.OverlappingFileLockException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicInteger;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each interface method serves only the variants that store suitable collaborators; m, onPositive
 * and onNegative also branch on kind to choose among several variants.
 */
public final class TaskHandler implements n2_2, androidx.core.view.OnApplyWindowInsetsListener, j8.s0_2, g7.a_2, g7.f_2, okhttp3.Callback, ConfirmCallback, ProgressCallback {

    /**
     * Variant selector; the switch statements read it, while the other methods rely on the caller
     * having built the right kind.
     */
    public final int kind;
    /**
     * Primary collaborator, for example two AtomicIntegers for kind 15, a Rect for most kinds made
     * by the int constructor, the Context for the Context constructor, or the FileChannel for the
     * lock.
     */
    public Object object;
    /**
     * Second collaborator, for example the SecretKeySpec for kind 19, the FileLock for kind 17,
     * the SubtitleDownloader for the HTTP callbacks, or the owning activity or fragment for the
     * dialog kinds.
     */
    public Object secondary;

    /**
     * Kind 15 gets two counters, kind 16 leaves both fields null, and every other kind gets two
     * empty Rects.
     */
    public TaskHandler(int kind) {
        this.kind = kind;
        if (kind != 15) {
            if (kind != 16) {
                this.object = new Rect();
                this.secondary = new Rect();
                return;
            }
            return;
        }
        this.object = new AtomicInteger();
        this.secondary = new AtomicInteger();
    }

    /**
     * Opens or creates generatefid.lock in the app's files directory and blocks until it holds an
     * exclusive lock, so only one process at a time passes this point. The result is a kind-17
     * handler holding the channel and lock; call releaseLock to free them.
     */
    public static TaskHandler acquireFileLock(Context context) {
        FileChannel fileChannel = null;
        FileLock fileLock = null;
        try {
            fileChannel = new RandomAccessFile(new File(context.getFilesDir(), "generatefid.lock"), "rw").getChannel();
            fileLock = fileChannel.lock();
            return new TaskHandler(fileChannel, fileLock, 17, 0);
        } catch (IOException | Error | OverlappingFileLockException e) {
            Log.e("CrossProcessLock", "encountered error while creating and acquiring the lock, ignoring", e);
            if (fileLock != null) {
                try {
                    fileLock.release();
                } catch (IOException ignored) {
                }
            }
            if (fileChannel != null) {
                try {
                    fileChannel.close();
                } catch (IOException ignored) {
                }
            }
            return null;
        }
    }

    @Override
    public Object j(g7.g_2 task) throws Exception {
        // Runs the Callable held in object; the task argument is not used.
        return ((Callable) this.object).call();
    }

    /**
     * Only kind 19 derives an AES key; every other kind just keeps the context and leaves
     * secondary null.
     */
    public TaskHandler(Context context, int kind) {
        this.kind = kind;
        if (kind != 19) {
            this.object = context;
            this.secondary = null;
        } else {
            this.object = context;
            SecretKeySpec secretKeySpec = null;
            StringBuilder sb = new StringBuilder();
            sb.append(context.getPackageName());
            String saltStart = "VMT";
            sb.append(saltStart);
            String saltEnd = "056";
            sb.append(saltEnd);
            // AES key: first 16 bytes of the SHA-1 of package name plus fixed suffix
            try {
                // SHA-1 yields 20 bytes, so keeping 16 gives a 128-bit AES key.
                byte[] digest = MessageDigest.getInstance("SHA-1").digest(sb.toString().getBytes("UTF-8"));
                byte[] keyBytes = Arrays.copyOf(digest, 16);
                secretKeySpec = new SecretKeySpec(keyBytes, "AES");
            } catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
                report.ErrorReporter.getInstance().report(e);
            }
            this.secondary = secretKeySpec;
        }
    }

    /**
     * Stores the arguments in order; the fourth parameter only tells this overload apart from the
     * three-argument one, which swaps them.
     */
    public TaskHandler(Object first, Object second, int kind, int unused) {
        this.kind = kind;
        this.object = first;
        this.secondary = second;
    }

    /**
     * The first argument goes to secondary and the second to object, the reverse of the
     * four-argument constructor.
     */
    public TaskHandler(Object first, Object second, int kind) {
        this.kind = kind;
        this.object = second;
        this.secondary = first;
    }

    /**
     * object stays null here.
     */
    public TaskHandler(int kind, Object value) {
        this.kind = kind;
        this.secondary = value;
    }

    public TaskHandler(int kind, int unused) {
        this.kind = kind;
    }

    /**
     * The getClass calls reject a null argument with a NullPointerException before either field is
     * set.
     */
    public TaskHandler(p7.d_2 first, p7.d_2 second) {
        this.kind = 3;
        boolean valid = false;
        first.getClass();
        second.getClass();
        if (0.0f <= 0.0f) {
            valid = true;
        }
        if (valid) {
            this.object = first;
            this.secondary = second;
            return;
        }
        throw new IllegalArgumentException();
    }

    @Override
    public g7.o_2 m(Object obj) {
        // Kind 12 handles the settings loaded at startup. Any other kind treats obj as a Boolean
        // and returns the task that e.K yields for a kind-8 b6.b0_2 built from this handler and
        // that flag.
        switch (this.kind) {
            case 12:
                n9.a_2 settings = (n9.a_2) obj;
                // Null settings skip sending cached reports, but the method still returns
                // gc.d_2.k(null), just as the success path does.
                if (settings == null) {
                    Log.w("FirebaseCrashlytics", "Received null app settings at app startup. Cannot send cached reports", null);
                    return gc.d_2.k(null);
                }
                b6.b0_2 holder = (b6.b0_2) this.secondary;
                h9.n_2.b((h9.n_2) ((TaskHandler) holder.c).secondary);
                ((h9.n_2) ((TaskHandler) holder.c).secondary).m.y(null, (Executor) this.object);
                ((h9.n_2) ((TaskHandler) holder.c).secondary).q.c(null);
                return gc.d_2.k(null);
            default:
                Boolean bool = (Boolean) obj;
                return ((h9.n_2) this.secondary).e.K(new b6.b0_2(this, bool, 8, 0));
        }
    }

    /**
     * Logs the event only when verbose logging is enabled for the crash log tag. It then passes
     * the params and event name to object's listener when params._o equals clx, and to secondary's
     * otherwise.
     */
    public void onAnalyticsEvent(int id, Bundle bundle) {
        String format = String.format(Locale.US, "Analytics listener received message. ID: %d, Extras: %s", new Object[]{Integer.valueOf(id), bundle});
        if (Log.isLoggable("FirebaseCrashlytics", 2)) {
            Log.v("FirebaseCrashlytics", format, null);
        }
        String string = bundle.getString("name");
        // Events without a name are dropped; a missing params bundle becomes an empty one, so the
        // origin check still runs and picks secondary.
        if (string != null) {
            Bundle params = bundle.getBundle("params");
            if (params == null) {
                params = new Bundle();
            }
            f9.b_2 listener = "clx".equals(params.getString("_o")) ? (f9.b_2) this.object : (f9.b_2) this.secondary;
            // A null listener for the chosen origin drops the event.
            if (listener != null) {
                listener.a(params, string);
            }
        }
    }

    @Override
    public void onFailure(okhttp3.Call call, java.io.IOException e) {
        // A failed request reports progress -1 to the downloader.
        SubtitleDownloader.postProgress((SubtitleDownloader) this.secondary, -1L);
    }

    @Override
    public Object a() {
        // Maps each name in list to the registry entry with the largest a among entries carrying
        // that name. For example, entries for x with a of 2 and 5 keep the one with 5. A missing
        // entry compares as -1, so an entry whose a is -1 or less is never stored.
        j8.t0_2 registry = (j8.t0_2) this.object;
        List list = (List) this.secondary;
        registry.getClass();
        HashMap hashMap = new HashMap();
        for (j8.q0_2 entry : (Collection<j8.q0_2>) registry.d.values()) {
            String str = entry.c.a;
            if (list.contains(str)) {
                j8.q0_2 latest = (j8.q0_2) hashMap.get(str);
                if ((latest == null ? -1 : latest.a) < entry.a) {
                    hashMap.put(str, entry);
                }
            }
        }
        return hashMap;
    }

    @Override
    public void onResponse(okhttp3.Call call, okhttp3.Response response) {
        // Takes the link field from the JSON body; a missing body, empty text, a parse error or no
        // link key all leave the URL null, and a parse error is also reported.
        String str;
        SubtitleDownloader subtitleDownloader = (SubtitleDownloader) this.secondary;
        subtitleDownloader.getClass();
        if (response.body() != null) {
            str = null;
            try {
                String string = response.body().string();
                if (!TextUtils.isEmpty(string)) {
                    JSONObject jSONObject = new JSONObject(string);
                    if (jSONObject.has("link")) {
                        str = jSONObject.getString("link");
                    }
                }
            } catch (Exception e) {
                report.ErrorReporter.getInstance().report(e);
            }
        } else {
            str = null;
        }
        // Prefixes the file name with the catalog's language name in parentheses when the code is
        // known, with no space, e.g. (English)name. An empty or unknown code adds no prefix.
        String str2 = ((SubtitleFile) this.object).languageCode;
        String str3 = "";
        String concat = !TextUtils.isEmpty(str2) && LanguageCatalog.getLanguages().containsKey(str2) ? "(" + LanguageCatalog.getLanguages().get(str2) + ")" : null;
        if (concat != null) {
            str3 = concat;
        }
        String title = text.StringUtils.newBuilder(str3).append(((SubtitleFile) this.object).fileName).toString();
        File file = null;
        try {
            // Download errors are reported and treated like getting no file.
            file = SubtitleDownloader.downloadSubtitle(subtitleDownloader, str, title);
        } catch (Exception e2) {
            report.ErrorReporter.getInstance().report(e2);
        }
        // A saved file is passed to the media scanner with a ScanCompletionHandler bound to this
        // handler; otherwise progress -1 signals failure.
        if (file != null) {
            MediaScannerConnection.scanFile(((SubtitleDownloader) this.secondary).context, new String[]{file.getAbsolutePath()}, null, new ScanCompletionHandler(0, this));
        } else {
            SubtitleDownloader.postProgress((SubtitleDownloader) this.secondary, -1L);
        }
    }

    @Override
    public void onProgressChanged(int value) {
    }

    @Override
    public void onMinChanged(int value) {
    }

    @Override
    public void onMaxChanged(int value) {
        // Only the max callback acts: it sets STREAM_MUSIC (3) to the value with
        // FLAG_REMOVE_SOUND_AND_VIBRATE (8), and does nothing when no AudioManager is stored.
        AudioManager audioManager = (AudioManager) this.object;
        if (audioManager != null) {
            audioManager.setStreamVolume(3, value, 8);
        }
    }

    @Override
    public androidx.core.view.WindowInsetsCompat onApplyWindowInsets(View view, androidx.core.view.WindowInsetsCompat insets) {
        // Delegates to the stored v7.n_2, passing a new k1.b_2 built from the stored one on each
        // call.
        return ((v7.n_2) this.object).i(view, insets, new k1.b_2((k1.b_2) this.secondary));
    }

    /**
     * Forwards the code, error and data to the g5_2 in secondary with true as the first argument;
     * the string and the map are dropped.
     */
    @Override
    public void g(String str, int code, Throwable error, byte[] data, Map map) {
        ((g5_2) this.secondary).y(true, code, error, data);
    }

    @Override
    public void onPositive(DefaultDialog defaultDialog) {
        // Every kind cancels the dialog; kind 26 also broadcasts action_result_delete through the
        // fragment's activity and then closes the fragment's own dialog.
        switch (this.kind) {
            case 21:
                defaultDialog.cancel();
                return;
            case 22:
                defaultDialog.cancel();
                return;
            case 23:
                defaultDialog.cancel();
                return;
            case 24:
                defaultDialog.cancel();
                return;
            case 26:
                defaultDialog.cancel();
                DeleteFragment fragment = (DeleteFragment) this.secondary;
                int ignored = DeleteFragment.resultIntent;
                AppUtils.sendAction(fragment.activity, "action_result_delete");
                fragment.dialog.cancel();
                return;
            case 27:
                defaultDialog.cancel();
                return;
            case 28:
                defaultDialog.cancel();
                return;
            default:
                defaultDialog.cancel();
                return;
        }
    }

    @Override
    public void onNegative(DefaultDialog dialog) {
        // Kinds 21 to 24 and the default kind open the delete dialog for the selected map, using
        // the owning screen's fragment manager.
        Intent intent = null;
        switch (this.kind) {
            case 21:
                DeleteFragment.showDialogForMap(((ActivityRecently) this.secondary).getSupportFragmentManager(), (LinkedHashMap) this.object);
                dialog.cancel();
                return;
            case 22:
                DeleteFragment.showDialogForMap(((ActivitySearch) this.secondary).getSupportFragmentManager(), (LinkedHashMap) this.object);
                dialog.cancel();
                return;
            case 23:
                DeleteFragment.showDialogForMap(((ActivitySearchSong) this.secondary).getSupportFragmentManager(), (LinkedHashMap) this.object);
                dialog.cancel();
                return;
            case 24:
                DeleteFragment.showDialogForMap(((PrivateFolderActivity) this.secondary).getSupportFragmentManager(), (LinkedHashMap) this.object);
                dialog.cancel();
                return;
            case 26: {
                DeleteFragment fragment = (DeleteFragment) this.secondary;
                Context context = fragment.activity;
                String str = (String) this.object;
                // Below API 24 and from API 29 on, a plain tree-picker intent is used. On 24 to 28
                // the volume holding path str supplies its own tree intent, and intent stays null
                // when the path, storage service or volume is missing; for example, API 26 with a
                // null str ends in the error toast.
                int sdk = Build.VERSION.SDK_INT;
                if (sdk < 24 || sdk >= 29) {
                    intent = new Intent("android.intent.action.OPEN_DOCUMENT_TREE");
                } else {
                    if (str != null) {
                        StorageVolume storageVolume = null;
                        StorageManager storageManager = (StorageManager) context.getSystemService("storage");
                        if (storageManager != null) {
                            storageVolume = storageManager.getStorageVolume(new File(str));
                        }
                        if (storageVolume != null) {
                            intent = compat.VolumeIntents.openTreeIntent(storageVolume);
                        }
                    }
                }
                // A null intent and a failed launch both show the error-plus-permissions toast,
                // and the dialog is still cancelled.
                try {
                    if (intent != null) {
                        fragment.permissionLauncher.launch(intent);
                    } else {
                        Toast.makeText(context, fragment.getString(R.string.error) + " " + fragment.getString(R.string.permissions), 1).show();
                    }
                } catch (Exception e) {
                    Toast.makeText(context, fragment.getString(R.string.error) + " " + fragment.getString(R.string.permissions), 1).show();
                }
                dialog.cancel();
                return;
            }
            case 27: {
                androidx.fragment.app.FragmentManager fragmentManager = ((PlaylistFragment) this.secondary).activity.getSupportFragmentManager();
                LinkedHashMap linkedHashMap = (LinkedHashMap) this.object;
                int ignored = DeleteFragment.resultIntent;
                // Kind 27: a null or empty selection skips the delete dialog, but the confirm
                // dialog still closes.
                if (linkedHashMap != null && linkedHashMap.size() != 0) {
                    DeleteFragment.showDialog(fragmentManager, null, new ArrayList(linkedHashMap.values()), 1);
                }
                dialog.cancel();
                return;
            }
            case 28: {
                PlaylistsFragment fragment = (PlaylistsFragment) this.secondary;
                LinkedHashMap linkedHashMap = (LinkedHashMap) this.object;
                ArrayList ignored = PlaylistsFragment.items;
                fragment.getClass();
                if (linkedHashMap != null && linkedHashMap.size() != 0) {
                    ActivityDefault activity = fragment.activity;
                    MeasurementDatabase databaseAdapter = new MeasurementDatabase(activity);
                    for (MediaItem item : (Collection<MediaItem>) linkedHashMap.values()) {
                        long id = item.id;
                        // Playlists with an id below 10 are left untouched by this loop.
                        if (id >= 10L) {
                            // Holding the helper's monitor keeps each row delete and its table
                            // drop together; the playlist's own table is dropped only when a row
                            // was actually removed.
                            synchronized (databaseAdapter) {
                                SQLiteDatabase writableDatabase = databaseAdapter.getWritableDatabase();
                                if (writableDatabase.delete("table_playlist", "id_table =?", new String[]{"" + id}) > 0) {
                                    writableDatabase.execSQL("DROP TABLE IF EXISTS " + MeasurementDatabase.tableName(id));
                                }
                            }
                        }
                    }
                    // The UI refresh runs only when the selection was non-empty, even if every id
                    // was skipped.
                    fragment.adapter.clearSelection();
                    fragment.activity.refreshNavigation();
                    fragment.reloadList(false);
                }
                dialog.cancel();
                return;
            }
            default:
                DeleteFragment.showDialogForMap(((VideoListFragment) this.secondary).activity.getSupportFragmentManager(), (LinkedHashMap) this.object);
                dialog.cancel();
                return;
        }
    }

    /**
     * Creates an empty file named by object in the directory held by secondary.H; an existing file
     * is left as it is, and I/O errors are only logged.
     */
    public void createMarkerFile() {
        try {
            l9.b_2 fileStore = (l9.b_2) this.secondary;
            String str = (String) this.object;
            fileStore.getClass();
            new File((File) fileStore.H, str).createNewFile();
        } catch (IOException e) {
            Log.e("FirebaseCrashlytics", "Error creating marker: " + ((String) this.object), e);
        }
    }

    /**
     * Base64-decodes the input and decrypts it with the kind-19 key, where mode 2 is DECRYPT_MODE.
     * Any failure, including a null key, bad Base64 or bad padding, is reported and returns null;
     * the plaintext bytes are read with the platform's default charset.
     */
    public String decrypt(String str) {
        String result = null;
        try {
            Cipher instance = Cipher.getInstance("AES/ECB/PKCS5PADDING");
            instance.init(2, (SecretKeySpec) this.secondary);
            return new String(instance.doFinal(Base64.decode(str, 0)));
        } catch (Exception e) {
            report.ErrorReporter.getInstance().report(e);
            return result;
        }
    }

    /**
     * Builds the path PersistedInstallation.<d()>.json on first use and caches it in object, so
     * later calls skip the lock.
     */
    public File getInstallationFile() {
        if (((File) this.object) == null) {
            synchronized (this) {
                if (((File) this.object) == null) {
                    app.platform.AppHandle installations = (app.platform.AppHandle) this.secondary;
                    installations.checkNotDeleted();
                    File filesDir = installations.context.getFilesDir();
                    this.object = new File(filesDir, "PersistedInstallation." + ((app.platform.AppHandle) this.secondary).d() + ".json");
                }
            }
        }
        return (File) this.object;
    }

    /**
     * Status is stored as its ordinal, so readInstallation depends on the RegistrationStatus order
     * staying the same.
     */
    public void writeInstallation(app.installations.storage.InstallationEntry entry) {
        try {
            JSONObject jSONObject = new JSONObject();
            jSONObject.put("Fid", entry.installationId);
            jSONObject.put("Status", entry.status.ordinal());
            jSONObject.put("AuthToken", entry.authToken);
            jSONObject.put("RefreshToken", entry.refreshToken);
            jSONObject.put("TokenCreationEpochInSecs", entry.tokenCreationTime);
            jSONObject.put("ExpiresInSecs", entry.expiresIn);
            jSONObject.put("FisError", entry.fisError);

            // Writes to a temp file in the same directory and renames it over the real file, so a
            // reader does not see a half-written record. JSON and I/O failures are swallowed,
            // leaving the old file in place.
            app.platform.AppHandle installations = (app.platform.AppHandle) this.secondary;
            installations.checkNotDeleted();
            File createTempFile = File.createTempFile("PersistedInstallation", "tmp", installations.context.getFilesDir());
            FileOutputStream fileOutputStream = new FileOutputStream(createTempFile);
            fileOutputStream.write(jSONObject.toString().getBytes("UTF-8"));
            fileOutputStream.close();
            if (!createTempFile.renameTo(getInstallationFile())) {
                throw new IOException("unable to rename the tmpfile to PersistedInstallation");
            }
        } catch (JSONException | IOException ignored) {
        }
    }

    public void unregisterListener() {
        // Removes the listener from e while synchronized on registrar.f.
        m8.e_2 registrar = (m8.e_2) this.object;
        p8.f_2 listener = (p8.f_2) this.secondary;
        synchronized (registrar.f) {
            registrar.e.remove(listener);
        }
    }

    /**
     * Reads the whole file in 16 KB chunks and parses it. A missing file, read error or bad JSON
     * gives an empty object, so each field falls back to its default: null strings, zero times and
     * status ordinal 0.
     */
    public app.installations.storage.InstallationEntry readInstallation() {
        JSONObject jSONObject;
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        byte[] buffer = new byte[16384];
        try {
            FileInputStream fileInputStream = new FileInputStream(getInstallationFile());
            try {
                while (true) {
                    int read = fileInputStream.read(buffer, 0, 16384);
                    if (read < 0) {
                        break;
                    }
                    byteArrayOutputStream.write(buffer, 0, read);
                }
                jSONObject = new JSONObject(byteArrayOutputStream.toString());
                fileInputStream.close();
            } catch (Throwable th) {
                fileInputStream.close();
                throw th;
            }
        } catch (IOException | JSONException ignored) {
            jSONObject = new JSONObject();
        }
        String optString = jSONObject.optString("Fid", null);
        int optInt = jSONObject.optInt("Status", 0);
        String optString2 = jSONObject.optString("AuthToken", null);
        String optString3 = jSONObject.optString("RefreshToken", null);
        long optLong = jSONObject.optLong("TokenCreationEpochInSecs", 0L);
        long optLong2 = jSONObject.optLong("ExpiresInSecs", 0L);
        String optString4 = jSONObject.optString("FisError", null);
        int ignored = app.installations.storage.InstallationEntry.h;
        // The builder gets defaults first, and then the parsed values overwrite them.
        androidx.appcompat.widget.o4_2 builder = new androidx.appcompat.widget.o4_2(12);
        builder.L = 0L;
        builder.l(app.installations.storage.RegistrationStatus.ATTEMPT_MIGRATION);
        builder.K = 0L;
        builder.G = optString;
        // The stored number must be a valid index into RegistrationStatus.values(); a value
        // outside that range throws here.
        builder.l(app.installations.storage.RegistrationStatus.values()[optInt]);
        builder.I = optString2;
        builder.J = optString3;
        builder.L = optLong;
        builder.K = optLong2;
        builder.M = optString4;
        return builder.h();
    }

    /**
     * Releases the lock before closing its channel; an I/O error is logged and otherwise ignored.
     */
    public void releaseLock() {
        try {
            ((FileLock) this.secondary).release();
            ((FileChannel) this.object).close();
        } catch (IOException e) {
            Log.e("CrossProcessLock", "encountered error while releasing, ignoring", e);
        }
    }
}
