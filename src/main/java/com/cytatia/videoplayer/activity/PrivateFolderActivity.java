/*
 * Screen that lists the videos held in a static list, with multi-select actions, sorting and
 * per-item popup menus. Actions arrive as strings in handleAction, including from a
 * DispatchReceiver that exists only between onResume and onPause. Selection changes update the
 * adapter and show or hide a MenuFragment. Reloads run on a new thread through a DispatchTask, and
 * sort settings are read and written under preference slot 4. Deletion uses a MediaStore delete
 * request on API 30 and later, whose result returns through the launcher, and a confirmation
 * dialog below that.
 */
package com.cytatia.videoplayer.activity;

import android.app.PendingIntent;
import android.content.ContentUris;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.IntentSender;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.SpannableString;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.cytatia.videoplayer.JobIntentScanPlaylist;
import com.cytatia.videoplayer.R;

import app.measurement.TaskHandler;

import d9.DeleteResultCallback;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.IntentSenderRequest;

import androidx.core.content.ContextCompat;

import androidx.activity.result.contract.ActivityResultContracts;

import androidx.appcompat.app.ActionBar;

import appcompat.BaseActivity;

import receivers.DispatchReceiver;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Locale;

import app.core.ItemActionListener;
import app.core.AppPreferences;

import app.model.MediaItem2;

import androidx.appcompat.widget.PopupMenu;

import app.ui.list.VideoAdapter;

import app.player.model.MenuActionHandler;

import app.task.DispatchTask;

import app.ui.DefaultDialog;

import app.dialog.MenuFragment;

import app.player.PlaylistManager;

import app.util.AppUtils;

public class PrivateFolderActivity extends BaseActivity implements ItemActionListener {
    /**
     * Static, so its contents are shared by every instance and outlive this screen; the
     * index-based callbacks here read from it directly.
     */
    public static final ArrayList videoList = new ArrayList();
    public RecyclerView videoListView;
    public VideoAdapter adapter;
    /**
     * Index into videoList that action_video_unlock_start removes; it is range-checked there
     * before use.
     */
    public int selectedPosition;
    public DispatchReceiver receiver;
    public final ActivityResultLauncher deleteRequestLauncher;

    /**
     * The launcher is registered during construction because registration must happen before the
     * activity is STARTED; the delete request's result goes to DeleteResultCallback.
     */
    public PrivateFolderActivity() {
        ActivityResultContracts.StartIntentSenderForResult contract = new ActivityResultContracts.StartIntentSenderForResult();
        this.deleteRequestLauncher = registerForActivityResult(new DeleteResultCallback(29, this), contract);
    }

