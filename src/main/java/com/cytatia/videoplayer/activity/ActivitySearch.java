/*
 * Searches videos and lets the user act on the results. Query text reaches searchFor, which stores
 * the query on the adapter and posts it to SearchHandler on a background thread. The handler's
 * listener is a VideoSearchResultListener, and the adapter displays the shared videos list.
 * enterSelectionMode and exitSelectionMode swap the title for a selection count and show or hide a
 * MenuFragment. handleAction dispatches string commands for play, add, delete, share and refresh.
 * The selection map survives recreation through the saved instance state, and a DispatchReceiver
 * listens for ACTION_MEDIA only while the activity is resumed.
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
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.Process;
import android.provider.MediaStore;
import android.text.SpannableString;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.mediarouter.app.AppClickListener;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import shape.HiddenPlaylistStore;

import com.cytatia.videoplayer.FastScroller;
import com.cytatia.videoplayer.JobIntentScanPlaylist;
import com.cytatia.videoplayer.R;

import app.measurement.TaskHandler;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.IntentSenderRequest;

import androidx.core.content.ContextCompat;

import androidx.activity.result.contract.ActivityResultContracts;


import app.touch.TouchListener;

import navigation.BackPressCallback;

import androidx.appcompat.app.ActionBar;

import appcompat.BaseActivity;
import receivers.DispatchReceiver;

import j7.SearchQueryListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Locale;

import app.core.AppPreferences;
import app.core.ItemActionListener;

import androidx.appcompat.widget.PopupMenu;

import app.callbacks.SearchHandler;
import app.callbacks.VideoSearchResultListener;

import androidx.appcompat.view.menu.MenuBuilder;

import app.ui.list.VideoAdapter;

import app.player.model.MenuActionHandler;

import app.model.MediaItem2;

import app.ui.DefaultDialog;

import app.dialog.AddToPlaylistDialog;
import app.dialog.MenuFragment;
import app.dialog.PlaylistFragment;
import app.dialog.PlaylistsFragment;
import app.dialog.VideoListFragment2;

import app.player.PlaylistManager;

import app.util.AppUtils;

import app.media.ShareAndLaunchHelper;

public class ActivitySearch extends BaseActivity implements ItemActionListener {
    public static final int DEFAULT_MODE = 0;
    /**
     * Opens ActivityEnterPassword from removeVideoAt; its result goes to the listener built with
     * code 1.
     */
    public final ActivityResultLauncher deleteLauncher = registerForActivityResult(new VideoSearchResultListener(this, 1), new ActivityResultContracts.StartActivityForResult());
    /**
     * Runs the MediaStore delete request from deleteVideos; its result goes to the listener built
     * with code 2.
     */
    public final ActivityResultLauncher intentSenderLauncher = registerForActivityResult(new VideoSearchResultListener(this, 2), new ActivityResultContracts.StartIntentSenderForResult());
    /**
     * The same list instance is assigned to adapter.items in onCreate, so changes made here must
     * be followed by an adapter notification, as removeVideoAt does.
     */
    public final ArrayList<MediaItem2> videos = new ArrayList<>();
    /**
     * Holds the row position while the password screen is open, so that screen's result handler
     * can use it.
     */
    public int pendingPosition;
    public SearchView searchView;
    public VideoAdapter adapter;
    public ImageButton selectionButton;
    public HandlerThread searchThread;
    public TextView titleText, selectionCountText;
    public DispatchReceiver receiver;
    public SearchHandler searchHandler;

    /**
     * Each selection command returns early when nothing is selected; refresh commands rerun the
     * current query text so the list reflects renames, locks or deletions.
     */
    public final void handleAction(String action) {
        switch (action) {
            case "button_play":
            case "button_background_play": {
                if (adapter.selected == null || adapter.selected.size() == 0) return;
                // The selected map is a LinkedHashMap, so the queue follows selection order and
                // playback starts at index 0.
                ArrayList<MediaItem2> selectedVideoList = new ArrayList<>(adapter.selected.values());
                if (action.equals("button_play")) {
                    PlaylistManager.getInstance(this).playQueue(this,
                            selectedVideoList, 0);
                } else {
                    PlaylistManager.getInstance(this).playInBackground(this, selectedVideoList, 0);
                }
                exitSelectionMode();
                break;
            }
            case "button_add_to": {
                if (adapter.selected == null || adapter.selected.size() == 0) return;
                AddToPlaylistDialog.showFromMap(getSupportFragmentManager(), adapter.selected, false);
                exitSelectionMode();
                break;
            }
            case "button_delete": {
                if (adapter.selected == null || adapter.selected.size() == 0) return;
                // A selection of 501 or more shows a toast and keeps the selection; 500 or fewer
                // go to deleteVideos, and selection mode is only left later by
                // action_result_delete.
                boolean isDeleteOverLimit = adapter.selected != null && adapter.selected.size() > 500;
                if (isDeleteOverLimit) {
                    Toast.makeText(this, getString(R.string.up_to_500_files_deleted), Toast.LENGTH_SHORT).show();
                } else {
                    deleteVideos(adapter.selected);
                }
                break;
            }
            case "button_share": {
                if (adapter.selected == null || adapter.selected.size() == 0) return;
                ShareAndLaunchHelper.shareVideoFiles(this, adapter.selected);
                exitSelectionMode();
                break;
            }
            case "action_edit_file_name":
            case "action_video_lock_start":
                searchFor(searchView.getQuery().toString());
                break;
            // After a delete finishes, selection is cleared, the search is rerun and
            // JobIntentScanPlaylist is enqueued to rescan playlists.
            case "action_result_delete":
                exitSelectionMode();
                searchFor(searchView.getQuery().toString());
                JobIntentScanPlaylist.enqueue(this);
                break;
        }
    }

    public final void exitSelectionMode() {
        selectionCountText.setVisibility(View.GONE);
        titleText.setVisibility(View.VISIBLE);
        selectionButton.setVisibility(View.VISIBLE);
        // clearSelection alone does not redraw, so notifyDataSetChanged is needed to remove the
        // check marks from rows already bound.
        adapter.clearSelection();
        adapter.notifyDataSetChanged();
        MenuFragment.hideMenu(getSupportFragmentManager());
    }

    public final void searchFor(String keyWord) {
        // The adapter's query is set on the UI thread before the background search starts; the
        // keyword travels in the message Bundle under key_search.
        adapter.query = keyWord;
        Message message = searchHandler.obtainMessage();
        Bundle data = new Bundle();
        data.putString("key_search", keyWord);
        message.setData(data);
        searchHandler.sendMessage(message);
    }

    public final void showVideoCount(int count) {
        // Uses the default locale's digits and a lowercased string resource, e.g. a count of 12
        // becomes "12 video" when that resource reads "Video".
        String countString = String.format(Locale.getDefault(), "%d", count);
        String fullTitle = countString + " " + getString(R.string.video).toLowerCase();
        titleText.setText(fullTitle);
    }

    public final void deleteVideos(LinkedHashMap<Long, MediaItem2> hashMap) {
        // On API 30 and above each video id is appended to AppUtils.getVideoUri() and the system
        // shows its own confirmation for the whole batch; the IntentSenderRequest has no fill-in
        // intent and zero flags.
        if (Build.VERSION.SDK_INT >= 30) {
            ArrayList<Uri> uriList = new ArrayList<>();
            for (MediaItem2 video : hashMap.values()) {
                Uri itemUri = ContentUris.withAppendedId(AppUtils.getVideoUri(), video.id);
                uriList.add(itemUri);
            }
            PendingIntent pendingIntent = MediaStore.createDeleteRequest(getContentResolver(), uriList);
            IntentSender intentSender = pendingIntent.getIntentSender();
            IntentSenderRequest intentSenderRequest = new IntentSenderRequest(intentSender, null, 0, 0);
            intentSenderLauncher.launch(intentSenderRequest);
        } else {
            // Below API 30 a dialog titled with the count, e.g. "Delete 3 video", asks for
            // confirmation; TaskHandler with code 22 receives the map to act on.
            int size = hashMap.size();
            String formatCount = String.format(Locale.getDefault(), "%d", size);
            DefaultDialog.showDialog(this, false,
                    getString(R.string.delete) + " " + formatCount + " " + getString(R.string.video).toLowerCase(),
                    new SpannableString(getString(R.string.want_to_permanenty_delete_video)), getString(R.string.cancel), getString(R.string.delete),
                    new TaskHandler(this, hashMap, 22));
        }
    }

    public final void enterSelectionMode() {
        selectionCountText.setVisibility(View.VISIBLE);
        titleText.setVisibility(View.GONE);
        selectionButton.setVisibility(View.GONE);
        adapter.enableSelection();
        adapter.notifyDataSetChanged();
        // Shows the current selection size, which is 0 on a fresh entry or the restored count
        // after recreation.
        selectionCountText.setText(String.format(Locale.getDefault(), "%d", adapter.selected.size()));
        // MenuFragment.showMenu is called with code 3 to show the selection menu.
        MenuFragment.showMenu(getSupportFragmentManager(), 3);
    }

    /**
     * With no lock password stored, the position is saved and the password screen is launched
     * instead of removing anything. Otherwise a position inside the list hides that video: its id
     * is saved to HiddenPlaylistStore, the row is removed and the count updated. Three fragment
     * reload flags are set, and the id goes to PlaylistManager.selectById. Positions outside the
     * list do nothing.
     */
    public final void removeVideoAt(int position) {
        if (AppPreferences.getInstance(this).getPasswordVideoLock() == null) {
            pendingPosition = position;
            Intent enterPasswordIntent = new Intent(this, ActivityEnterPassword.class);
            deleteLauncher.launch(enterPasswordIntent);
        } else if (position >= 0 && position < videos.size()) {
            // The id is read before remove, which shifts later items down by one.
            long videoId = videos.get(position).id;
            HiddenPlaylistStore.getInstance(this).saveHiddenId(videoId);
            videos.remove(position);
            adapter.notifyItemRemoved(position);
            VideoListFragment2.reloadPending = true;
            PlaylistFragment.reloadPending = true;
            PlaylistsFragment.reloadPending = true;
            showVideoCount(videos.size());
            PlaylistManager.getInstance(this).selectById(videoId);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        AppPreferences appPreferences = AppPreferences.getInstance(this);
        // The theme must be applied before setContentView so the layout inflates with its
        // attributes.
        setTheme(ActivityTheme.getThemeStyle(appPreferences.getTheme()));

        setContentView(R.layout.activity_search);
        titleText = findViewById(R.id.text_title);
        selectionButton = findViewById(R.id.button_selection);
        selectionCountText = findViewById(R.id.text_number_selection);

        Toolbar toolbar = findViewById(R.id.toolBar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(false);
            actionBar.setDisplayShowHomeEnabled(true);
            actionBar.show();
            Drawable backPressIcon = ContextCompat.getDrawable(this, R.drawable.ic_backperssed);
            if (backPressIcon != null) {
                backPressIcon.setColorFilter(AppUtils.createColorFilter(appPreferences.getIconColor()));
            }
            actionBar.setHomeAsUpIndicator(backPressIcon);
        }

        int backGroundResId = appPreferences.getBackgroundResId();
        findViewById(R.id.background).setBackgroundResource(backGroundResId);
        getWindow().setNavigationBarColor(appPreferences.getBackgroundItemColor());

        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        adapter = new VideoAdapter(this, this);
        adapter.showProgress = appPreferences.isContinuePlaying();
        adapter.searchMode = true;
        adapter.items = videos;
        boolean isGridDisplay = appPreferences.isDisplayGrid();
        adapter.gridMode = isGridDisplay;
        if (isGridDisplay) {
            int currentOrientation = getResources().getConfiguration().orientation;
            // Grid mode uses 4 columns in landscape orientation and 2 otherwise; list mode uses a
            // vertical linear layout.
            int columnCount = currentOrientation == 2 ? 4 : 2;
            recyclerView.setLayoutManager(new GridLayoutManager(columnCount));
        } else {
            recyclerView.setLayoutManager(new LinearLayoutManager(LinearLayoutManager.VERTICAL));
        }
        recyclerView.setAdapter(adapter);
        FastScroller fastScroller = findViewById(R.id.fast_scroller);
        fastScroller.setRecyclerView(recyclerView);
        searchView = findViewById(R.id.search_view);
        recyclerView.setOnTouchListener(new TouchListener(1, this));
        searchView.setOnQueryTextListener(new SearchQueryListener(this));
        selectionButton.setOnClickListener(new AppClickListener(10, this));
        selectionButton.setColorFilter(appPreferences.getIconColor());
        searchView.requestFocus();
        // Searches run on this background thread so the UI stays responsive; onDestroy quits it.
        searchThread = new HandlerThread("searchVideo", Process.THREAD_PRIORITY_BACKGROUND);
        searchThread.start();
        Looper searchLooper = searchThread.getLooper();
        searchHandler = new SearchHandler(this, searchLooper, DEFAULT_MODE);
        searchHandler.listener = new VideoSearchResultListener(this, 0);
        // The title reads zero videos until the first search result arrives.
        showVideoCount(0);
        // The back callback is created with code 6 and added with this activity as its lifecycle
        // owner.
        getOnBackPressedDispatcher().addCallback(this, new BackPressCallback(6, this, true));
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // quit discards any searches still queued, and nulling the field drops the thread
        // reference.
        searchThread.quit();
        searchThread = null;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            if (adapter.isSelectionMode()) {
                exitSelectionMode();
            } else {
                finish();
            }
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onPause() {
        super.onPause();
        try {
            // The receiver is recreated in onResume, so it is registered only while the activity
            // is resumed; nulling it prevents a second unregister.
            if (receiver != null) {
                unregisterReceiver(receiver);
                receiver = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onRestart() {
        super.onRestart();
        // Rebinds every row on return, so changes made while the activity was stopped are shown;
        // the guard skips this when no adapter exists.
        if (adapter == null) {
            return;
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public final void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Only a Map value restores a selection; it is copied into a new LinkedHashMap and
        // selection mode is re-entered, so the count shows the restored size.
        Serializable selected = savedInstanceState.getSerializable("key_selection");
        if (selected instanceof java.util.Map) {
            LinkedHashMap<Long, MediaItem2> selectedMap = new LinkedHashMap<>((java.util.Map<Long, MediaItem2>) selected);
            adapter.selected = selectedMap;
            enterSelectionMode();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        receiver = new DispatchReceiver(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.cytatia.videoplayer.ACTION_MEDIA");
        ContextCompat.registerReceiver(this, receiver, filter,
                4);
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        // adapter.selected is stored as is; if it is null, the instanceof check on restore fails
        // and the screen stays in normal mode.
        outState.putSerializable("key_selection", adapter.selected);
        super.onSaveInstanceState(outState);
    }

    @Override
    public final void onPageChanged(int pageIndex) {
    }

    @Override
    public final void onItemClicked(View anchorView, int itemPosition) {
        // The row's popup menu routes clicks to MenuActionHandler with the row position and code
        // 2; mOptionalIconsVisible makes the tinted icons appear in the overflow popup.
        PopupMenu itemPopupMenu = new PopupMenu(this, anchorView);
        itemPopupMenu.inflate(R.menu.menu_other);
        AppUtils.tintMenuIcons(this, (MenuBuilder) itemPopupMenu.menu);
        itemPopupMenu.menuItemClickListener = new MenuActionHandler(this, itemPosition, 2);
        MenuBuilder menuPopupHelper = (MenuBuilder) itemPopupMenu.menu;
        if (menuPopupHelper instanceof MenuBuilder) {
            menuPopupHelper.mOptionalIconsVisible = true;
        }
        itemPopupMenu.show();
    }

    @Override
    public final void onLanguageSelected(String languageCode) {
        enterSelectionMode();
    }

    @Override
    public final void onSortChanged(int newSortOrder) {
        PlaylistManager.getInstance(this).playAtPosition(this, videos, newSortOrder);
    }
}
