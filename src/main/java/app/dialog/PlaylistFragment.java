/*
 * Shows the folder list with multi-select actions: add to playlist, play, play in background,
 * share and delete. Folders sit in a static list shared with the adapter, and a DispatchTask run
 * on a new thread fills it. The swipe-refresh listener and several action strings lead to
 * loadFolders. The static reloadPending flag lets other screens ask for a reload on the next
 * onResume; after a delete result this class sets the same flag on the video and playlists
 * fragments. Selection survives recreation through onSaveState and onCreateView, and menu clicks
 * go through a popup handled by MenuActionHandler.
 */
package app.dialog;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.cytatia.videoplayer.JobIntentScanPlaylist;
import com.cytatia.videoplayer.R;
import com.cytatia.videoplayer.activity.ActivityDefault;
import com.cytatia.videoplayer.activity.ActivityRecently;

import app.core.ItemActionListener;
import app.measurement.TaskHandler;
import app.media.ShareAndLaunchHelper;
import app.model.FolderItem;
import app.player.model.MenuActionHandler;
import app.task.DispatchTask;
import app.tracks.MediaListAdapter;
import app.ui.DefaultDialog;
import app.ui.MultiClickListener;
import app.util.AppUtils;
import androidx.appcompat.widget.PopupMenu;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.fragment.app.FragmentManager;
import androidx.appcompat.view.menu.MenuBuilder;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Locale;

public class PlaylistFragment extends BaseListFragment implements ItemActionListener {

    /**
     * Static, so the loaded folders outlive the fragment instance; the adapter is given this same
     * list, not a copy, so a reload shows once the adapter is notified.
     */
    public static final ArrayList<FolderItem> folderList = new ArrayList<>();
    /**
     * Set from other fragments after their deletes; onResume checks it and loadFolders clears it.
     */
    public static boolean reloadPending = false;
    public MediaListAdapter folderAdapter;
    /**
     * Launcher for a system intent-sender result, such as a delete confirmation, with the result
     * handed to a MultiClickListener built with code 3.
     */
    public final ActivityResultLauncher deleteLauncher = registerForActivityResult(new MultiClickListener(this, 3), new ActivityResultContracts.StartIntentSenderForResult());

    @Override
    public final void onPageChanged(int position) {
    }

    /**
     * The argument is used as an index into folderList, so it must lie within the list. The
     * folder's name and path are passed to ActivityRecently under the "folder" type.
     */
    @Override
    public final void onSortChanged(int sortType) {
        Intent intent = new Intent(activity, ActivityRecently.class);
        intent.putExtra("key_type", "folder");
        intent.putExtra("title", folderList.get(sortType).name);
        intent.putExtra("key_path", folderList.get(sortType).path);
        openActivity(intent);
    }

    @Override
    public final void onLanguageSelected(String tag) {
        activity.showFragmentWithTitle(BaseListFragment.DEFAULT_POSITION, tag);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is built only once per instance; a later call returns the same rootView with
        // its listeners and adapter.
        if (rootView == null) {
            activity = (ActivityDefault) getHost();
            rootView = inflater.inflate(R.layout.layout_fragment_playlists, container, false);
            swipeRefreshLayout = rootView.findViewById(R.id.swipeRefresh);
            swipeRefreshLayout.setOnRefreshListener(new MultiClickListener(this, 7));

            // An empty static list means nothing has loaded yet in this process, so only then does
            // the fragment show the spinner and start a load.
            boolean firstLaunch = folderList.size() == 0;

            folderAdapter = new MediaListAdapter(activity, this, 1);
            folderAdapter.items = folderList;

            recyclerView = rootView.findViewById(R.id.recyclerView);
            LinearLayoutManager layoutManager = new LinearLayoutManager(1);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setNestedScrollingEnabled(true);
            recyclerView.setAdapter(folderAdapter);

            if (firstLaunch) {
                setRefreshing(true);
                loadFolders(false);
            }

            // Restores a saved selection map into the adapter, keeping its order in a
            // LinkedHashMap, and shows a count title; for example, 2 selected of 9 folders gives
            // "2/9".
            if (savedInstanceState != null) {
                Serializable sel = savedInstanceState.getSerializable("key_selection");
                if (sel instanceof java.util.Map) {
                    LinkedHashMap map = new LinkedHashMap((java.util.Map) sel);
                    switch (folderAdapter.kind) {
                        case 1:
                            folderAdapter.selectionOrFragment = map;
                            break;
                        default:
                            folderAdapter.selectionOrFragment = map;
                            break;
                    }
                    String title = String.format(Locale.getDefault(), "%d/%d",
                            map.size(), folderList.size());
                    activity.showFragmentWithTitle(BaseListFragment.DEFAULT_POSITION, title);
                }
            }
        }
        return rootView;
    }

