/*
 * Shows the video list in linear or grid form, with multi-select actions: add to playlist, share,
 * delete, play and background play. Videos sit in a static list shared with the adapter, and a
 * DispatchTask run on a new thread fills it. Deletion uses the MediaStore system confirmation on
 * API 30 and above and an in-app dialog below that, with the result coming back through
 * deleteLauncher or TempFileCache. deleteVideoAt either opens the password screen or hides the
 * video, and afterwards removes it from the list by position. Static reloadPending flags, here and
 * on the other list fragments, let each screen ask the others to reload on resume.
 */
package app.dialog;

import android.app.PendingIntent;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.cytatia.videoplayer.FastScroller;
import com.cytatia.videoplayer.JobIntentScanPlaylist;
import com.cytatia.videoplayer.R;
import com.cytatia.videoplayer.activity.ActivityDefault;
import com.cytatia.videoplayer.activity.ActivityEnterPassword;

import app.core.AppPreferences;
import app.core.ItemActionListener;
import shape.HiddenPlaylistStore;
import app.media.ShareAndLaunchHelper;
import app.model.MediaItem2;
import app.player.PlaylistManager;
import app.player.model.MenuActionHandler;
import app.task.DispatchTask;
import app.ui.DefaultDialog;
import app.ui.MultiClickListener;
import app.ui.list.VideoAdapter;
import app.util.AppUtils;
import androidx.appcompat.widget.PopupMenu;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.IntentSenderRequest;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.view.menu.MenuBuilder;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Locale;

public class VideoListFragment2 extends BaseListFragment implements ItemActionListener {
    /**
     * Opens the password screen; its result goes to ActionResultListener with code 0.
     */
    public final ActivityResultLauncher passwordLauncher = registerForActivityResult(new ActionResultListener(this, 0), new ActivityResultContracts.StartActivityForResult());
    public static final ArrayList<MediaItem2> videoList = new ArrayList<>();
    public static boolean reloadPending = false;
    public VideoAdapter adapter;
    /**
     * Position of the item picked for hiding, or -1 when none; it is saved and restored with the
     * state and read by "action_video_lock_start".
     */
    public int selectedPosition = -1;
    /**
     * Receives the system delete-confirmation result through ActionResultListener with code 1.
     */
    public final ActivityResultLauncher deleteLauncher = registerForActivityResult(new ActionResultListener(this, 1), new ActivityResultContracts.StartIntentSenderForResult());

    @Override
    public final void onPageChanged(int position) {
    }

    @Override
    public final void onSortChanged(int sortType) {

        // The argument is used as the start index into videoList for playback of the whole list.
        PlaylistManager.getInstance(activity).playAtPosition(activity,videoList, sortType);
    }

    @Override
    public final void onLanguageSelected(String tag) {
        activity.showFragmentWithTitle(BaseListFragment.DEFAULT_POSITION, tag);
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            activity = (ActivityDefault) getHost();
            rootView = inflater.inflate(R.layout.layout_fragment_video, container, false);
            swipeRefreshLayout = rootView.findViewById(R.id.swipeRefresh);
            swipeRefreshLayout.setOnRefreshListener(new MultiClickListener(this, 7));
            // Checked before anything loads; an empty static list means nothing has loaded yet in
            // this process.
            boolean firstLaunch = videoList.size() == 0;

            adapter = new VideoAdapter(activity, this);
            // Whether the adapter shows playback progress follows the continue-playing preference.
            adapter.showProgress = AppPreferences.getInstance(activity).isContinuePlaying();
            adapter.items = videoList;

            recyclerView = rootView.findViewById(R.id.recyclerView);
            // Called after the adapter exists, because updateLayoutManager returns early while the
            // adapter or list is null.
            updateLayoutManager();

            recyclerView.setNestedScrollingEnabled(true);
            recyclerView.setHasFixedSize(true);
            recyclerView.setAdapter(adapter);

            FastScroller scroller = rootView.findViewById(R.id.fast_scroller);
            // The fast scroller is attached to the list so it can track scrolling.
            scroller.setRecyclerView(recyclerView);

            if (savedInstanceState != null) {
                // Restores the hidden-item position and the selection; for example, 4 selected of
                // 30 videos titles the screen "4/30".
                selectedPosition = savedInstanceState.getInt("key_position", -1);
                Serializable sel = savedInstanceState.getSerializable("key_selection");
                if (sel instanceof java.util.Map) {
                    LinkedHashMap map = new LinkedHashMap((java.util.Map) sel);
                    adapter.selected = map;
                    activity.showFragmentWithTitle(BaseListFragment.DEFAULT_POSITION, map.size()+"/"+videoList.size());

                }
            }

            if (firstLaunch) {
                setRefreshing(true);
                loadVideos(false);
            }
        }
        return rootView;
    }

