/*
 * Dispatches one row's popup-menu choice. Kind 3 casts the activity to the playlist screen and
 * every other kind to the recently-added screen. Delete and lock are handled per screen, and all
 * other ids go to onCommonItem with that screen's items list. The item and position are fixed when
 * the listener is built, so each row's menu needs its own listener.
 */
package listeners;

import android.content.Intent;
import android.net.Uri;
import android.view.MenuItem;

import androidx.appcompat.widget.PopupMenu;
import fragment.ActivityHost;

import com.cytatia.videoplayer.R;
import com.cytatia.videoplayer.activity.ActivityPlaylist;
import com.cytatia.videoplayer.activity.ActivityRecently;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import app.dialog.AddToPlaylistDialog;
import app.dialog.DetailFragment;
import app.dialog.EditNameDialogFragment;
import app.model.MediaItem2;
import app.player.PlaylistManager;
import app.util.AppUtils;

/**
 * Row menu of one media item: kind 3 = a row of a saved playlist (ActivityPlaylist,
 * menu_other_video_of_playlist; delete removes the row from the playlist), kind 4 = a row of the
 * Recently added / folder screen (ActivityRecently, menu_other; delete deletes the file, lock hides
 * the video in the private folder).
 */
public final class PopupItemClickListener implements PopupMenu.OnMenuItemClickListener {
    public final Object activity;
    public final MediaItem2 item;
    public final int position;
    public final int kind;

    public PopupItemClickListener(Object activity, MediaItem2 item, int position, int kind) {
        this.activity = activity;
        this.item = item;
        this.position = position;
        this.kind = kind;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem menuItem) {
        int id = menuItem.getItemId();
        if (kind == 3) {
            ActivityPlaylist playlist = (ActivityPlaylist) activity;
            if (id == R.id.item_delete) {
                playlist.removeItem2(position);
            } else {
                onCommonItem(playlist, playlist.items, id);
            }
        } else {
            ActivityRecently recently = (ActivityRecently) activity;
            if (id == R.id.item_delete) {
                // deleteFiles takes a map of id to item, so the single row is wrapped in a
                // one-entry LinkedHashMap.
                LinkedHashMap<Long, MediaItem2> map = new LinkedHashMap<>();
                map.put(item.id, item);
                recently.deleteFiles(map);
            } else if (id == R.id.item_video_lock) {
                // Locking passes only the row position to deleteItem; the item field is not used
                // on this path.
                recently.deleteItem(position);
            } else {
                onCommonItem(recently, recently.items, id);
            }
        }
        // Returning false reports the click as not consumed, for every id, including ids no branch
        // handles.
        return false;
    }

    // Play, play in background, add to, share, rename and details work the same on both screens.
    private void onCommonItem(ActivityHost context, ArrayList list, int id) {
        if (id == R.id.item_play) {
            // The whole screen list and the row index are passed rather than the item, so position
            // must index into that same list.
            PlaylistManager.getInstance(context).playQueue(context, list, position);
        } else if (id == R.id.item_play_background) {
            PlaylistManager.getInstance(context).playInBackground(context, list, position);
        } else if (id == R.id.item_add_to) {
            LinkedHashMap<Long, MediaItem2> map = new LinkedHashMap<>();
            map.put(item.id, item);
            // The add-to dialog also takes an id-to-item map, so the row is wrapped the same way
            // as for delete.
            AddToPlaylistDialog.showFromMap(context.getSupportFragmentManager(), map, false);
        } else if (id == R.id.item_share) {
            // Video and audio ids resolve to different content Uris and MIME types; the
            // read-permission flag lets the app picked in the chooser open the Uri.
            Uri uri = item.isVideo() ? AppUtils.getVideoUri(item.id) : AppUtils.getAudioUri(item.id);
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.putExtra(Intent.EXTRA_STREAM, uri);
            intent.setType(item.isVideo() ? "video/*" : "audio/*");
            context.startActivity(Intent.createChooser(intent, "Share video File"));
        } else if (id == R.id.item_edit_name) {
            // The id and current title go to the edit-name dialog; this row is not refreshed here.
            EditNameDialogFragment.showEditNameDialog(item.id, context.getSupportFragmentManager(), item.title);
        } else if (id == R.id.item_detail) {
            // Videos open the video detail; any other media type opens the file detail.
            if (item.isVideo()) {
                DetailFragment.showVideoDetail(context.getSupportFragmentManager(), item.id);
            } else {
                DetailFragment.showFileDetail(context.getSupportFragmentManager(), item.id);
            }
        }
    }
}