    @Override
    public final void onResume() {
        // A pending reload requested by another screen runs here; otherwise the list is left as it
        // is.
        resumed=true;
        if (reloadPending) {
            loadFolders(false);
        }
    }



    @Override
    public final void onSaveState(Bundle outState) {
        // The selection map is stored as a Serializable and read back in onCreateView under the
        // same key.
        outState.putSerializable("key_selection", folderAdapter.getSelection());
    }

    @Override
    public final void restoreFromBundle(Bundle args) {
        // Treats the bundle's "key_type" string as an action name and runs it through onAction.
        if (args == null) return;
        onAction(args.getString("key_type"));
    }

    @Override
    public final void onAction(String action) {
        // Action strings come from the host activity and the bundle; an unknown string falls
        // through with no effect.
        switch (action) {
            case "action_reload_list":
                loadFolders(true);
                break;
            case "button_add_to":
                // With no selection nothing happens; the second check guards the dialog call
                // itself.
                if (folderAdapter.getSelection() == null
                        || folderAdapter.getSelection().size() == 0)
                    return;
                FragmentManager fm = activity.getSupportFragmentManager();
                LinkedHashMap selection = folderAdapter.getSelection();
                if (selection != null && selection.size() != 0) {
                    ArrayList arr=new ArrayList<>(selection.values());
                    AddToPlaylistDialog.showNew(fm, (short) 1, arr, false);
                }
                // After the dialog opens, the selection is cleared and the list and navigation are
                // redrawn so that selection mode ends.
                folderAdapter.clearSelection();
                folderAdapter.notifyDataSetChanged();
                activity.refreshNavigation();
                break;
            case "disnable_selecter":
                folderAdapter.clearSelection();
                folderAdapter.notifyDataSetChanged();
                activity.refreshNavigation();
                break;
            case "action_video_lock_complete":
            case "action_video_unlock_complete":
                loadFolders(false);
                break;
            case "enable_selecter":
                folderAdapter.ensureSelection();
                folderAdapter.notifyDataSetChanged();
                String summaryText = String.format(Locale.getDefault(), "%d/%d",
                        folderAdapter.getSelection().size(), folderList.size());
                activity.showFragmentWithTitle(BaseListFragment.DEFAULT_POSITION, summaryText);
                break;

            case "button_background_play":
            case "button_play":
                if (folderAdapter.getSelection() == null
                        || folderAdapter.getSelection().size() == 0)
                    return;
                AppUtils.playFolders(activity,folderAdapter.getSelection(),action.equals("button_background_play"));
                folderAdapter.clearSelection();
                folderAdapter.notifyDataSetChanged();
                activity.refreshNavigation();
                break;

            // After the system delete finishes, the list reloads, a playlist scan is queued, and
            // the other two list fragments are flagged to reload when they next resume.
            case "action_result_delete":
                folderAdapter.clearSelection();
                activity.refreshNavigation();
                loadFolders(false);
                JobIntentScanPlaylist.enqueue(activity);

                VideoListFragment2.reloadPending = true;
                PlaylistsFragment.reloadPending = true;
                break;
            case "button_delete":
                if (folderAdapter.getSelection() == null
                        || folderAdapter.getSelection().size() == 0)
                    return;
                // The limit counts the files inside the selected folders, not the number of
                // folders.
                if (hasTooManySelected()) {
                    Toast.makeText(activity, getString(R.string.up_to_500_files_deleted), Toast.LENGTH_SHORT).show();
                    return;
                }
                deleteFolders(folderAdapter.getSelection());
                break;
            case "button_share":
                if (folderAdapter.getSelection() == null
                        || folderAdapter.getSelection().size() == 0)
                    return;
                if (hasTooManySelected()) {
                    Toast.makeText(activity, getString(R.string.up_to_500_files_shared), Toast.LENGTH_SHORT).show();
                    return;
                }
                new ShareAndLaunchHelper(29).lockOrientationAndStart(activity,folderAdapter.getSelection());
                folderAdapter.clearSelection();
                folderAdapter.notifyDataSetChanged();
                activity.refreshNavigation();
                break;
        }
    }
    @Override
    public final boolean handleBack() {
        // While selecting, back leaves selection mode and reports it as handled by returning
        // false.
        if (folderAdapter.isSelectionMode()) {
            onAction("disnable_selecter");
            return false;
        }
        return true;
    }
    // true when the selected folders hold more than 500 files in total
    public final boolean hasTooManySelected() {
        // For example, three selected folders with 200, 200 and 150 files total 550, which returns
        // true; a total of exactly 500 returns false.
        LinkedHashMap selectedItems = folderAdapter.getSelection();
        if (selectedItems == null) return false;
        int totalCount = 0;
        for (FolderItem item : (Collection<FolderItem>) selectedItems.values()) {
            totalCount += item.count;
        }
        return totalCount > 500;
    }