@Override
public final void onResume() {
    // A pending reload runs here; otherwise the adapter is redrawn so rows reflect changes made
    // while the screen was away.
    resumed=true;
    if (reloadPending) {
        loadVideos(false);
    } else {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }
}

@Override
public final void onSaveState(Bundle outState) {
    // The position and selection are saved under the keys read back in onCreateView.
    outState.putInt("key_position", selectedPosition);
    outState.putSerializable("key_selection", adapter.selected);
}

@Override
public final void restoreFromBundle(Bundle args) {
    if (args == null) return;
    // Treats the bundle's "key_type" string as an action and runs it through onAction.
    onAction(args.getString("key_type"));
}

@Override
public final void onAction(String action) {
    switch (action) {
        case "button_add_to":
            // Returns early with no selection; otherwise the selection goes to the dialog and is
            // then cleared.
            if (adapter.selected == null || adapter.selected.size() == 0) return;
            AddToPlaylistDialog.showFromMap(activity.getSupportFragmentManager(), adapter.selected, false);
            adapter.clearSelection();
            adapter.notifyDataSetChanged();
            activity.refreshNavigation();
            break;
        case "disnable_selecter":
            adapter.clearSelection();
            adapter.notifyDataSetChanged();
            activity.refreshNavigation();
            break;
        case "enable_selecter":
            adapter.enableSelection();
            adapter.notifyDataSetChanged();
            activity.showFragmentWithTitle(BaseListFragment.DEFAULT_POSITION, adapter.selected.size()+"/"+videoList.size());
            break;
        case "button_share":
            if (adapter.selected == null || adapter.selected.size() == 0) return;
            // This limit counts selected videos: 500 is allowed and 501 shows the toast.
            if (adapter.selected != null && adapter.selected.size() > 500) {
                Toast.makeText(activity, getString(R.string.up_to_500_files_shared), Toast.LENGTH_SHORT).show();
                return;
            }
            ShareAndLaunchHelper.shareVideoFiles(activity, adapter.selected);
            adapter.clearSelection();
            adapter.notifyDataSetChanged();
            activity.refreshNavigation();
            break;
        case "button_delete":
            if (adapter.selected == null || adapter.selected.size() == 0) return;
            if (adapter.selected != null && adapter.selected.size() > 500) {
                Toast.makeText(activity, getString(R.string.up_to_500_files_deleted), Toast.LENGTH_SHORT).show();
                return;
            }
            // The selection is not cleared here; "action_result_delete" clears it once the delete
            // has finished.
            deleteVideos(adapter.selected);

            break;
        case "button_play":
        case "button_background_play":
            if (adapter.selected == null || adapter.selected.size() == 0) return;
            // The selected items are copied into a list before clearing the selection; playback
            // starts at index 0 in selection order.
            ArrayList<MediaItem2> arr=new ArrayList<>(adapter.selected.values());
            adapter.clearSelection();
            if ("button_play".equals(action))
                PlaylistManager.getInstance(activity).playQueue(activity, arr, 0);
            else
                PlaylistManager.getInstance(activity).playInBackground(activity, arr, 0);
            adapter.notifyDataSetChanged();
            activity.refreshNavigation();
            break;
        case "action_edit_file_name":
            loadVideos(false);
            break;
        case "action_video_lock_start":
            // Removes the row at selectedPosition, set earlier by deleteVideoAt, only when it is
            // still in range, and shows the empty view once the last row is gone.
            int pos = selectedPosition;
            if (pos >= 0 && pos < videoList.size()) {
                videoList.remove(selectedPosition);
                adapter.notifyItemRemoved(selectedPosition);
                if (videoList.size() == 0) updateEmptyView();
            }
            break;
        case "action_video_unlock_complete":
            loadVideos(false);
            break;
        case "action_result_delete":
            adapter.clearSelection();
            activity.refreshNavigation();
            loadVideos(false);
            JobIntentScanPlaylist.enqueue(activity);
            PlaylistFragment.reloadPending = true;
            PlaylistsFragment.reloadPending = true;
            break;
        // The layout manager is rebuilt from the current preference, the layout animation is set
        // again, and the recycled-view pool is cleared so rows built for the old mode are not
        // reused.
        case "action_display_grid":
            updateLayoutManager();
            if (recyclerView != null) {
                Context context = getHost();
                LayoutAnimationController controller = AnimationUtils.loadLayoutAnimation(context, R.anim.layout_animation);
                recyclerView.setLayoutAnimation(controller);
                recyclerView.getRecycledViewPool().clear();
            }
            break;
        case "action_reload_list":
            loadVideos(true);
            break;
        default:
            break;

    }
}
@Override
public final boolean handleBack() {
    if (adapter.isSelectionMode()) {
        onAction("disnable_selecter");
        return false;
    }
    return true;
}

public final void loadVideos(final boolean isFlush) {
    // The flag is cleared before the load starts, so a request raised during the load triggers
    // another reload.
    reloadPending = false;
    new Thread(new DispatchTask(
            9, this,isFlush)).start();
}