    public final void handleAction(String action) {
        switch (action) {
            // Both play actions copy the selected items, in the selection map's order, into a new
            // list and start at index 0. Background play also sets the play-video-lock preference
            // and passes its action name as the tag. Afterwards the selection is cleared and the
            // menu hidden.
            case "button_play":
            case "button_background_play":
                AbstractMap selected = this.adapter.selected;
                if (selected == null || selected.size() == 0) return;
                ArrayList selectedList = new ArrayList((Collection) this.adapter.selected.values());
                if (action.equals("button_play")) {
                    PlaylistManager.getInstance(this).playAndPersistPosition(this, selectedList, 0);
                } else {
                    PlaylistManager manager = PlaylistManager.getInstance(this);
                    AppPreferences.getInstance(this).setPlayVideoLock(true);
                    manager.startPlayback(this, (ArrayList) selectedList, 0, "button_background_play");
                }
                this.adapter.clearSelection();
                this.adapter.notifyDataSetChanged();
                MenuFragment.hideMenu(getSupportFragmentManager());
                return;
            case "button_delete":
                AbstractMap selected2 = this.adapter.selected;
                if (selected2 == null || selected2.size() == 0) return;
                AbstractMap selected3 = this.adapter.selected;
                // The 500-file cap is checked before deleting: selecting 501 items shows a toast
                // and deletes nothing.
                if (selected3 == null ? false : selected3.size() > 500) {
                    Toast.makeText(this, getString(R.string.up_to_500_files_deleted), Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    deleteVideos(this.adapter.selected);
                    return;
                }
            // Leaving selection mode clears the selection, redraws and hides the menu; entering it
            // enables selection and shows the menu with argument 2.
            case "disnable_selecter":
                this.adapter.clearSelection();
                this.adapter.notifyDataSetChanged();
                MenuFragment.hideMenu(getSupportFragmentManager());
                return;
            case "enable_selecter":
                this.adapter.enableSelection();
                this.adapter.notifyDataSetChanged();
                MenuFragment.showMenu(getSupportFragmentManager(), 2);
                return;
            // Only action_reload_list passes true for a changed sort; a rename or a finished lock
            // reloads with false.
            case "action_reload_list":
                reloadList(true);
                return;
            case "action_edit_file_name":
            case "action_video_lock_complete":
                reloadList(false);
                return;
            // After a delete result, the selection and menu are cleared before the reload, and
            // JobIntentScanPlaylist is enqueued.
            case "action_result_delete":
                this.adapter.clearSelection();
                MenuFragment.hideMenu(getSupportFragmentManager());
                reloadList(false);
                JobIntentScanPlaylist.enqueue(this);
                return;
            case "action_video_unlock_start":
                // The bounds check skips a stale index, such as -1 or one past the end of a list
                // that shrank after a reload. notifyItemRemoved updates only that row, and the
                // empty view appears once the last item is gone.
                int pos = this.selectedPosition;
                if (pos >= 0 && pos < videoList.size()) {
                    videoList.remove(this.selectedPosition);
                    this.adapter.notifyItemRemoved(this.selectedPosition);
                    if (videoList.size() == 0) updateEmptyView();
                }
                return;
        }
    }

    public final void reloadList(boolean sortChanged) {
        // The reload runs off the main thread in a DispatchTask that carries the sort-changed
        // flag.
        new Thread(new DispatchTask(4, this, sortChanged)).start();
    }

    /**
     * Shows the no-video icon, tinted with the stored icon colour, when the list is empty, and
     * hides it otherwise.
     */
    public final void updateEmptyView() {
        ImageView noVideoIcon = findViewById(R.id.image_no_video);
        if (videoList.size() == 0) {
            noVideoIcon.setVisibility(View.VISIBLE);
            AppPreferences pref = AppPreferences.getInstance(this);
            noVideoIcon.setColorFilter(pref.getIconColor());
        } else {
            noVideoIcon.setVisibility(View.GONE);
        }
    }

    /**
     * On API 30 and later, each item's id is appended to the video collection URI, and
     * MediaStore.createDeleteRequest builds one system confirmation for all of them, launched
     * through deleteRequestLauncher. Below 30 the app's own dialog asks first and TaskHandler
     * receives the items. With three selected, the title is the delete string, then 3 formatted in
     * the default locale, then the video string in lower case.
     */
    public final void deleteVideos(LinkedHashMap videos) {
        if (Build.VERSION.SDK_INT >= 30) {
            ArrayList<Uri> uriList = new ArrayList<>();
            for (MediaItem2 item : (Collection<MediaItem2>) videos.values()) {
                Uri uri = ContentUris.withAppendedId(AppUtils.getVideoUri(), (long) item.id);
                uriList.add(uri);
            }

            PendingIntent pendingIntent = MediaStore.createDeleteRequest(getContentResolver(), uriList);
            kotlin.jvm.internal.Intrinsics.checkNotNull(pendingIntent, "pendingIntent");
            IntentSender sender = pendingIntent.getIntentSender();
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(sender, "pendingIntent.intentSender");
            IntentSenderRequest request = new IntentSenderRequest(sender, null, 0, 0);
            this.deleteRequestLauncher.launch(request);
        } else {
            int size = new ArrayList(videos.values()).size();
            String countText = String.format(Locale.getDefault(), "%d", size);
            SpannableString message = new SpannableString(getString(R.string.want_to_permanenty_delete_video));
            String title = getString(R.string.delete) + " " + countText + " " + getString(R.string.video).toLowerCase();
            DefaultDialog.showDialog(this, true, title, message, getString(R.string.cancel), getString(R.string.delete), new TaskHandler(this, videos, 24));
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppPreferences pref = AppPreferences.getInstance(this);
        // The theme is set before setContentView so the inflated views use it.
        setTheme(ActivityTheme.getThemeStyle(pref.getTheme()));
        setContentView(R.layout.activity_private_folder);
        setSupportActionBar(findViewById(R.id.tool_bar));

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle("");
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowTitleEnabled(false);
            Object contextLock = ContextCompat.lock;
            Drawable drawable = androidx.core.content.ContextCompat.getDrawable(this, R.drawable.ic_backperssed);
            if (drawable != null) {
                // The back arrow is tinted with the stored icon colour before it becomes the home
                // indicator.
                drawable.setColorFilter(AppUtils.createColorFilter(pref.getIconColor()));
            }
            actionBar.setHomeAsUpIndicator(drawable);
        }

        int bgRes = pref.getBackgroundResId();
        findViewById(R.id.background).setBackgroundResource(bgRes);
        this.videoListView = findViewById(R.id.recyclerView);
        // The first load treats the sort as unchanged.
        reloadList(false);
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_toolbar_video_lock, menu);
        // Setting mOptionalIconsVisible makes the menu show item icons in the overflow as well.
        if (menu instanceof androidx.appcompat.view.menu.MenuBuilder) {
            androidx.appcompat.view.menu.MenuBuilder popup = (androidx.appcompat.view.menu.MenuBuilder) menu;
            popup.mOptionalIconsVisible = true;
        }
        AppPreferences pref = AppPreferences.getInstance(this);
        boolean isReverse = pref.isReversePosition(4);
        // Sort value 0, 1 or 2 checks name, duration or date added; any other value leaves all
        // three unchecked.
        int sortOrder = AppPreferences.getInstance(this).getSortOrderValue(4);
        switch (sortOrder) {
            case 0:
                menu.findItem(R.id.item_name).setChecked(true);
                break;
            case 1:
                menu.findItem(R.id.item_duration).setChecked(true);
                break;
            case 2:
                menu.findItem(R.id.item_date_added).setChecked(true);
                break;
        }
        menu.findItem(R.id.item_reverse).setChecked(isReverse);
        AppUtils.tintMenuIcons(this, menu);
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // Each sort choice stores its value under slot 4 and reloads with the sort changed. The
        // reverse item flips its own check state, stores it and reloads. The password item opens
        // ActivityEnterPassword with key_type true and key_start_video_lock false.
        int id = item.getItemId();
        if (id == R.id.item_name) {
            item.setChecked(true);
            AppPreferences.getInstance(this).setSortOrder(4, 0);
            reloadList(true);
        } else if (id == R.id.item_duration) {
            AppPreferences.getInstance(this).setSortOrder(4, 1);
            item.setChecked(true);
            reloadList(true);
        } else if (id == R.id.item_date_added) {
            AppPreferences.getInstance(this).setSortOrder(4, 2);
            item.setChecked(true);
            reloadList(true);
        } else if (id == R.id.item_reverse) {
            boolean isChecked = !item.isChecked();
            item.setChecked(isChecked);
            AppPreferences.getInstance(this).edit().putBoolean("reverse_position_4", isChecked).apply();
            reloadList(true);
        } else if (id == R.id.item_change_password) {
            Intent intent = new Intent(this, ActivityEnterPassword.class);
            intent.putExtra("key_type", true);
            intent.putExtra("key_start_video_lock", false);
            startActivity(intent);
        }

        // Home is checked apart from the other items: in selection mode it leaves selection,
        // otherwise it finishes the screen. The superclass is called for every item.
        if (id == android.R.id.home) {
            if (this.adapter.isSelectionMode()) {
                handleAction("disnable_selecter");
            } else {
                finish();
            }
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onPause() {
        // The receiver lives only between onResume and onPause, so broadcasts arrive only while
        // the screen is resumed. unregisterReceiver throws if nothing is registered, hence the
        // catch.
        super.onPause();
        try {
            if (this.receiver != null) {
                unregisterReceiver(this.receiver);
                this.receiver = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        this.receiver = new DispatchReceiver(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.cytatia.videoplayer.ACTION_MEDIA");
        // A new receiver is created on each resume; flag 4 is ContextCompat's not-exported
        // receiver flag.
        ContextCompat.registerReceiver(this, this.receiver, filter, 4);
    }

    @Override
    public final void onPageChanged(int index) {
        MediaItem2 item = (MediaItem2) ((ArrayList) videoList).get(index);
        LinkedHashMap map = new LinkedHashMap();
        map.put(item.id, item);
        deleteVideos(map);
    }

    @Override
    public final void onSortChanged(int currentSortOrder) {
        PlaylistManager manager = PlaylistManager.getInstance(this);
        ArrayList list = videoList;
        AppPreferences.getInstance(this).setPlayVideoLock(true);
        String tag = AppUtils.isServiceRunning(this) ? "action_play_position" : "";
        manager.startPlayback(this, (ArrayList) list, currentSortOrder, tag);
    }

    @Override
    public final void onItemClicked(View anchor, int position) {
        PopupMenu popup = new PopupMenu(this, anchor);
        popup.inflate(R.menu.menu_other_video_lock);
        AppUtils.tintMenuIcons(this, (androidx.appcompat.view.menu.MenuBuilder) popup.menu);
        MenuActionHandler listener = new MenuActionHandler(this, position, 4);
        popup.menuItemClickListener = listener;
        androidx.appcompat.view.menu.MenuBuilder menuPopup = (androidx.appcompat.view.menu.MenuBuilder) popup.menu;
        if (menuPopup instanceof androidx.appcompat.view.menu.MenuBuilder) {
            menuPopup.mOptionalIconsVisible = true;
        }
        popup.show();
    }

    @Override
    public final void onLanguageSelected(String languageCode) {
        MenuFragment.showMenu(getSupportFragmentManager(), 2);
    }
}