    public final void loadFolders(final boolean isFlush) {
        // The flag is cleared before the thread starts, so a request raised during the load
        // triggers one more reload.
        reloadPending = false;
        new Thread(new DispatchTask(6, this,isFlush)).start();
    }

    public final void deleteFolders(final LinkedHashMap folders) {
        // On API 30 and above, deletion runs in a BackgroundTask2 on a new thread. Below that, a
        // confirmation dialog is shown first, and a TaskHandler built with code 27 receives the
        // answer.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // Android 11+ (API 30+)
            new Thread(new BackgroundTask2( this,folders, 2)).start();
        } else {
            StringBuilder message = new StringBuilder(getString(R.string.delete));
            // One folder gives the delete label plus that folder's name; three folders give the
            // delete label, "3" and the lowercased folder label.
            if (folders.size() == 1) {
                for (FolderItem item : (Collection<FolderItem>) folders.values()) {
                    message.append(" ").append(item.name);
                }
            } else {
                String countStr = String.format(Locale.getDefault(), "%d", folders.size());
                message.append(" ").append(countStr).append(" ")
                        .append(getString(R.string.folder).toLowerCase());
            }
            DefaultDialog.showDialog(activity, true, message.toString(),
                    new SpannableString(getString(R.string.want_to_permanenty_delete_video_in_folder)),
                    getString(R.string.cancel), getString(R.string.delete),new TaskHandler(this,folders, 27));
        }
    }

    @Override
    public final void onItemClicked(View view, int position) {
        // The clicked position goes to MenuActionHandler with code 5, which handles the chosen
        // menu item for that folder.
        PopupMenu popup = new PopupMenu(activity, view);
        popup.inflate(R.menu.menu_other_folder);
        AppUtils.tintMenuIcons(activity,(MenuBuilder) popup.menu);
        popup.menuItemClickListener= new MenuActionHandler(this,position,5);
        // let the menu show its icons
        MenuBuilder menu = (MenuBuilder) popup.menu;
        if (menu instanceof MenuBuilder) {
            menu.mOptionalIconsVisible = true;
        }
        popup.show();
    }
}