public final void updateEmptyView() {
    // If the layout has the empty image, only its visibility is toggled; otherwise AppUtils adds
    // an empty view to the content frame.
    ImageView imageEmpty = rootView.findViewById(R.id.image_no_video);
    if (videoList.size() == 0) {
        if (imageEmpty == null) {
            FrameLayout parentLayout = rootView.findViewById(R.id.content_recyclerview);
            AppUtils.showEmptyView(activity, parentLayout);
        } else
            imageEmpty.setVisibility(View.VISIBLE);
    } else if (imageEmpty != null) {
        imageEmpty.setVisibility(View.GONE);
    }
}

public final void updateLayoutManager() {
    if (adapter == null || recyclerView == null) return;

    boolean displayGrid = AppPreferences.getInstance(activity).isDisplayGrid();
    adapter.gridMode = displayGrid;

    if (displayGrid) {
        // Grid mode uses 4 columns in landscape and 2 otherwise, and sets adapter.gridMode to
        // match so rows can be laid out for the mode.
        int spanCount = activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE ? 4 : 2;
        GridLayoutManager layoutManager = new GridLayoutManager(spanCount);
        recyclerView.setLayoutManager(layoutManager);
    } else {
        LinearLayoutManager layoutManager = new LinearLayoutManager(1);
        recyclerView.setLayoutManager(layoutManager);
    }
}
/**
 * Calls the appropriate delete method to delete selected videos.
 */
public final void deleteVideos(LinkedHashMap videos) {
    // Each video's id is appended to the video collection URI. MediaStore.createDeleteRequest
    // wraps these URIs in a system confirmation, launched through deleteLauncher.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
        ArrayList<Uri> uris = new ArrayList<>();
        for (MediaItem2 video : (Collection<MediaItem2>) videos.values()) {
            uris.add(ContentUris.withAppendedId(AppUtils.getVideoUri(), video.id));
        }

        PendingIntent pendingIntent = MediaStore.createDeleteRequest(activity.getContentResolver(), uris);
        // Throws if the system returned no pending intent or intent sender, so the launch never
        // gets a null.
        kotlin.jvm.internal.Intrinsics.checkNotNull(pendingIntent,"pendingIntent");
        IntentSender intentSender = pendingIntent.getIntentSender();
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(intentSender,"pendingIntent.intentSender");
        IntentSenderRequest intentSenderRequest =
                new IntentSenderRequest(intentSender, null, 0, 0);

        // the system asks the user to confirm the deletion
        deleteLauncher.launch(intentSenderRequest);
    } else {
        int count = videos.size();
        String countStr = String.format(Locale.getDefault(), "%d", count);

        // A shallow copy of the map is handed to the dialog callback, so later changes to the
        // adapter's selection do not alter what the dialog deletes.
        final LinkedHashMap map = new LinkedHashMap<>(videos);
        DefaultDialog.showDialog(activity, true,
                getString(R.string.delete) + " " + countStr + " " + getString(R.string.video).toLowerCase(),
                new SpannableString(getString(R.string.want_to_permanenty_delete_video)),
                getString(R.string.cancel), getString(R.string.delete),new TempFileCache(this,map));
    }
}

/**
 * Stores pos, then branches on the lock password. With no password set, it opens the password
 * screen. Otherwise the video at pos is hidden: its id is saved to HiddenPlaylistStore, the row is
 * removed, the other list fragments are flagged to reload, and PlaylistManager is given the id.
 */
public final void deleteVideoAt(int pos) {
    selectedPosition = pos;
    if (AppPreferences.getInstance(activity).getPasswordVideoLock() == null) {
        Intent intent = new Intent(activity, ActivityEnterPassword.class);
        passwordLauncher.launch(intent);
    } else {
        if (pos >= 0 && pos < videoList.size()) {
            MediaItem2 video = videoList.get(pos);
            long selectedId = video.id;
            HiddenPlaylistStore.getInstance(activity).saveHiddenId(selectedId);
            videoList.remove(pos);
            adapter.notifyItemRemoved(pos);
            PlaylistFragment.reloadPending = true;
            PlaylistsFragment.reloadPending = true;
            PlaylistManager.getInstance(activity).selectById(selectedId);
        }
    }
}

@Override
public final void onItemClicked(View view, int position) {
    // The clicked position goes to MenuActionHandler with code 7, which handles the chosen menu
    // item for that video.
    PopupMenu popup = new PopupMenu(activity, view);
    popup.inflate(R.menu.menu_other);
    AppUtils.tintMenuIcons(activity,(MenuBuilder) popup.menu);
    popup.menuItemClickListener= new MenuActionHandler(this,position, 7);
    // let the menu show its icons
    MenuBuilder menu = (MenuBuilder) popup.menu;
    if (menu instanceof MenuBuilder) {
        menu.mOptionalIconsVisible = true;
    }
    popup.show();
}
}
