/*
 * Runs one of several jobs, chosen by the integer taskId given at construction. Each branch casts
 * the stored target to the type it expects and reads the boolean flag as its option. Most branches
 * read rows from a cursor (the app's own database or the media content resolver) and build a list
 * of model objects. They drop that work if the owning activity is destroyed or the fragment is
 * paused; otherwise they hand the list to the UI thread through a UiUpdateRunnable tagged with a
 * per-branch number. Other branches toggle a player option and fire an event, show the soft
 * keyboard, refresh or register an installation entry, or close a rename dialog.
 */
package app.task;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.ContextWrapper;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.google.android.gms.internal.measurement.q4_2;
import com.google.firebase.installations.FirebaseInstallationsException;
import com.cytatia.videoplayer.R;
import com.cytatia.videoplayer.activity.ActivityPlaylist;
import com.cytatia.videoplayer.activity.PrivateFolderActivity;

import app.measurement.MeasurementDatabase;
import app.measurement.TaskHandler;
import app.core.AppPreferences;
import app.callbacks.UiUpdateRunnable;
import app.player.model.ExoMediaPlayer;
import app.player.model.ListenerEvent;
import app.player.model.PlayerComponentListener;
import app.player.util.PlayerUtil;
import app.dialog.EditNameDialogFragment;
import app.dialog.PlaylistFragment;
import app.dialog.PlaylistsFragment;
import app.dialog.VideoListFragment;
import app.dialog.VideoListFragment2;
import app.installations.InstallationsClient;
import app.installations.TokenTimeUtils;
import app.installations.storage.InstallationEntry;
import app.installations.storage.RegistrationStatus;
import app.platform.AppHandle;
import app.model.FolderItem;
import app.model.MediaItem;
import app.model.MediaItem2;
import app.model.MediaRecord;
import shape.HiddenPlaylistStore;
import androidx.core.content.ContextCompat;
import app.compat.ServiceNames;
import app.compat.SystemServiceCompat;
import app.view.InsetsController;
import viewcompat.ViewCompatTags;
import app.util.AppUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.WeakHashMap;
import java.util.concurrent.TimeUnit;

/**
 * A command object whose three fields are final and set once in the constructor, so it can be
 * built on one thread and run later on another without further setup. The caller must pair each
 * taskId with the matching target type, or the cast in run throws ClassCastException.
 */
public final class DispatchTask implements Runnable
{
    /**
     * The object the chosen branch works on. Its runtime type must match taskId, for example an
     * ActivityPlaylist for 3, a PrivateFolderActivity for 4, or a VideoListFragment2 for any id
     * outside 0 to 8.
     */
    public final Object target;
    /**
     * Meaning depends on the branch: it is the new option value in 0, whether to try the insets
     * controller in 1, whether to refresh the token regardless of expiry in 2, and whether to show
     * the error toast in 5. The list branches pass it on unchanged to UiUpdateRunnable.
     */
    public final boolean flag;
    /**
     * Selects the switch branch in run. Values 0 through 8 have their own cases, and every other
     * value, negative ones included, falls to the default branch.
     */
    public final int taskId;

    /**
     * Stores the arguments without checking them, so a mismatched target type shows up only when
     * run casts it.
     */
    public DispatchTask(int task, Object obj, boolean loadMore)
    {
        taskId = task;
        target = obj;
        flag = loadMore;
    }

