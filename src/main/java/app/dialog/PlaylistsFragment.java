/*
 * Shows the playlists screen as a RecyclerView whose adapter shares the static items list with
 * this class and PlaylistItemListener. The first three entries are fixed rows: position 0 opens
 * recently added, 2 opens a create-playlist dialog, and positions up to 2 lose rename and delete.
 * User playlists start at index 3. reloadList loads the list on a background DispatchTask. The
 * static flags needToRefresh and reloadPending let other code ask for a refresh, which onResume
 * then performs. Commands arrive as strings in onAction or as bundles in restoreFromBundle, and
 * per-row menus are handled by PlaylistItemListener.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.gms.internal.ads.PlaylistNameDialog;
import com.cytatia.videoplayer.R;
import com.cytatia.videoplayer.activity.ActivityDefault;
import com.cytatia.videoplayer.activity.ActivityPlaylist;
import com.cytatia.videoplayer.activity.ActivityRecently;

import app.core.ItemActionListener;
import androidx.appcompat.widget.PopupMenu;
import fragment.ActivityHost;
import androidx.fragment.app.FragmentManager;
import app.media.ShareAndLaunchHelper;
import app.measurement.TaskHandler;
import media.QueryThread;
import androidx.appcompat.view.menu.MenuBuilder;
import app.model.MediaItem;
import app.task.DispatchTask;
import app.tracks.MediaListAdapter;
import app.ui.DefaultDialog;
import app.ui.MultiClickListener;
import app.util.AppUtils;

import java.io.Serializable;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Locale;

public class PlaylistsFragment extends BaseListFragment implements ItemActionListener {
    /**
     * Shared by every instance and by static helpers; onCreateView hands this same list to the
     * adapter, so changes made here show up after a notify call.
     */
    public static final ArrayList items = new ArrayList<>();

    /**
     * Set when items changed without the adapter being told; onResume then calls
     * notifyDataSetChanged.
     */
    public static boolean needToRefresh = false;

    /**
     * When set, onResume does a full reloadList instead of only notifying the adapter.
     */
    public static boolean reloadPending = false;

    public MediaListAdapter adapter;

    public static void addNewItem(ActivityHost host, MediaItem item) {
        // The first three entries are fixed; new playlists go right after them.
        if (items.size() < 3)
            return;
        // With exactly three entries, append and add(3, …) place the item at the same index;
        // either way the newest playlist sits at index 3.
        if (items.size() == 3) {
            items.add(item);
        } else {
            items.add(3, item);
        }
        // The type string sent to the host is the one restoreFromBundle handles by refreshing the
        // whole list.
        needToRefresh = true;
        AppUtils.notifyAction(host, "action_add_new_item");
    }

    /**
     * Records tableId in ActivityPlaylist.savedSelections, creating the set on first use. It then
     * looks for the first item with that id, sets its videoCount to -1 and flags a refresh. If
     * notify is set, it broadcasts the change with that item's position. If no item matches, only
     * the set is updated.
     */
    public static void markItemPlaying(Context context, long tableId, boolean notify) {
        if (ActivityPlaylist.savedSelections == null)
            ActivityPlaylist.savedSelections = new HashSet<>();
        ActivityPlaylist.savedSelections.add(Long.valueOf(tableId));
        for (int i = 0; i < items.size(); i++) {
            if (tableId == ((MediaItem) items.get(i)).id) {
                needToRefresh = true;
                ((MediaItem) items.get(i)).videoCount = -1;
                if (notify) {
                    Intent intent = new Intent("com.example.videoplayer.ACTION_MEDIA");
                    // setPackage limits delivery of the broadcast to receivers in this app's own
                    // package.
                    intent.setPackage(context.getPackageName());
                    intent.putExtra("key_table", tableId);
                    intent.putExtra("key_type", "action_changer_item");
                    // restoreFromBundle reads key_position for "action_changer_item" to refresh
                    // just that row.
                    intent.putExtra("key_position", i);
                    context.sendBroadcast(intent);
                }
                break;
            }
        }
    }

    @Override
    public final void onLanguageSelected(String title) {
        this.activity.showFragmentWithTitle(0, title);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedState) {
        View view;
        // The view is built once per fragment and cached in rootView, so later calls skip setup
        // and return the same view.
        if (this.rootView == null) {
            this.rootView = view = inflater.inflate(R.layout.layout_fragment_playlists, container, false);
            this.activity = (ActivityDefault)getHost();
            (this.swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipeRefresh)).setOnRefreshListener(new MultiClickListener(this, 7));
            ArrayList<MediaItem> arrayList = items;
            // Emptiness is checked before the adapter exists; an empty list shows the refresh
            // spinner and starts a non-forced load.
            boolean empty = arrayList.isEmpty();
            this.adapter = new MediaListAdapter(this.activity, this, 2);
            MediaListAdapter mediaListAdapter = this.adapter;
            mediaListAdapter.items = arrayList;
            this.recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(1);
            this.recyclerView.setLayoutManager(linearLayoutManager);
            this.recyclerView.setNestedScrollingEnabled(true);
            this.recyclerView.setAdapter(mediaListAdapter);
            if (empty) {
                setRefreshing(true);
                reloadList(false);
            }
            // A saved selection is copied into a LinkedHashMap and put back on the adapter. The
            // title shows selected over total, for example "2/10" for two of ten rows.
            if (savedState != null) {
                Serializable serializable = savedState.getSerializable("key_selection");
                if (serializable instanceof java.util.Map) {
                    AbstractMap map = new LinkedHashMap((java.util.Map) serializable);
                    (this.adapter).selectionOrFragment = map;
                    this.activity.showFragmentWithTitle(0, map.size() + "/" + arrayList.size());
                }
            }
        }
        return this.rootView;
    }

    @Override
    public final void onResume() {
        this.resumed = true;
        // reloadPending takes priority; reloadList clears both flags, so a pending reload also
        // covers a needed refresh.
        if (reloadPending) {
            reloadList(false);
        } else if (needToRefresh) {
            RecyclerView.Adapter selectableAdapter = this.adapter;
            if (selectableAdapter != null)
                selectableAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public final void onSaveState(Bundle outState) {
        // Written under the same key onCreateView reads back to restore selection mode.
        outState.putSerializable("key_selection", this.adapter.getSelection());
    }

    @Override
    public final void restoreFromBundle(Bundle bundle) {
        // A null bundle is ignored; the type string picks between a single-row refresh, a full
        // refresh, or forwarding to onAction.
        if (bundle == null)
            return;
        String type = bundle.getString("key_type");
        switch (type) {
            case "action_changer_item":
                // The adapter is notified directly here, so the flag is cleared to stop onResume
                // from repeating the refresh.
                needToRefresh = false;
                // A missing key gives -1, which fails the range check, so nothing is refreshed.
                int position = bundle.getInt("key_position", -1);
                if (position >= 0 && position < items.size())
                    this.adapter.notifyItemChanged(position);
                break;
            case "action_add_new_item":
                needToRefresh = false;
                // A full refresh only happens when a user playlist exists beyond the three fixed
                // rows.
                if (items.size() > 3)
                    this.adapter.notifyDataSetChanged();
                break;
            default:
                // Other types are passed to onAction, so a bundle can carry the same button
                // strings the toolbar sends.
                onAction(type);
                break;
        }
    }

    @Override
    public final void onSortChanged(int position) {
        // Position 0 opens the recently added list, 2 creates a new playlist, others open that playlist.
        if (position == 2) {
            ((Dialog)new PlaylistNameDialog(this.activity, getString(R.string.create_new), new MultiClickListener(this, 5), -1L, "").b).show();
        } else if (position == 0) {
            Intent intent = new Intent(this.activity, ActivityRecently.class);
            intent.putExtra("key_type", "recently");
            intent.putExtra("title", getString(R.string.recently_added));
            openActivity(intent);
        } else {
            // Any other position, including 1, opens ActivityPlaylist with that item's id and
            // name.
            long playlistId = ((MediaItem) items.get(position)).id;
            String title = ((MediaItem) items.get(position)).name;
            Intent intent = new Intent(this.activity, ActivityPlaylist.class);
            intent.putExtra("id_table", playlistId);
            intent.putExtra("title", title);
            openActivity(intent);
        }
    }

    @Override
    public final void onItemClicked(View anchor, int position) {
        PopupMenu itemPopupMenu = new PopupMenu(this.activity, anchor);
        itemPopupMenu.inflate(R.menu.menu_other_playlist);
        // Rows 0 to 2 are the fixed entries, so rename and delete are removed from their menu.
        if (position <= 2) {
            ((MenuBuilder)itemPopupMenu.menu).removeItem(R.id.item_edit_name);
            ((MenuBuilder)itemPopupMenu.menu).removeItem(R.id.item_delete);
        }
        AppUtils.tintMenuIcons(this.activity, (MenuBuilder)itemPopupMenu.menu);
        // The listener stores the row position and reads the item again when a menu choice is
        // made.
        itemPopupMenu.menuItemClickListener = new PlaylistItemListener(this, position);
        MenuBuilder menuPopup = (MenuBuilder)itemPopupMenu.menu;
        // Setting mOptionalIconsVisible makes MenuBuilder draw the tinted icons next to the popup
        // menu text.
        if (menuPopup instanceof MenuBuilder)
            menuPopup.mOptionalIconsVisible = true;
        itemPopupMenu.show();
    }

    @Override
    public final void onAction(String action) {
        // The play, delete, add-to and share commands return early when the selection is null or
        // empty. Play, add-to and share then clear the selection and refresh the list and
        // navigation. Delete keeps the selection while its confirm dialog is open. Unknown strings
        // are ignored.
        switch (action) {
            case "button_play":
            case "button_background_play":
                if (this.adapter.getSelection() == null || this.adapter.getSelection().size() == 0)
                    return;
                // Background playback is chosen only for "button_background_play"; "button_play"
                // passes false.
                AppUtils.playItems(this.activity, this.adapter.getSelection(), action.equals("button_background_play"));
                this.adapter.clearSelection();
                this.adapter.notifyDataSetChanged();
                this.activity.refreshNavigation();
                return;
            case "button_delete":
                if (this.adapter.getSelection() == null || this.adapter.getSelection().size() == 0)
                    return;
                confirmDelete(this.adapter.getSelection());
                return;
            case "disnable_selecter":
                this.adapter.clearSelection();
                this.adapter.notifyDataSetChanged();
                this.activity.refreshNavigation();
                return;
            case "button_add_to":
                if (this.adapter.getSelection() == null || this.adapter.getSelection().size() == 0)
                    return;
                FragmentManager fragmentManager = this.activity.getSupportFragmentManager();
                LinkedHashMap addSelection = this.adapter.getSelection();
                if (addSelection != null && addSelection.size() != 0)
                    AddToPlaylistDialog.showNew(fragmentManager, (short) 2, new ArrayList(addSelection.values()), false);
                this.adapter.clearSelection();
                this.adapter.notifyDataSetChanged();
                this.activity.refreshNavigation();
                return;
            case "button_share":
                if (this.adapter.getSelection() == null || this.adapter.getSelection().size() == 0)
                    return;
                ShareAndLaunchHelper shareHelper = new ShareAndLaunchHelper(29);
                ActivityHost host = getHost();
                LinkedHashMap shareSelection = this.adapter.getSelection();
                if (shareSelection != null && shareSelection.size() != 0)
                    (new QueryThread(shareHelper, new HashSet(shareSelection.values()), host, 0)).start();
                this.adapter.clearSelection();
                this.adapter.notifyDataSetChanged();
                this.activity.refreshNavigation();
                return;
            case "enable_selecter":
                this.adapter.ensureSelection();
                this.adapter.notifyDataSetChanged();
                // Enters selection mode and puts the selected-over-total count in the title, built
                // the same way as in onCreateView.
                this.activity.showFragmentWithTitle(0, this.adapter.getSelection().size() + "/" + items.size());
                return;
            case "action_video_lock_complete":
                // Reloads without forcing; "action_reload_list" below passes true instead.
                reloadList(false);
                return;
            case "action_reload_list":
                reloadList(true);
                return;
        }
    }

    @Override
    public final void onPageChanged(int page) {}

    @Override
    public final boolean handleBack() {
        // Back first leaves selection mode and returns false; outside selection mode it returns
        // true.
        if (this.adapter.isSelectionMode()) {
            onAction("disnable_selecter");
            return false;
        }
        return true;
    }

    public final void reloadList(boolean force) {
        // Both flags are cleared before the load thread starts, so a request raised while the load
        // runs stays set for the next onResume.
        reloadPending = false;
        needToRefresh = false;
        (new Thread(new DispatchTask(7, this, force))).start();
    }

    public final void confirmDelete(LinkedHashMap<Long, MediaItem> selection) {
        // With one item the title reads the delete string plus that item's name. Otherwise it
        // reads the count and the lowercased playlists string, for example "Delete 3 playlists".
        // An empty map gives a count of 0.
        StringBuilder stringBuilder = new StringBuilder(getString(R.string.delete));
        if (selection.size() == 1) {
            Iterator<MediaItem> iterator = selection.values().iterator();
            if (iterator.hasNext()) {
                MediaItem contentItem = iterator.next();
                stringBuilder.append(" ").append(contentItem.name);
            }
        } else {
            // The count is formatted with the default locale, so its digits follow the device
            // settings.
            String count = String.format(Locale.getDefault(), "%d", new Object[] { Integer.valueOf(selection.size()) });
            stringBuilder.append(" ").append(count).append(" ").append(getString(R.string.playlists).toLowerCase());
        }
        // The selection is passed to TaskHandler, which receives the confirm action of the dialog.
        DefaultDialog.showDialog(this.activity, true,
                stringBuilder.toString(), new SpannableString(getString(R.string.want_to_delete_the_playlist)),
                getString(R.string.cancel), getString(R.string.delete), new TaskHandler(this, selection, 28));
    }
}
