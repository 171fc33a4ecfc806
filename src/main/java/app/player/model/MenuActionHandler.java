/*
 * Routes popup menu item clicks, a media item change callback and a side sheet click to the object
 * held in target. In onMenuItemClick, kind picks the screen, and position is the row index into
 * that screen's list; in onClick, position is a side sheet state. Each menu branch reads the
 * clicked row from the screen's list, then shares it, adds it to a playlist, shows details,
 * deletes, renames, hides or unhides it, or starts playback. Single rows are wrapped in one-entry
 * LinkedHashMaps because the delete, add and play helpers take maps.
 */
package app.player.model;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import com.google.android.material.sidesheet.SideSheetBehavior;
import com.cytatia.videoplayer.R;
import com.cytatia.videoplayer.activity.ActivitySearch;
import com.cytatia.videoplayer.activity.ActivitySearchSong;
import com.cytatia.videoplayer.activity.PrivateFolderActivity;

import app.core.AppPreferences;
import app.model.FolderItem;
import app.model.MediaItem2;
import app.dialog.AddToPlaylistDialog;
import app.dialog.DetailFragment;
import app.dialog.EditNameDialogFragment;
import app.dialog.PlaylistFragment;
import app.dialog.PlaylistsFragment;
import app.dialog.VideoListFragment;
import app.dialog.VideoListFragment2;
import androidx.fragment.app.FragmentManager;
import app.media.ShareAndLaunchHelper;
import app.player.PlaylistManager;
import app.player.util.ListenerAction;
import player.PlayerEventListener;
import shape.HiddenPlaylistStore;
import app.util.AppUtils;
import app.view.ViewAction;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public final class MenuActionHandler implements ListenerAction, ViewAction, androidx.appcompat.widget.PopupMenu.OnMenuItemClickListener {
    // Selects which screen's popup menu this handler serves.
    public final int kind;

    /**
     * Its type depends on the entry point: a MediaEntry for accept, a SideSheetBehavior for
     * onClick, and for onMenuItemClick the activity or fragment that kind selects.
     */
    public final Object target;

    /**
     * Row index into the target's list, or the side sheet state passed to setState.
     */
    public final int position;

    public MenuActionHandler(Object obj, int position, int kind) {
        this.kind = kind;
        this.target = obj;
        this.position = position;
    }

    /**
     * Forwards the stored entry and index to the listener's onMediaItemChanged; the argument must
     * be a PlayerEventListener.
     */
    @Override
    public void accept(Object obj) {
        PlayerEventListener config = (PlayerEventListener) obj;
        config.onMediaItemChanged(((MediaEntry) this.target), this.position);
    }

    /**
     * Moves the side sheet to the state stored in position and reports the click as handled.
     */
    @Override
    public boolean onClick(View view) {
        ((SideSheetBehavior) this.target).setState(this.position);
        return true;
    }

    /**
     * Kinds 2 to 6 serve ActivitySearch, ActivitySearchSong, PrivateFolderActivity,
     * PlaylistFragment and VideoListFragment. Any other kind casts target to VideoListFragment2,
     * so a kind that does not match its target throws ClassCastException. Every path returns
     * false. Outside the unlock branch, index must be a valid position in the list, because get is
     * called without a bounds check.
     */
    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        // 0L is the single key of the one-entry maps built from MediaItem2 rows below; the folder
        // case uses string keys instead.
        Long valueOf = 0L;
        int type = this.kind;
        int index = this.position;
        Object object = this.target;
        switch (type) {
            case 2:
                ActivitySearch searchActivity = (ActivitySearch) object;
                int defaultMode = ActivitySearch.DEFAULT_MODE;
                // getClass fails fast with NullPointerException when target is null.
                searchActivity.getClass();
                int itemId = menuItem.getItemId();
                ArrayList<MediaItem2> list = searchActivity.videos;
                if (itemId == R.id.item_share) {
                    Uri URI = AppUtils.getVideoUri(((MediaItem2) list.get(index)).id);
                    Intent intent = new Intent("android.intent.action.SEND");
                    // Flag 1 is FLAG_GRANT_READ_URI_PERMISSION, which lets the app picked in the
                    // chooser read the shared content URI.
                    intent.addFlags(1);
                    intent.putExtra("android.intent.extra.STREAM", URI);
                    intent.setType("video/*");
                    searchActivity.startActivity(Intent.createChooser(intent, "Share video File"));
                } else if (itemId == R.id.item_add_to) {
                    LinkedHashMap linkedHashMap = new LinkedHashMap();
                    linkedHashMap.put(valueOf, (MediaItem2) list.get(index));
                    AddToPlaylistDialog.showFromMap(searchActivity.getSupportFragmentManager(), linkedHashMap, false);
                } else if (itemId == R.id.item_detail) {
                    DetailFragment.showVideoDetail(searchActivity.getSupportFragmentManager(), ((MediaItem2) list.get(index)).id);
                } else if (itemId == R.id.item_delete) {
                    LinkedHashMap linkedHashMap2 = new LinkedHashMap();
                    linkedHashMap2.put(valueOf, (MediaItem2) list.get(index));
                    searchActivity.deleteVideos(linkedHashMap2);
                } else if (itemId == R.id.item_edit_name) {
                    MediaItem2 mediaItem = (MediaItem2) list.get(index);
                    FragmentManager fragmentManagerCompat = searchActivity.getSupportFragmentManager();
                    String name = mediaItem.title;
                    EditNameDialogFragment.showEditNameDialog(mediaItem.id, fragmentManagerCompat, name);
                } else if (itemId == R.id.item_video_lock) {
                    // Hides the row through the activity's removeVideoAt, which takes the row
                    // index rather than the item.
                    searchActivity.removeVideoAt(index);
                } else if (itemId == R.id.item_play_background) {
                    // Both play modes hand PlaylistManager the full list plus the clicked index,
                    // not only the clicked item.
                    PlaylistManager.getInstance(searchActivity).playInBackground(searchActivity, list, index);
                } else if (itemId == R.id.item_play) {
                    PlaylistManager.getInstance(searchActivity).playQueue(searchActivity, list, index);
                }
                break;
            case 3:
                ActivitySearchSong searchSongActivity = (ActivitySearchSong) object;
                int initialMode = ActivitySearchSong.INITIAL_MODE;
                searchSongActivity.getClass();
                int itemId2 = menuItem.getItemId();
                ArrayList<MediaItem2> list2 = searchSongActivity.songs;
                if (itemId2 == R.id.item_share) {
                    // Song rows build an audio URI with an audio MIME type, and their details use
                    // showFileDetail rather than showVideoDetail.
                    Uri URI2 = AppUtils.getAudioUri(((MediaItem2) list2.get(index)).id);
                    Intent intent2 = new Intent("android.intent.action.SEND");
                    intent2.addFlags(1);
                    intent2.putExtra("android.intent.extra.STREAM", URI2);
                    intent2.setType("audio/*");
                    searchSongActivity.startActivity(Intent.createChooser(intent2, "Share video File"));
                } else if (itemId2 == R.id.item_add_to) {
                    LinkedHashMap linkedHashMap3 = new LinkedHashMap();
                    linkedHashMap3.put(valueOf, (MediaItem2) list2.get(index));
                    AddToPlaylistDialog.showFromMap(searchSongActivity.getSupportFragmentManager(), linkedHashMap3, false);
                } else if (itemId2 == R.id.item_detail) {
                    DetailFragment.showFileDetail(searchSongActivity.getSupportFragmentManager(), ((MediaItem2) list2.get(index)).id);
                } else if (itemId2 == R.id.item_delete) {
                    LinkedHashMap linkedHashMap4 = new LinkedHashMap();
                    linkedHashMap4.put(valueOf, (MediaItem2) list2.get(index));
                    // Deletion goes through createDeleteRequest with the one-entry map.
                    searchSongActivity.createDeleteRequest(linkedHashMap4);
                }
                break;
            case 4:
                PrivateFolderActivity lockActivity = (PrivateFolderActivity) object;
                // This screen's rows live in a static list on PrivateFolderActivity, shared by
                // every instance, rather than in the activity object.
                ArrayList lockedList = PrivateFolderActivity.videoList;
                lockActivity.getClass();
                int itemId3 = menuItem.getItemId();
                ArrayList list3 = PrivateFolderActivity.videoList;
                if (itemId3 == R.id.item_delete) {
                    LinkedHashMap linkedHashMap5 = new LinkedHashMap();
                    linkedHashMap5.put(valueOf, (MediaItem2) list3.get(index));
                    lockActivity.deleteVideos(linkedHashMap5);
                } else if (itemId3 == R.id.item_edit_name) {
                    MediaItem2 mediaItem2 = (MediaItem2) list3.get(index);
                    FragmentManager supportFragmentManager = lockActivity.getSupportFragmentManager();
                    String name2 = mediaItem2.title;
                    EditNameDialogFragment.showEditNameDialog(mediaItem2.id, supportFragmentManager, name2);
                } else if (itemId3 == R.id.item_video_unlock) {
                    // selectedPosition is updated before the range check, so it holds the index
                    // even when the method returns early for an index below 0 or at or past the
                    // list size.
                    lockActivity.selectedPosition = index;
                    if (index < 0) {
                        return false;
                    } else if (index >= list3.size()) {
                        return false;
                    }
                    long videoId = ((MediaItem2) list3.get(index)).id;
                    // Unhides the row by its item id, then removes it from the list before
                    // notifying the adapter, so the adapter sees the shortened list.
                    HiddenPlaylistStore openHelper = HiddenPlaylistStore.getInstance(lockActivity);
                    openHelper.unhide(videoId);
                    list3.remove(index);
                    lockActivity.adapter.notifyItemRemoved(index);
                    // Raises the reloadPending flag on three fragment classes once the hidden set
                    // has changed.
                    PlaylistFragment.reloadPending = true;
                    VideoListFragment2.reloadPending = true;
                    PlaylistsFragment.reloadPending = true;
                    // When the last row is unhidden the empty view is refreshed; for a one-row
                    // list, removing index 0 leaves size 0 and triggers this.
                    if (list3.size() == 0) {
                        lockActivity.updateEmptyView();
                    }
                } else if (itemId3 == R.id.item_detail) {
                    DetailFragment.showVideoDetail(lockActivity.getSupportFragmentManager(), ((MediaItem2) list3.get(index)).id);
                } else if (itemId3 == R.id.item_play_background) {
                    PlaylistManager manager = PlaylistManager.getInstance(lockActivity);
                    manager.getClass();
                    // The play-video-lock preference is set to true before background playback
                    // starts, and button_background_play is passed as the final string argument.
                    AppPreferences.getInstance(lockActivity).setPlayVideoLock(true);
                    manager.startPlayback(lockActivity, list3, index, "button_background_play");
                } else if (itemId3 == R.id.item_play) {
                    // Plain play here uses playAndPersistPosition, unlike the playQueue call on
                    // the search screen.
                    PlaylistManager.getInstance(lockActivity).playAndPersistPosition(lockActivity, list3, index);
                }
                break;
            case 5:
                PlaylistFragment playlistFragment = (PlaylistFragment) object;
                ArrayList folders = PlaylistFragment.folderList;
                playlistFragment.getClass();
                int itemId4 = menuItem.getItemId();
                // Folder rows are FolderItem entries from a static list, and each map is keyed by
                // a fixed string such as delete, share or add.
                ArrayList list4 = PlaylistFragment.folderList;
                if (itemId4 == R.id.item_delete) {
                    LinkedHashMap linkedHashMap6 = new LinkedHashMap();
                    linkedHashMap6.put("delete", (FolderItem) list4.get(index));
                    playlistFragment.deleteFolders(linkedHashMap6);
                } else if (itemId4 == R.id.item_share) {
                    LinkedHashMap linkedHashMap7 = new LinkedHashMap();
                    linkedHashMap7.put("share", (FolderItem) list4.get(index));
                    new ShareAndLaunchHelper(29).lockOrientationAndStart(playlistFragment.getHost(), linkedHashMap7);
                } else if (itemId4 == R.id.item_add_to) {
                    LinkedHashMap linkedHashMap8 = new LinkedHashMap();
                    linkedHashMap8.put("add", (FolderItem) list4.get(index));
                    FragmentManager supportFragmentManager2 = playlistFragment.activity.getSupportFragmentManager();
                    int requestCode = AddToPlaylistDialog.REQUEST_CODE;
                    // showNew receives the map's values as a new ArrayList, here holding one
                    // FolderItem, together with a short argument of 1.
                    if (linkedHashMap8.size() != 0) {
                        AddToPlaylistDialog.showNew(supportFragmentManager2, (short) 1, new ArrayList(linkedHashMap8.values()), false);
                    }
                } else if (itemId4 == R.id.item_detail) {
                    FolderItem folderItem = (FolderItem) list4.get(index);
                    FragmentManager fragmentManager = playlistFragment.getParentFragmentManager();
                    // The detail dialog gets the folder's data through its arguments, namely
                    // key_type 1, name, path, item count and size, and is shown on the parent
                    // fragment manager with the tag fragment_detail.
                    Bundle bundle = new Bundle();
                    bundle.putInt("key_type", 1);
                    bundle.putString("name", folderItem.name);
                    bundle.putString("key_path", folderItem.path);
                    bundle.putInt("number", folderItem.count);
                    bundle.putLong("size", folderItem.size);
                    DetailFragment detailFragment = new DetailFragment();
                    detailFragment.setArguments(bundle);
                    detailFragment.show(fragmentManager, "fragment_detail");
                } else if (itemId4 == R.id.item_play) {
                    LinkedHashMap linkedHashMap9 = new LinkedHashMap();
                    linkedHashMap9.put(" ", (FolderItem) list4.get(index));
                    // Play and background play both use AppUtils.playFolders and differ only in
                    // the final boolean, false here and true below.
                    AppUtils.playFolders(playlistFragment.activity, linkedHashMap9, false);
                } else if (itemId4 == R.id.item_play_background) {
                    LinkedHashMap linkedHashMap10 = new LinkedHashMap();
                    linkedHashMap10.put(" ", (FolderItem) list4.get(index));
                    AppUtils.playFolders(playlistFragment.activity, linkedHashMap10, true);
                }
                break;
            case 6:
                VideoListFragment videoListFragment = (VideoListFragment) object;
                ArrayList videos = VideoListFragment.videoList;
                videoListFragment.getClass();
                int itemId5 = menuItem.getItemId();
                ArrayList list5 = VideoListFragment.videoList;
                if (itemId5 == R.id.item_share) {
                    // The fragment's activity starts the chooser, and the shared URI comes from
                    // getAudioUri with an audio MIME type.
                    Context context = videoListFragment.activity;
                    Uri URI3 = AppUtils.getAudioUri(((MediaItem2) list5.get(index)).id);
                    Intent intent3 = new Intent("android.intent.action.SEND");
                    intent3.addFlags(1);
                    intent3.putExtra("android.intent.extra.STREAM", URI3);
                    intent3.setType("audio/*");
                    context.startActivity(Intent.createChooser(intent3, "Share video File"));
                } else if (itemId5 == R.id.item_add_to) {
                    LinkedHashMap linkedHashMap11 = new LinkedHashMap();
                    linkedHashMap11.put(valueOf, (MediaItem2) list5.get(index));
                    AddToPlaylistDialog.showFromMap(videoListFragment.activity.getSupportFragmentManager(), linkedHashMap11, false);
                } else if (itemId5 == R.id.item_detail) {
                    DetailFragment.showFileDetail(videoListFragment.activity.getSupportFragmentManager(), ((MediaItem2) list5.get(index)).id);
                } else if (itemId5 == R.id.item_delete) {
                    LinkedHashMap linkedHashMap12 = new LinkedHashMap();
                    linkedHashMap12.put(valueOf, (MediaItem2) list5.get(index));
                    videoListFragment.deleteVideos(linkedHashMap12);
                }
                break;
            default:
                // VideoListFragment2 offers share, add, detail, delete, rename, hide and both play
                // modes, going through the fragment's activity wherever a context or fragment
                // manager is needed.
                VideoListFragment2 videoListFragment2 = (VideoListFragment2) object;
                ArrayList videos2 = VideoListFragment2.videoList;
                videoListFragment2.getClass();
                int itemId6 = menuItem.getItemId();
                ArrayList list6 = VideoListFragment2.videoList;
                if (itemId6 == R.id.item_share) {
                    Context context2 = videoListFragment2.activity;
                    Uri URI4 = AppUtils.getVideoUri(((MediaItem2) list6.get(index)).id);
                    Intent intent4 = new Intent("android.intent.action.SEND");
                    intent4.addFlags(1);
                    intent4.putExtra("android.intent.extra.STREAM", URI4);
                    intent4.setType("video/*");
                    context2.startActivity(Intent.createChooser(intent4, "Share video File"));
                } else if (itemId6 == R.id.item_add_to) {
                    LinkedHashMap linkedHashMap13 = new LinkedHashMap();
                    linkedHashMap13.put(valueOf, (MediaItem2) list6.get(index));
                    AddToPlaylistDialog.showFromMap(videoListFragment2.activity.getSupportFragmentManager(), linkedHashMap13, false);
                } else if (itemId6 == R.id.item_detail) {
                    DetailFragment.showVideoDetail(videoListFragment2.activity.getSupportFragmentManager(), ((MediaItem2) list6.get(index)).id);
                } else if (itemId6 == R.id.item_delete) {
                    LinkedHashMap linkedHashMap14 = new LinkedHashMap();
                    linkedHashMap14.put(valueOf, (MediaItem2) list6.get(index));
                    videoListFragment2.deleteVideos(linkedHashMap14);
                } else if (itemId6 == R.id.item_edit_name) {
                    MediaItem2 mediaItem3 = (MediaItem2) list6.get(index);
                    FragmentManager fragmentManager2 = videoListFragment2.activity.getSupportFragmentManager();
                    String name3 = mediaItem3.title;
                    EditNameDialogFragment.showEditNameDialog(mediaItem3.id, fragmentManager2, name3);
                } else if (itemId6 == R.id.item_video_lock) {
                    // Hiding goes through deleteVideoAt with the row index.
                    videoListFragment2.deleteVideoAt(index);
                } else if (itemId6 == R.id.item_play_background) {
                    PlaylistManager.getInstance(videoListFragment2.activity).playInBackground(videoListFragment2.activity, list6, index);
                } else if (itemId6 == R.id.item_play) {
                    PlaylistManager.getInstance(videoListFragment2.activity).playQueue(videoListFragment2.activity, list6, index);
                }
                break;
        }
        return false;
    }
}