    @Override
    public void run()
    {
        // Each case either returns early, when its work is abandoned or already done, or breaks at
        // its end. No case falls through into the next.
        switch (taskId)
        {
            case 0:
            {
                // notify the player listeners when the option changes
                PlayerComponentListener player = (PlayerComponentListener) ((q4_2) target).I;
                int i = PlayerUtil.SDK_INT;
                ExoMediaPlayer mediaPlayer = player.mediaPlayer;
                boolean enabled = mediaPlayer.optionEnabled;
                // The event is sent only on a real change, so repeated posts with the same value
                // produce no duplicate listener calls. For example, optionEnabled false with flag
                // true sets the field to true and sends event 23 carrying 1 and true.
                if (enabled != flag)
                {
                    mediaPlayer.optionEnabled = flag;
                    ListenerEvent event = new ListenerEvent(1, flag);
                    mediaPlayer.listeners.sendEvent(23, event);
                }
                break;
            }
            case 1:
            {
                // show the soft keyboard, through the window insets controller when requested
                int flags;
                View view = (View) target;
                InsetsController windowInsetsController;

                // When flag is false the controller path is skipped entirely, and the
                // InputMethodManager call below is used instead.
                if (flag)
                {
                    WeakHashMap weakHashMap = ViewCompatTags.viewMap;
                    // Below API 30 the controller is built from the hosting activity's window,
                    // which first has to be found from the view's context.
                    if (Build.VERSION.SDK_INT < 30)
                    {
                        Window window = null;
                        Context cr = view.getContext();
                        // Walks the ContextWrapper chain through getBaseContext until an Activity
                        // turns up. A context that is not a wrapper ends the walk with window
                        // still null, and then no controller is built.
                        while (true)
                        {
                            if (cr instanceof ContextWrapper)
                            {
                                if (cr instanceof Activity)
                                {
                                    window = ((Activity) cr).getWindow();
                                    break;
                                }
                                else
                                {
                                    cr = ((ContextWrapper) cr).getBaseContext();
                                }
                            }
                            else
                            {
                                break;
                            }
                        }

                        if (window != null)
                        {
                            windowInsetsController = new InsetsController(window, view);
                        }
                        else windowInsetsController = null;
                    }
                    else
                    {
                        // From API 30 the compatibility helper supplies the view's controller. It
                        // can also yield null, which is handled like the missing window above.
                        windowInsetsController = ViewCompatTags.getController(view);
                    }

                    // Returns right after showIme so the keyboard is not requested a second time
                    // through InputMethodManager. A null controller falls through to that fallback
                    // path.
                    if (windowInsetsController != null)
                    {
                        windowInsetsController.controller.showIme();
                        return;
                    }
                }
                Context cr = view.getContext();
                Object obj = ContextCompat.lock;
                Class<InputMethodManager> cls = InputMethodManager.class;
                int j = Build.VERSION.SDK_INT;
                // The value 1 is InputMethodManager.SHOW_IMPLICIT, passed to showSoftInput below.
                flags = 1;

                InputMethodManager imm;
                // From API 23 the service is fetched by its class. Older levels look up the
                // service name in the static class-to-name map and then ask the context by that
                // name.
                if (j >= 23)
                {
                    imm = (InputMethodManager) SystemServiceCompat.getService(cr, cls);
                }
                else
                {
                    String serviceName = j >= 23 ? SystemServiceCompat.getServiceName(cr, cls) : (String) ServiceNames.NAMES.get(cls);
                    imm = serviceName != null ? (InputMethodManager) cr.getSystemService(serviceName) : null;
                }

                imm.showSoftInput(view, flags);
                break;
            }
            case 2:
            {
                // refresh the installation entry and report the result
                InstallationsClient hub = (InstallationsClient) target;
                boolean userrequest = flag;
                Object obj2 = InstallationsClient.LOCK;
                InstallationEntry entry;
                // Reads the stored entry under the static in-process lock and also under a
                // cross-process file lock. The file lock is released in finally, so a read that
                // throws still frees it, and a null lock is tolerated by reading without it.
                synchronized (InstallationsClient.LOCK)
                {
                    AppHandle app = hub.app;
                    app.checkNotDeleted();
                    TaskHandler fileLock = TaskHandler.acquireFileLock(app.context);
                    try
                    {
                        entry = hub.store.readEntry();
                    }
                    finally
                    {
                        if (fileLock != null)
                        {
                            fileLock.releaseLock();
                        }
                    }
                }

                InstallationEntry updated;
                try
                {
                    // Entries in REGISTER_ERROR or UNREGISTERED state go to registration. Every
                    // other state takes the token refresh path, which the expiry check below can
                    // skip.
                    if (entry.status != RegistrationStatus.REGISTER_ERROR && entry.status != RegistrationStatus.UNREGISTERED)
                    {
                        // When flag is true the expiry check is bypassed and the token is
                        // refreshed unconditionally.
                        if (!userrequest)
                        {
                            boolean expired;
                            // A null or empty token counts as expired, so a refresh is always
                            // attempted for it.
                            if (!TextUtils.isEmpty(entry.authToken))
                            {
                                // Creation time and lifetime are in seconds and are compared with
                                // the current time in seconds plus a safety buffer. Example:
                                // created at 1000 with expiresIn 3600 gives expiry 4600; with a
                                // buffer of 300, the token counts as expired once the current
                                // second passes 4300.
                                long expiry = entry.tokenCreationTime + entry.expiresIn;
                                final long currentSeconds = TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis());
                                expired = expiry < currentSeconds + TokenTimeUtils.BUFFER_SECONDS;
                            }
                            else
                            {
                                expired = true;
                            }
                            // A token that is still valid needs no network call, so the job ends
                            // here without saving anything or notifying anyone.
                            if (!expired)
                            {
                                return;
                            }
                        }
                        updated = hub.refreshToken(entry);
                    }
                    else
                    {
                        updated = hub.registerInstallation(entry);
                    }
                }
                catch (FirebaseInstallationsException e)
                {
                    // A failed refresh or registration leaves the stored entry as it was and only
                    // reports failure.
                    hub.notifyFailure();
                    return;
                }

                // The new entry is saved even when its status is an error state, and the save
                // happens before any listener is told of the outcome.
                hub.saveEntry(updated);
                hub.onEntryChanged(entry, updated);

                // The installation id is cached only for an entry in REGISTERED state.
                if (updated.status == RegistrationStatus.REGISTERED)
                {
                    hub.cacheInstallationId(updated.installationId);
                }

                // An error state, or a state that requires a new id, is reported as failure. Any
                // other status delivers the updated entry through notifyResult.
                if (updated.status == RegistrationStatus.REGISTER_ERROR)
                {
                    FirebaseInstallationsException installationsException = new FirebaseInstallationsException();
                    hub.notifyFailure();
                }
                else if (updated.status == RegistrationStatus.NOT_GENERATED || updated.status == RegistrationStatus.ATTEMPT_MIGRATION)
                {
                    Exception iOException = new IOException("Installation ID could not be validated with the Firebase servers (maybe it was deleted). Firebase Installations will need to create a new Installation ID and auth token. Please retry your last request.");
                    hub.notifyFailure();
                }
                else
                {
                    hub.notifyResult(updated);
                }
                break;
            }
            case 3:
            {
                // playlist entries
                ActivityPlaylist activityPlaylist = (ActivityPlaylist) target;
                ArrayList<MediaRecord> musicEntries = new ArrayList<MediaRecord>();
                // Both counters are reset before the query because the loop below rebuilds them
                // from scratch, one increment per row.
                activityPlaylist.videoCount = 0;
                activityPlaylist.songCount = 0;
                // The table name is derived from the playlist id, and the sort order comes from
                // the playlist sort preference via AppUtils.
                Cursor cr = new MeasurementDatabase(activityPlaylist).queryCursor(MeasurementDatabase.tableName(activityPlaylist.playlistId),
                        AppUtils.playlistSortOrder(activityPlaylist));

                if (cr != null)
                {
                    if (cr.moveToFirst())
                    {
                        // Column indexes are looked up once per query, not once per row.
                        int b2 = cr.getColumnIndex("_id");
                        int b3 = cr.getColumnIndex("id_video");
                        int b4 = cr.getColumnIndex("title");
                        int b5 = cr.getColumnIndex("size");
                        int b6 = cr.getColumnIndex("duration");
                        int b7 = cr.getColumnIndex("date_added");
                        int b8 = cr.getColumnIndex("display_name");

                        do
                        {
                            // Checked before every row. A destroyed activity sets the list to
                            // null, so the check after the loop drops the result instead of
                            // posting to a dead activity.
                            if (activityPlaylist.isDestroyed())
                            {
                                musicEntries = null;
                                break;
                            }
                            String displayName = cr.getString(b8);
                            // A row with no display name counts as a video, otherwise as a song.
                            // For example, rows with names empty, "a" and empty give videoCount 2
                            // and songCount 1.
                            if (TextUtils.isEmpty(displayName))
                                activityPlaylist.videoCount++;
                            else
                                activityPlaylist.songCount++;

                            long record_id = cr.getLong(b2);
                            long id_media = cr.getLong(b3);
                            String title = cr.getString(b4);
                            long duration = cr.getLong(b6);
                            long date_added = cr.getLong(b7);
                            long size = cr.getLong(b5);
                            musicEntries.add(new MediaRecord(record_id, id_media, title, displayName, duration, date_added, size));
                        }
                        while (cr.moveToNext());
                    }
                    // The cursor is closed even when the loop was abandoned, because the break
                    // leaves only the do-while.
                    cr.close();
                }

                if (activityPlaylist.isDestroyed() || musicEntries == null)
                {
                    return;
                }

                // The trailing 0 tags this branch's result; the other list branches pass 2 through
                // 6.
                activityPlaylist.runOnUiThread(new UiUpdateRunnable(activityPlaylist, musicEntries, flag, 0));
                break;
            }
            case 4:
            {
                // hidden videos
                PrivateFolderActivity privateFolderActivity = (PrivateFolderActivity) target;
                // Only the local variable is replaced by the new list below, so the static
                // videoList field itself is left unchanged here.
                ArrayList<MediaItem2> audioEntries2 = PrivateFolderActivity.videoList;
                ContentResolver resolver2;
                boolean reverse;
                String sortBy;
                int sort;
                Cursor c2;
                int b4;
                int b1;
                int b2;
                int b3;
                int b6;
                reverse = false;
                audioEntries2 = new ArrayList<MediaItem2>();
                Uri uri = AppUtils.getVideoUri();
                String[] projection2 = new String[]{"_id", "_display_name", "_size", "duration", "date_added"};
                resolver2 = privateFolderActivity.getContentResolver();
                // Sort code 1 sorts by duration, 2 by date added, and any other value by title.
                // Date sorting defaults to newest first.
                sort = AppPreferences.getInstance(privateFolderActivity).getSortOrderValue(4);
                if (sort != 1)
                {
                    if (sort != 2)
                    {
                        sortBy = "title";
                    }
                    else
                    {
                        sortBy = "date_added";
                        reverse = true;
                    }
                }
                else
                {
                    sortBy = "duration";
                }

                boolean reversePosition = AppPreferences.getInstance(privateFolderActivity).isReversePosition(4);
                // Date sorting starts out descending, so the reverse preference flips it to
                // ascending. For the other keys, reverse means descending. Example: sort 2 with
                // reversePosition false gives "date_added COLLATE NOCASE DESC".
                if (reverse ? !reversePosition : reversePosition)
                {
                    sortBy = sortBy + " COLLATE NOCASE DESC";
                }
                else
                {
                    sortBy = sortBy + " COLLATE NOCASE ASC";
                }

                // No selection is passed, so every video row is read and the filtering happens row
                // by row in the loop.
                c2 = resolver2.query(uri, projection2, null, null, sortBy);
                if (c2 != null)
                {
                    if (c2.moveToFirst())
                    {
                        b1 = c2.getColumnIndex("_id");
                        b3 = c2.getColumnIndex("duration");
                        b4 = c2.getColumnIndex("_display_name");
                        b6 = c2.getColumnIndex("_size");
                        b2 = c2.getColumnIndex("date_added");
                        HiddenPlaylistStore hiddenPlaylistStore2 = HiddenPlaylistStore.getInstance(privateFolderActivity);
                        do
                        {
                            if (privateFolderActivity.isDestroyed())
                            {
                                audioEntries2 = null;
                                break;
                            }
                            long id2 = c2.getLong(b1);

                            // Only ids marked hidden in the store are kept, which is the
                            // complement of what the default branch keeps.
                            if (hiddenPlaylistStore2.isHidden(id2))
                            {
                                String title2 = c2.getString(b4);
                                long duration2 = c2.getLong(b3);
                                long date_added2 = c2.getLong(b2);
                                long size2 = c2.getLong(b6);
                                audioEntries2.add(new MediaItem2(id2, title2, duration2, date_added2, size2));

                            }
                        } while (c2.moveToNext());

                    }
                    c2.close();
                }

                if (privateFolderActivity.isDestroyed() || audioEntries2 == null)
                {
                    return;
                }


                // Posts the hidden list with result tag 2, unless the activity was destroyed
                // during the scan.
                privateFolderActivity.runOnUiThread(new UiUpdateRunnable(privateFolderActivity, audioEntries2, flag, 2));

                break;
            }
            case 5:
            {
                EditNameDialogFragment editNameDialogFragment = (EditNameDialogFragment) target;
                // A true flag is shown to the user as a long toast with the rename error message
                // before the usual cleanup runs.
                if (flag)
                {
                    Toast.makeText(editNameDialogFragment.activity,
                            editNameDialogFragment.getString(R.string.error_name_editing_failed), Toast.LENGTH_LONG).show();

                }
                // The action is sent whether or not the error toast was shown.
                AppUtils.sendAction(editNameDialogFragment.activity, "action_edit_file_name");

                // The dialog field can be null, so it is cancelled only when present.
                if (editNameDialogFragment.dialog != null)
                {
                    editNameDialogFragment.dialog.cancel();
                }
                break;
            }
            case 6:
            {
                //folders
                PlaylistFragment playlistFragment = (PlaylistFragment) target;
                ArrayList<FolderItem> musicEntries7 = PlaylistFragment.folderList;

                HashMap<String, FolderItem> hm = new HashMap(); // internal
                HashMap<String, FolderItem> hm2 = new HashMap(); // external

                // Only the id, path, size and date columns are read, because folders are derived
                // from the file path rather than from a folder column.
                Cursor cr2 = playlistFragment.activity.getContentResolver().
                        query(AppUtils.getVideoUri(), new String[]{"_id", "_data", "_size", "date_added"}, null, null, AppUtils.videoSortOrder(playlistFragment.activity));
                String externalDir = Environment.getExternalStorageDirectory().getAbsolutePath();
                FolderItem pl;
                boolean cancelled = false;
                if (cr2 != null)
                {
                    if (cr2.moveToFirst())
                    {
                        String separator = File.separator;
                        // videos added in the last three days count as recent
                        long sDay3 = System.currentTimeMillis() - 259200000L;

                        int b1 = cr2.getColumnIndex("_id");
                        int b2 = cr2.getColumnIndex("_data");
                        int b5 = cr2.getColumnIndex("_size");
                        int b3 = cr2.getColumnIndex("date_added");

                        HiddenPlaylistStore hiddenPlaylistStore3 = HiddenPlaylistStore.getInstance(playlistFragment.activity);
                        do
                        {
                            // A paused fragment stops the scan and sets cancelled, which makes the
                            // job return before any list is built.
                            if (playlistFragment.paused)
                            {
                                cancelled = true;
                                break;
                            }

                            long id7 = cr2.getLong(b1);
                            if (!hiddenPlaylistStore3.isHidden(id7))
                            {
                                String folder = cr2.getString(b2);
                                // Worked example: the path /x/Movies/clip.mp4 gives folderN
                                // /x/Movies and folderID Movies.
                                String folderN = folder.substring(0, folder.lastIndexOf(separator));
                                String folderID = folderN.substring(folderN.lastIndexOf(separator) + 1);
                                // A folder outside the external storage root gets isExternal true
                                // and is stored in hm2; folders under that root go into hm.
                                boolean isExternal = !folderN.startsWith(externalDir);
                                FolderItem folderItem = null;
                                if (isExternal)
                                {
                                    folderItem = hm2.get(folderN);

                                }
                                else
                                {
                                    folderItem = hm.get(folderN);
                                }
                                // A new FolderItem replaces the old one for each row: count rises
                                // by one, size adds this row's size, and hasRecent stays true once
                                // any row in the folder was recent. Example: an item with count 2
                                // and size 500, plus a row of size 100, becomes count 3 and size
                                // 600.
                                if (folderItem != null)
                                {
                                    boolean recent = folderItem.hasRecent;
                                    if (!recent)
                                    {
                                        // date_added is in seconds, so it is multiplied by 1000
                                        // before being compared with the millisecond cutoff sDay3.
                                        recent = cr2.getLong(b3) * 1000 > sDay3;
                                    }
                                    pl = new FolderItem(folderID, folderN, folderItem.count + 1, isExternal, recent,
                                            cr2.getLong(b5) + folderItem.size);
                                }
                                else
                                {
                                    pl = new FolderItem(folderID, folderN, 1, isExternal, cr2.getLong(b3) * 1000 > sDay3, cr2.getLong(b5));
                                }

                                if (isExternal)
                                {
                                    hm2.put(folderN, pl);
                                }
                                else
                                {
                                    hm.put(folderN, pl);
                                }
                            }
                        } while (cr2.moveToNext());
                    }
                    cr2.close();
                }

                if (cancelled)
                {
                    return;
                }

                // Folders under the storage root come first in the result, followed by the others.
                // Order within each group follows HashMap iteration, not the query's sort order.
                Collection<FolderItem> coll = hm.values();
                musicEntries7 = new ArrayList<FolderItem>(coll);
                coll = hm2.values();
                musicEntries7.addAll(coll);

                // Paused is checked again because the fragment can pause while the folder list is
                // being assembled.
                if (playlistFragment.paused)
                {
                    return;
                }

                // Posts the folder list to the fragment's activity with result tag 3.
                playlistFragment.activity.runOnUiThread(new UiUpdateRunnable(playlistFragment, musicEntries7, flag, 3));
                break;
            }
            case 7:
            {
                // playlists
                PlaylistsFragment shuffledMusicFragment6 = (PlaylistsFragment) target;
                ArrayList<MediaItem> musicEntries6 = PlaylistsFragment.items;

                MediaItem hdr;
                // Fixed header entries with negative ids are placed before the stored playlists,
                // so the list is never empty even when the table has no rows.
                musicEntries6 = new ArrayList<MediaItem>();
                hdr = new MediaItem(-1L, 1L, shuffledMusicFragment6.activity.getResources().getString(R.string.recently_added));
                musicEntries6.add(hdr);
                hdr = new MediaItem(-2L, 2L, shuffledMusicFragment6.activity.getResources().getString(R.string.favorites));
                musicEntries6.add(hdr);
                hdr = new MediaItem(-2L, 3L, shuffledMusicFragment6.activity.getResources().getString(R.string.favorites));
                musicEntries6.add(hdr);

                // Reads table_playlist using the playlist-list sort preference; each row supplies
                // its _id, id_table and title.
                Cursor cr1 = new MeasurementDatabase(shuffledMusicFragment6.activity).queryCursor(
                        "table_playlist", AppUtils.playlistsSortOrder(shuffledMusicFragment6.activity));
                if (cr1 != null)
                {
                    if (cr1.moveToFirst())
                    {
                        int b0 = cr1.getColumnIndex("_id");
                        int b1 = cr1.getColumnIndex("title");
                        int b2 = cr1.getColumnIndex("id_table");

                        do
                        {
                            // Pausing sets the list to null, so the check after the loop returns
                            // without posting anything.
                            if (shuffledMusicFragment6.paused)
                            {
                                musicEntries6 = null;
                                break;
                            }
                            long id6 = cr1.getLong(b0);
                            String title6 = cr1.getString(b1);
                            MediaItem pl = new MediaItem(id6, cr1.getLong(b2), title6);
                            musicEntries6.add(pl);
                        } while (cr1.moveToNext());
                    }
                    cr1.close();
                }

                if (shuffledMusicFragment6.paused || musicEntries6 == null)
                {
                    return;
                }
                // Posts the headers and stored playlists with result tag 4.
                shuffledMusicFragment6.activity.runOnUiThread(new UiUpdateRunnable(shuffledMusicFragment6, musicEntries6, flag, 4));
                break;
            }
            case 8:
            {
                // audio
                VideoListFragment shuffledMusicFragment5 = (VideoListFragment) target;
                ArrayList<MediaItem2> musicEntries5 = VideoListFragment.videoList;
                String columnId5 = "_id";

                // A fresh local list is built for each run; the static field read above is not
                // written here.
                musicEntries5 = new ArrayList<MediaItem2>();
                // Queries every row of the audio collection with no selection, sorted by the audio
                // sort preference.
                Cursor cr5 = shuffledMusicFragment5.activity.getContentResolver().
                        query(AppUtils.getAudioUri(), new String[]{"_id", "duration", "title", "artist", "date_added"},
                                null, null, AppUtils.audioSortOrder(shuffledMusicFragment5.activity));
                if (cr5 != null)
                {
                    if (cr5.moveToFirst())
                    {
                        String columnArtist = "artist";
                        String columnTitle = "title";

                        int b5 = cr5.getColumnIndex(columnId5);
                        int b6 = cr5.getColumnIndex(columnTitle);
                        int b4 = cr5.getColumnIndex(columnArtist);
                        int b2 = cr5.getColumnIndex("duration");
                        int b3 = cr5.getColumnIndex("date_added");
                        do
                        {
                            if (shuffledMusicFragment5.paused)
                            {
                                musicEntries5 = null;
                                break;
                            }
                            long id = cr5.getLong(b5);
                            String artist = cr5.getString(b4);
                            // A null or empty artist is replaced with "Unknown", so each
                            // MediaItem2 built here gets a non-empty artist.
                            if (TextUtils.isEmpty(artist)) artist = "Unknown";
                            MediaItem2 pl = new MediaItem2(id, cr5.getString(b6), artist,
                                    cr5.getLong(b2), cr5.getLong(b3));
                            musicEntries5.add(pl);
                        } while (cr5.moveToNext());
                    }
                    cr5.close();
                }

                if (shuffledMusicFragment5.paused || musicEntries5 == null)
                {
                    return;
                }

                // Posts the audio list with result tag 5, unless the fragment paused during the
                // scan.
                shuffledMusicFragment5.activity.runOnUiThread(new UiUpdateRunnable(shuffledMusicFragment5, musicEntries5, flag, 5));
                break;
            }
            default:
            {
                // videos that are not hidden
                VideoListFragment2 shuffledVideoListFragment = (VideoListFragment2) target;
                ArrayList<MediaItem2> shuffledMusicEntries = VideoListFragment2.videoList;
                Cursor c5;
                int d;
                int d3;
                int d4;
                int d6;
                int d7;
                shuffledMusicEntries = new ArrayList<MediaItem2>();
                c5 = shuffledVideoListFragment.activity.getContentResolver().
                        query(AppUtils.getVideoUri(), new String[]{"_id", "duration", "_display_name", "_size", "date_added"}, null,
                                null, AppUtils.videoSortOrder(shuffledVideoListFragment.activity));

                HiddenPlaylistStore hiddenPlaylistStore4;
                if (c5 != null)
                {
                    if (c5.moveToFirst())
                    {
                        d = c5.getColumnIndex("_id");
                        d3 = c5.getColumnIndex("duration");
                        d4 = c5.getColumnIndex("_display_name");
                        d6 = c5.getColumnIndex("_size");
                        d7 = c5.getColumnIndex("date_added");
                        // The hidden-id store is fetched once before the loop rather than once per
                        // row.
                        hiddenPlaylistStore4 = HiddenPlaylistStore.getInstance(shuffledVideoListFragment.activity);
                        do
                        {
                            if (shuffledVideoListFragment.paused)
                            {
                                shuffledMusicEntries = null;
                                break;
                            }

                            long id5 = c5.getLong(d);
                            // Hidden ids are skipped, which is the complement of the taskId 4
                            // branch. Here the result lists the visible videos.
                            if (!hiddenPlaylistStore4.isHidden(id5))
                            {
                                String title5 = c5.getString(d4);
                                long duration5 = c5.getLong(d3);
                                long date_added5 = c5.getLong(d7);
                                long size5 = c5.getLong(d6);
                                shuffledMusicEntries.add(new MediaItem2(id5, title5, duration5, date_added5, size5));
                            }
                        } while (c5.moveToNext());
                    }
                    c5.close();
                }

                if (shuffledVideoListFragment.paused || shuffledMusicEntries == null)
                {
                    return;
                }

                // Posts the visible video list with result tag 6.
                shuffledVideoListFragment.activity.runOnUiThread(new UiUpdateRunnable(shuffledVideoListFragment, shuffledMusicEntries, flag, 6));
                break;
            }
        }
    }
}
