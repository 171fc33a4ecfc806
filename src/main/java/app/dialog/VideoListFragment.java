/*
 * Lists the device's videos in a recycler view backed by a static list shared by every instance.
 * It drives selection mode, sharing, background play, adding to playlists and deletion from string
 * keys passed to onAction. Loading runs on a background thread started by reloadVideos, which also
 * clears the static reloadPending flag that onResume checks. Deletion takes one of two routes:
 * from API 30 a system delete request launched through deleteLauncher, and below that a
 * confirmation dialog. The adapter's selectedItems map holds the selection, and null means
 * selection mode is off.
 */
package app.dialog;

import android.app.PendingIntent;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.IntentSender;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.cytatia.videoplayer.FastScroller;
import com.cytatia.videoplayer.JobIntentScanPlaylist;
import com.cytatia.videoplayer.R;
import com.cytatia.videoplayer.activity.ActivityDefault;

import app.measurement.TaskHandler;
import app.media.ShareAndLaunchHelper;
import app.player.PlaylistManager;
import app.core.AppPreferences;
import app.core.ItemActionListener;
import app.ui.DefaultDialog;
import app.ui.MultiClickListener;
import app.ui.list.SongAdapter;
import app.task.DispatchTask;
import app.player.model.MenuActionHandler;
import app.model.MediaItem2;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Locale;

