/*
 * Handles the popup menu for one row of the playlists list, and also receives the result of
 * renaming that row. Each menu action reads the row's MediaItem from the static
 * PlaylistsFragment.items at the stored position. It wraps the item in a one-entry LinkedHashMap
 * so the fragment's multi-select helpers can be reused for a single row: confirmDelete,
 * AppUtils.playItems, AddToPlaylistDialog and the QueryThread share. Renaming opens
 * PlaylistNameDialog with a new listener for the same position, and that listener's onAction
 * writes the new name back.
 */
package app.dialog;

import android.app.Dialog;
import android.view.MenuItem;

import androidx.appcompat.widget.PopupMenu;

import com.google.android.gms.internal.ads.PlaylistNameDialog;
import com.cytatia.videoplayer.R;

import fragment.ActivityHost;
import androidx.fragment.app.FragmentManager;
import app.media.ShareAndLaunchHelper;
import media.QueryThread;
import app.model.MediaItem;
import androidx.recyclerview.widget.RecyclerView;
import app.ui.ActionCallback;
import app.util.AppUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;

public final class PlaylistItemListener implements PopupMenu.OnMenuItemClickListener, ActionCallback {
    /**
     * The fragment that owns the list and adapter; its activity hosts the dialogs and playback.
     */
    public final PlaylistsFragment fragment;
    /**
     * Row index into PlaylistsFragment.items, read again each time a callback fires rather than
     * holding the item itself.
     */
    public final int position;

    public PlaylistItemListener(PlaylistsFragment fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    /**
     * The new name goes to whatever item is at position when the dialog returns; the item argument
     * is not used.
     */
    @Override
    public final void onAction(MediaItem item, String name) {
        PlaylistsFragment playlistsFragment = this.fragment;
        playlistsFragment.getClass();
        ((MediaItem)(PlaylistsFragment.items).get(this.position)).name = name;
        // The adapter exists only after onCreateView has run, so the row refresh is skipped before
        // that.
        RecyclerView.Adapter selectableAdapter = playlistsFragment.adapter;
        if (selectableAdapter != null)
            selectableAdapter.notifyItemChanged(this.position);
    }

    /**
     * Returns false for every choice, including ids not matched by any branch.
     */
    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        PlaylistsFragment playlistsFragment = this.fragment;
        playlistsFragment.getClass();
        int id = item.getItemId();
        if (id == R.id.item_edit_name) {
            // The dialog gets the playlist id and current name so it can prefill the field and act
            // on the right playlist.
            long playlistId = ((MediaItem)(PlaylistsFragment.items).get(this.position)).id;
            String currentName = ((MediaItem)(PlaylistsFragment.items).get(this.position)).name;
            ((Dialog)new PlaylistNameDialog(playlistsFragment.activity, playlistsFragment.getString(R.string.edit_the_name), new PlaylistItemListener(playlistsFragment, this.position), playlistId, currentName).b).show();
        } else if (id == R.id.item_delete) {
            // A single entry keyed 0L gives the same map shape as the adapter's selection, so
            // confirmDelete builds its "Delete <name>" title from this one item.
            LinkedHashMap linkedHashMap = new LinkedHashMap();
            linkedHashMap.put(Long.valueOf(0L), PlaylistsFragment.items.get(this.position));
            playlistsFragment.confirmDelete(linkedHashMap);
        } else if (id == R.id.item_share) {
            LinkedHashMap linkedHashMap = new LinkedHashMap();
            linkedHashMap.put(Long.valueOf(0L), PlaylistsFragment.items.get(this.position));
            ShareAndLaunchHelper shareAndLaunchHelper = new ShareAndLaunchHelper(29);
            ActivityHost activityHost = playlistsFragment.getHost();
            // Always non-zero here, since one entry was just put; the check matches the fragment's
            // bulk share path.
            if (linkedHashMap.size() != 0)
                (new QueryThread(shareAndLaunchHelper, new HashSet(linkedHashMap.values()), activityHost, 0)).start();
        } else if (id == R.id.item_add_to) {
            LinkedHashMap linkedHashMap = new LinkedHashMap();
            linkedHashMap.put(Long.valueOf(0L), PlaylistsFragment.items.get(this.position));
            FragmentManager fragmentManagerCompat = playlistsFragment.activity.getSupportFragmentManager();
            id = AddToPlaylistDialog.REQUEST_CODE;
            if (linkedHashMap.size() != 0)
                AddToPlaylistDialog.showNew(fragmentManagerCompat, (short)2, new ArrayList(linkedHashMap.values()), false);
        } else if (id == R.id.item_play) {
            LinkedHashMap linkedHashMap = new LinkedHashMap();
            linkedHashMap.put(Long.valueOf(0L), PlaylistsFragment.items.get(this.position));
            // The final flag is false for foreground play; the item_play_background branch below
            // passes true.
            AppUtils.playItems(playlistsFragment.activity, linkedHashMap, false);
        } else if (id == R.id.item_play_background) {
            LinkedHashMap linkedHashMap = new LinkedHashMap();
            linkedHashMap.put(Long.valueOf(0L), PlaylistsFragment.items.get(this.position));
            AppUtils.playItems(playlistsFragment.activity, linkedHashMap, true);
        }
        return false;
    }
}