public class VideoListFragment extends BaseListFragment
        implements ItemActionListener {
    /**
     * Static, so the loaded videos outlive this fragment's view and are read by every instance;
     * the adapter is given this same list object.
     */
    public static final ArrayList videoList = new ArrayList();
    /**
     * When true, the next onResume reloads instead of only refreshing the adapter; reloadVideos
     * resets it to false.
     */
    public static boolean reloadPending = false;
    public final androidx.activity.result.ActivityResultLauncher deleteLauncher;
    public final androidx.activity.result.ActivityResultLauncher permissionLauncher;
    public SongAdapter adapter;
    /**
     * An item position, or -1 for none. It is saved in the state bundle and used by the lock-start
     * action to remove that row.
     */
    public int savedPosition = -1;

    /**
     * Both launchers are registered in the constructor because AndroidX requires
     * registerForActivityResult before the fragment is created. One starts activities, and the
     * other starts intent senders such as the delete request.
     */
    public VideoListFragment() {
        this.permissionLauncher = this.registerForActivityResult(new DeleteResultListener(this, 0), new androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult());
        this.deleteLauncher = this.registerForActivityResult(new DeleteResultListener(this, 1), new androidx.activity.result.contract.ActivityResultContracts.StartIntentSenderForResult());
    }

    // Inflates the list layout once and restores the saved selection.
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is built only once; later calls return the same rootView with its adapter and
        // scroller already set up.
        if (this.rootView == null) {
            this.activity = (ActivityDefault) this.getHost();
            this.rootView = inflater.inflate(R.layout.layout_fragment_video, container, false);
            SwipeRefreshLayout swrf = (SwipeRefreshLayout) this.rootView.findViewById(R.id.swipeRefresh);
            this.swipeRefreshLayout = swrf;
            swrf.setOnRefreshListener(new MultiClickListener(this, 7));
            final ArrayList data = VideoListFragment.videoList;
            // An empty shared list means nothing has loaded yet, so a refresh spinner is shown and
            // a load starts at the end. A list already filled earlier is shown as it is.
            boolean loadForFirstTime = (data.size() == 0);
            this.adapter = new SongAdapter(this.activity, this);
            this.adapter.items = data;
            this.recyclerView = (RecyclerView) this.rootView.findViewById(R.id.recyclerView);
            // Orientation 1 is vertical.
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(1);
            this.recyclerView.setLayoutManager(linearLayoutManager);
            this.recyclerView.setNestedScrollingEnabled(true);
            this.recyclerView.setHasFixedSize(true);
            this.recyclerView.setAdapter(this.adapter);
            FastScroller fastScroller = (FastScroller) this.rootView.findViewById(R.id.fast_scroller);
            fastScroller.setRecyclerView(this.recyclerView);
            if (savedInstanceState != null) {
                this.savedPosition = savedInstanceState.getInt("key_position", -1);
                Object obj = savedInstanceState.getSerializable("key_selection");
                // Only a map restores selection mode. With anything else, selectedItems
                // is left as it was.
                if (obj instanceof java.util.Map) {
                    LinkedHashMap savedSelection = new LinkedHashMap((java.util.Map) obj);
                    this.adapter.selectedItems = savedSelection;
                    // The title shows selected over total, such as 2/10.
                    this.activity.showFragmentWithTitle(0, savedSelection.size() + "/" + data.size());
                }
            }
            if (loadForFirstTime) {
                this.setRefreshing(true);
                this.reloadVideos(false);
            }
        }
        return this.rootView;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    // Reloads the list if a reload was requested, otherwise refreshes the adapter.
    @Override
    public final void onResume() {
        this.resumed = true;
        if (VideoListFragment.reloadPending) {
            this.reloadVideos(false);
        } else {
            RecyclerView.Adapter adapter2 = this.adapter;
            if (adapter2 != null) {
                adapter2.notifyDataSetChanged();
            }
        }
    }

    // Stores the clicked position and the current selection.
    @Override
    public final void onSaveState(Bundle outState) {
        outState.putInt("key_position", this.savedPosition);
        // selectedItems is null here whenever selection mode is off.
        outState.putSerializable("key_selection", this.adapter.selectedItems);
    }

    @Override
    public final void restoreFromBundle(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            return;
        }
        // The saved key_type string is replayed through onAction as if that action had just
        // arrived.
        String string = savedInstanceState.getString("key_type");
        this.onAction(string);
    }

    @Override
    public final void onAction(String key) {
        int i;
        // Keys are first mapped to indices and then handled in a second switch. An unknown key
        // maps to -1 and does nothing, and keys must match exactly as spelled, such as
        // "disnable_selecter".
        switch (key) {
            case "action_video_unlock_complete":
                i = 0;
                break;
            case "action_edit_file_name":
                i = 1;
                break;
            case "action_reload_list":
                i = 2;
                break;
            case "button_add_to":
                i = 3;
                break;
            case "button_delete":
                i = 4;
                break;
            case "disnable_selecter":
                i = 5;
                break;
            case "button_share":
                i = 6;
                break;
            case "button_background_play":
                i = 7;
                break;
            case "enable_selecter":
                i = 8;
                break;
            case "action_result_delete":
                i = 9;
                break;
            case "action_video_lock_start":
                i = 10;
                break;
            default:
                i = -1;
                break;
        }
        ArrayList list = VideoListFragment.videoList;
        switch (i) {
            case 0: {
                this.reloadVideos(false);
                break;
            }
            case 1: {
                this.reloadVideos(false);
                break;
            }
            case 2: {
                this.reloadVideos(true);
                break;
            }
            case 3: {
                // The adapter's selection map itself, not a copy, goes to the add-to-playlist
                // dialog. Selection mode is then cleared and the navigation refreshed.
                LinkedHashMap selectedItems = this.adapter.selectedItems;
                if (selectedItems != null) {
                    if (selectedItems.size() == 0) return;
                    LinkedHashMap copy = this.adapter.selectedItems;
                    AddToPlaylistDialog.showFromMap(this.activity.getSupportFragmentManager(), copy, false);
                    this.adapter.clearSelection();
                    this.adapter.notifyDataSetChanged();
                    this.activity.refreshNavigation();
                    return;
                }
                return;
            }
            case 4: {
                LinkedHashMap selectedItems2 = this.adapter.selectedItems;
                if (selectedItems2 == null) return;
                if (selectedItems2.size() == 0) return;
                LinkedHashMap selectedItems3 = this.adapter.selectedItems;
                int i_2 = 0;
                // More than 500 selected items are refused with a toast: 500 proceeds, 501 does
                // not.
                if (selectedItems3 != null && selectedItems3.size() > 500) {
                    i_2 = 1;
                }
                if (i_2 != 0) {
                    Toast.makeText(this.activity, getString(R.string.up_to_500_files_deleted), 0).show();
                    return;
                }
                this.deleteVideos(this.adapter.selectedItems);
                return;
            }
            case 5: {
                this.adapter.clearSelection();
                this.adapter.notifyDataSetChanged();
                this.activity.refreshNavigation();
                break;
            }
            case 6: {
                LinkedHashMap selectedItems4 = this.adapter.selectedItems;
                if (selectedItems4 != null && selectedItems4.size() != 0) {
                    LinkedHashMap selectedItems5 = this.adapter.selectedItems;
                    int moreThan500Files = 0;
                    // Sharing has the same 500-item limit as deletion.
                    if (selectedItems5 != null && selectedItems5.size() > 500) {
                        moreThan500Files = 1;
                    }
                    if (moreThan500Files != 0) {
                        Toast.makeText(this.activity, getString(R.string.up_to_500_files_shared), 0).show();
                        return;
                    }
                    ShareAndLaunchHelper.shareAudioFiles(this.activity, this.adapter.selectedItems);
                    this.adapter.clearSelection();
                    this.adapter.notifyDataSetChanged();
                    this.activity.refreshNavigation();
                    return;
                }
                return;
            }
            case 7: {
                LinkedHashMap selectedItems6 = this.adapter.selectedItems;
                if (selectedItems6 == null) return;
                if (selectedItems6.size() == 0) return;
                // The values are copied into a new list before clearSelection. Playback therefore
                // gets the selected items in insertion order, starting at index 0.
                ArrayList newPlaylist = new ArrayList(this.adapter.selectedItems.values());
                this.adapter.clearSelection();
                PlaylistManager.getInstance(this.activity).playInBackground(this.activity, newPlaylist, 0);
                this.adapter.notifyDataSetChanged();
                this.activity.refreshNavigation();
                return;
            }
            case 8: {
                SongAdapter songAdapter2 = this.adapter;
                // Starting selection mode creates an empty map but keeps an existing selection;
                // the title then shows it against the list size, such as 0/25.
                if (songAdapter2.selectedItems == null) {
                    songAdapter2.selectedItems = new LinkedHashMap();
                }
                this.adapter.notifyDataSetChanged();
                this.activity.showFragmentWithTitle(4, this.adapter.selectedItems.size() + "/" + list.size());
                break;
            }
            case 9: {
                // After a delete result the list reloads and a playlist scan job is queued. Both
                // playlist fragments are flagged through their static reloadPending fields.
                this.adapter.clearSelection();
                this.activity.refreshNavigation();
                this.reloadVideos(false);
                JobIntentScanPlaylist.enqueue(this.activity);
                PlaylistFragment.reloadPending = true;
                PlaylistsFragment.reloadPending = true;
                break;
            }
            case 10: {
                // The row at savedPosition is removed only when the position lies between 0 and
                // size minus 1. The empty-state image is updated when the list becomes empty.
                int n4 = this.savedPosition;
                if (n4 >= 0) {
                    if (n4 >= VideoListFragment.videoList.size()) return;
                    VideoListFragment.videoList.remove(this.savedPosition);
                    this.adapter.notifyItemRemoved(this.savedPosition);
                    if (VideoListFragment.videoList.size() == 0) {
                        this.updateEmptyState();
                    }
                }
                break;
            }
        }
    }

    @Override
    public final boolean handleBack() {
        // With selection mode on, back leaves it and returns false; with it off, the method
        // returns true.
        boolean bl2 = this.adapter.selectedItems != null;
        if (bl2) {
            this.onAction("disnable_selecter");
            return false;
        }
        return true;
    }

    public final void reloadVideos(boolean reloadHiddenPlaylists) {
        // The flag is cleared before the thread starts. DispatchTask with code 8 receives this
        // fragment and the argument unchanged.
        VideoListFragment.reloadPending = false;
        new Thread(new DispatchTask(8, this, reloadHiddenPlaylists)).start();
    }

    public final void updateEmptyState() {
        ImageView imageView = (ImageView) this.rootView.findViewById(R.id.image_no_video);
        // With videos present, an existing empty-state image is hidden. With none, the image is
        // created the first time it is needed: a 150 dp square centered by gravity 17 in the
        // recycler container, tinted with the icon color at 30% opacity. Later calls only make it
        // visible again.
        if (videoList.size() != 0) {
            if (imageView != null) {
                imageView.setVisibility(View.GONE);
                return;
            }
            return;
        }
        if (imageView == null) {
            ActivityDefault context = this.activity;
            FrameLayout container = (FrameLayout) this.rootView.findViewById(R.id.content_recyclerview);
            int size = app.util.AppUtils.dpToPx(context, 150.0f);
            View inflated = LayoutInflater.from(context).inflate(R.layout.layout_no_video, null);
            ImageView image = (ImageView) inflated;
            image.setImageResource(R.drawable.ic_no_image_song);
            image.setColorFilter(AppPreferences.getInstance(context).getIconColor());
            image.setAlpha(0.3f);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(size, size, 17);
            image.setLayoutParams(layoutParams);
            container.addView(image);
            return;
        }
        imageView.setVisibility(View.VISIBLE);
    }

    public final void deleteVideos(LinkedHashMap songsToDelete) {
        // From API 30 the selected ids become content URIs under AppUtils.getAudioUri and are sent
        // as one system delete request through deleteLauncher, with no app confirmation dialog.
        if (Build.VERSION.SDK_INT >= 30) {
            ArrayList uris = new ArrayList();
            for (MediaItem2 video : (Collection<MediaItem2>) songsToDelete.values()) {
                Uri uri = ContentUris.withAppendedId(app.util.AppUtils.getAudioUri(), video.id);
                uris.add(uri);
            }
            ContentResolver contentResolver = this.activity.getContentResolver();
            PendingIntent pendingIntent = MediaStore.createDeleteRequest(contentResolver, uris);
            kotlin.jvm.internal.Intrinsics.checkNotNull(pendingIntent, "pendingIntent");
            IntentSender intentSender = pendingIntent.getIntentSender();
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(intentSender, "pendingIntent.intentSender");
            androidx.activity.result.IntentSenderRequest request = new androidx.activity.result.IntentSenderRequest(intentSender, null, 0, 0);
            this.deleteLauncher.launch(request);
            return;
        }
        int size = songsToDelete.size();
        String countStr = String.format(Locale.getDefault(), "%d", size);
        // The map is copied so the dialog's task keeps the items chosen now, even if the selection
        // changes before the user confirms. The title joins the delete string, the count formatted
        // in the default locale and the lower-cased song string.
        LinkedHashMap copy = new LinkedHashMap(songsToDelete);
        String title = getString(R.string.delete) + " " + countStr + " " + getString(R.string.song).toLowerCase();
        SpannableString message = new SpannableString(getString(R.string.want_to_permanenty_delete_song));
        DefaultDialog.showDialog(this.activity, true, title, message, getString(R.string.cancel), getString(R.string.delete), new TaskHandler(this, copy, 29));
    }

    @Override
    public final void onSortChanged(int sortType) {
        PlaylistManager instance = PlaylistManager.getInstance(this.activity);
        ActivityDefault activity1 = this.activity;
        ArrayList list = VideoListFragment.videoList;
        // Video lock is turned off before the whole list is played. The action string depends on
        // whether the playback service is already running.
        AppPreferences.getInstance(activity1).setPlayVideoLock(false);
        instance.startPlayback(activity1, list, sortType, app.util.AppUtils.isServiceRunning(activity1) ? "action_play_position" : "button_background_play");
    }

    @Override
    public final void onItemClicked(View anchorView, int itemPosition) {
        androidx.appcompat.widget.PopupMenu popup = new androidx.appcompat.widget.PopupMenu(this.activity, anchorView);
        popup.inflate(R.menu.menu_other_song);
        app.util.AppUtils.tintMenuIcons(this.activity, (androidx.appcompat.view.menu.MenuBuilder) popup.menu);
        popup.menuItemClickListener = new MenuActionHandler(this, itemPosition, 6);
        androidx.appcompat.view.menu.MenuBuilder menu = (androidx.appcompat.view.menu.MenuBuilder) popup.menu;
        // Optional icons are forced visible so the tinted menu icons appear in the popup; the item
        // position goes to MenuActionHandler for the chosen action.
        if (menu instanceof androidx.appcompat.view.menu.MenuBuilder) {
            menu.mOptionalIconsVisible = true;
        }
        popup.show();
    }

    @Override
    public final void onPageChanged(int pageIndex) {
    }

    @Override
    public final void onLanguageSelected(String language) {
        // The received string is shown as the title with code 4, the same code used when selection
        // mode starts.
        this.activity.showFragmentWithTitle(4, language);
    }
}
