/*
 * Lets the user search songs by text, browse the results in a list, select several of them, and
 * then delete, share, add to a playlist or play them in the background. Query text goes through
 * searchSongs to a SearchHandler on a background HandlerThread. Results come back through a
 * SongSearchResultListener, and the adapter shows them from the shared songs list.
 * enterSelectionMode and exitSelectionMode switch the header views and the bottom MenuFragment to
 * match the selection. The home button treats a non-null adapter.selectedItems as selection mode.
 * onAction takes string commands and runs the matching bulk operation on the selected map, which
 * is saved and restored across recreation.
 */
package com.cytatia.videoplayer.activity;

import android.app.PendingIntent;
import android.content.ContentUris;
import android.content.IntentFilter;
import android.content.IntentSender;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.HandlerThread;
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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.app.ActionBar;

import app.player.model.MenuActionHandler;

import app.ui.list.SongAdapter;

import appcompat.BaseActivity;
import receivers.DispatchReceiver;

import navigation.BackPressCallback;

import shape.HiddenPlaylistStore;

import com.cytatia.videoplayer.FastScroller;
import com.cytatia.videoplayer.JobIntentScanPlaylist;
import com.cytatia.videoplayer.R;

import androidx.core.content.ContextCompat;

import androidx.activity.result.contract.ActivityResultContracts;

import app.core.AppPreferences;
import app.core.ItemActionListener;

import app.ui.DefaultDialog;

import app.dialog.AddToPlaylistDialog;
import app.dialog.MenuFragment;
import app.dialog.VideoListFragment;

import app.callbacks.SongSearchResultListener;
import app.callbacks.SearchHandler;

import androidx.appcompat.view.menu.MenuBuilder;

import app.model.MediaItem2;

import app.player.PlaylistManager;

import androidx.appcompat.widget.PopupMenu;


import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.IntentSenderRequest;

import app.media.ShareAndLaunchHelper;

import app.measurement.TaskHandler;

import app.touch.TouchListener;

import app.util.AppUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

public class ActivitySearchSong extends BaseActivity implements ItemActionListener {
    public static final int INITIAL_MODE = 0;

    public SongAdapter adapter;
    public SearchView searchView;
    public TextView titleText;
    public TextView selectionCountText;
    public ImageButton selectionButton;
    public int savedPosition;
    public DispatchReceiver mediaReceiver;
    public HandlerThread searchThread;
    public SearchHandler searchHandler;
    /**
     * Shared result list: onCreate gives the adapter this same instance as its items, so changes
     * to it appear in the list after a notify.
     */
    public final ArrayList<MediaItem2> songs = new ArrayList<>();
    public final ActivityResultLauncher<android.content.Intent> permissionLauncher;
    /**
     * Receives the outcome of the system delete confirmation launched by createDeleteRequest on
     * API 30 and later.
     */
    public final ActivityResultLauncher<IntentSenderRequest> deleteRequestLauncher;

    /**
     * Both launchers are registered in the constructor because the Activity Result API requires
     * registration before the activity is started.
     */
    public ActivitySearchSong() {
        ActivityResultContracts.StartActivityForResult resultContract = new ActivityResultContracts.StartActivityForResult();
        permissionLauncher = registerForActivityResult(new SongSearchResultListener(this, 1), resultContract);
        ActivityResultContracts.StartIntentSenderForResult intentSenderContract = new ActivityResultContracts.StartIntentSenderForResult();
        deleteRequestLauncher = registerForActivityResult(new SongSearchResultListener(this, 2), intentSenderContract);
    }

    /**
     * Restores the normal header by showing the title and selection button and hiding the count.
     * It then asks the adapter to clear its selection, redraws every row and hides the bulk-action
     * menu.
     */
    public final void exitSelectionMode() {
        selectionCountText.setVisibility(View.GONE);
        titleText.setVisibility(View.VISIBLE);
        selectionButton.setVisibility(View.VISIBLE);
        adapter.clearSelection();
        adapter.notifyDataSetChanged();
        MenuFragment.hideMenu(getSupportFragmentManager());
    }

    /**
     * The query is stored on the adapter before it is posted to the search thread under
     * key_search. The search runs off the UI thread, and each call queues its own message.
     */
    public final void searchSongs(String value) {
        adapter.searchQuery = value;
        Message message = searchHandler.obtainMessage();
        Bundle bundle = new Bundle();
        bundle.putString("key_search", value);
        message.setData(bundle);
        searchHandler.sendMessage(message);
    }

    /**
     * Formats the count with the default locale's digits and appends the lowercased song label; a
     * count of 12 gives "12 " followed by that label.
     */
    public final void setSongCount(int count) {
        String s = String.format(Locale.getDefault(), "%d", count);
        s = s + " " + getString(R.string.song).toLowerCase();
        titleText.setText(s);
    }

    /**
     * On API 30 and later, builds a content URI under the audio collection from each item's id and
     * passes them to MediaStore.createDeleteRequest. The system then shows its own confirmation,
     * and the result returns through deleteRequestLauncher. Earlier versions show an in-app dialog
     * titled with the delete label, the count and the lowercased song label, for example three
     * items give delete, 3, song. That dialog gets a TaskHandler holding the map as its handler.
     */
    public final void createDeleteRequest(LinkedHashMap<Long, MediaItem2> selectedItems) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            ArrayList<Uri> uris = new ArrayList<>();

            for (MediaItem2 mi : selectedItems.values()) {
                Uri baseUri = AppUtils.getAudioUri();
                uris.add(ContentUris.withAppendedId(baseUri, mi.id));
            }

            PendingIntent pi = MediaStore.createDeleteRequest(getContentResolver(), uris);
            IntentSender intentSender = pi.getIntentSender();

            // The IntentSenderRequest gets no fill-in intent and zero flag mask and values, so the
            // sender launches as created.
            IntentSenderRequest requestSender = new IntentSenderRequest(intentSender, null, 0, 0);
            deleteRequestLauncher.launch(requestSender);
        } else {
            String count = String.format(Locale.getDefault(), "%d", selectedItems.size());
            DefaultDialog.showDialog(this, false,
                    getString(R.string.delete) + " " + count + " " +
                            getString(R.string.song).toLowerCase(),
                    new SpannableString(getString(R.string.want_to_permanenty_delete_song)),
                    getString(R.string.cancel), getString(R.string.delete),
                    new TaskHandler(this, selectedItems, 23)
            );
        }
    }

    /**
     * Shows the selected-count header, creating an empty map if none exists so the adapter has a
     * selection to fill. It then redraws the rows and shows the bulk-action menu. The count
     * reflects the map as it stands, so a restored selection shows its size at once.
     */
    public final void enterSelectionMode() {
        selectionCountText.setVisibility(View.VISIBLE);
        titleText.setVisibility(View.GONE);
        selectionButton.setVisibility(View.GONE);
        if (adapter.selectedItems == null)
            adapter.selectedItems = new LinkedHashMap<>();
        adapter.notifyDataSetChanged();
        selectionCountText.setText(String.format(Locale.getDefault(), "%d", adapter.selectedItems.size()));
        MenuFragment.showMenu(getSupportFragmentManager(), 5);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppPreferences preferences = AppPreferences.getInstance(this);
        setTheme(ActivityTheme.getThemeStyle(preferences.getTheme()));
        // The theme is set before setContentView so the inflated layout picks up its attributes.
        setContentView(R.layout.activity_search);
        titleText = findViewById(R.id.text_title);
        selectionButton = findViewById(R.id.button_selection);
        selectionCountText = findViewById(R.id.text_number_selection);

        Toolbar toolbar = findViewById(R.id.toolBar);
        setSupportActionBar(toolbar);
        ActionBar ab = getSupportActionBar();
        if (ab != null) {
            ab.setDisplayShowTitleEnabled(false);
            ab.setDisplayHomeAsUpEnabled(true);
            ab.show();

            Drawable drawable = ContextCompat.getDrawable(this, R.drawable.ic_backperssed);
            if (drawable != null)
                drawable.setColorFilter(AppUtils.createColorFilter(preferences.getIconColor()));
            // A null drawable reaches setHomeAsUpIndicator, which then falls back to the theme's
            // default indicator.
            ab.setHomeAsUpIndicator(drawable);
        }
        int backgroundId = preferences.getBackgroundResId();
        findViewById(R.id.background).setBackgroundResource(backgroundId);
        getWindow().setNavigationBarColor(preferences.getBackgroundItemColor());

        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        adapter = new SongAdapter(this, this);
        adapter.selectionMode = true;
        adapter.items = songs;

        LinearLayoutManager layoutManager = new LinearLayoutManager(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        FastScroller fastScroller = findViewById(R.id.fast_scroller);
        fastScroller.setRecyclerView(recyclerView);

        searchView = findViewById(R.id.search_view);
        recyclerView.setOnTouchListener(new TouchListener(2, this));

        searchView.setOnQueryTextListener(new HiddenPlaylistStore(8, this));
        selectionButton.setOnClickListener(new AppClickListener(11, this));
        selectionButton.setColorFilter(preferences.getIconColor());

        // Focus starts in the search field so typing goes straight into the query.
        searchView.requestFocus();

        // Searches run on a dedicated background-priority looper thread. The thread is started
        // before its looper is requested, because getLooper returns null for a thread that has not
        // been started.
        searchThread = new HandlerThread("searchVideo", Process.THREAD_PRIORITY_BACKGROUND);
        searchThread.start();
        searchHandler = new SearchHandler(this, searchThread.getLooper(), 1);
        // Results produced on the search thread come back through this listener.
        searchHandler.listener = new SongSearchResultListener(this, 0);

        // The header shows zero songs before any search has run.
        setSongCount(0);
        BackPressCallback backPressedCallback = new BackPressCallback(7, this, true);
        getOnBackPressedDispatcher().addCallback(this, backPressedCallback);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Quitting the looper ends the search thread and drops any messages still queued.
        searchThread.quit();
        searchThread = null;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The toolbar arrow leaves selection mode when a selection map exists and closes the
        // screen only otherwise.
        if (id == android.R.id.home) {
            if (adapter.selectedItems != null)
                exitSelectionMode();
            else finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onPause() {
        super.onPause();
        try {
            // The receiver registered in onResume is unregistered and dropped here, so each
            // resume/pause pair holds one registration. An exception from unregistering is printed
            // rather than thrown.
            if (mediaReceiver != null) {
                unregisterReceiver(mediaReceiver);
                mediaReceiver = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onRestart() {
        super.onRestart();
        // Rows are redrawn when the user returns to this screen, so state changed elsewhere is
        // shown.
        if (adapter != null)
            adapter.notifyDataSetChanged();
    }

    @Override
    public final void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // A map saved by onSaveInstanceState brings selection mode back. A saved null fails the
        // instanceof test and leaves the normal header. The map is copied into a new LinkedHashMap
        // so the adapter always holds that type, whatever type deserialization produced.
        Object object = savedInstanceState.getSerializable("key_selection");
        if (object instanceof Map) {
            @SuppressWarnings("unchecked")
            LinkedHashMap<Long, MediaItem2> map = new LinkedHashMap<>((Map<Long, MediaItem2>) object);
            adapter.selectedItems = map;
            enterSelectionMode();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // A new receiver is created on every resume, to match the unregister and reset in onPause.
        mediaReceiver = new DispatchReceiver(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.cytatia.videoplayer.ACTION_MEDIA");
        // flag 4: receiver is not exported
        ContextCompat.registerReceiver(this, mediaReceiver, filter, 4);
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        // Stores the selection map, or null when there is no selection; onRestoreInstanceState
        // reads it back under the same key.
        outState.putSerializable("key_selection", adapter.selectedItems);
        super.onSaveInstanceState(outState);
    }

    @Override
    public final void onItemClicked(View view, int position) {
        // Opens a popup of per-song actions anchored on the tapped row, with a handler that gets
        // the row position. Optional icons are forced visible so the tinted icons appear in the
        // popup.
        PopupMenu popupMenu = new PopupMenu(this, view);
        popupMenu.inflate(R.menu.menu_other_song);
        AppUtils.tintMenuIcons(this, (MenuBuilder) popupMenu.menu);
        popupMenu.menuItemClickListener = new MenuActionHandler(this, position, 3);
        MenuBuilder menuPopup = (MenuBuilder) popupMenu.menu;
        if (menuPopup instanceof MenuBuilder) {
            menuPopup.mOptionalIconsVisible = true;
        }
        popupMenu.show();
    }

    @Override
    public final void onLanguageSelected(String language) {
        // This callback only enters selection mode, keeping any existing selection map.
        enterSelectionMode();
    }

    @Override
    public final void onPageChanged(int position) {
    }

    @Override
    public final void onSortChanged(int position) {
        // Hands the full current result list and the given position to the playlist manager for
        // background playback.
        PlaylistManager playlistManager = PlaylistManager.getInstance(this);
        playlistManager.playInBackground(this, songs, position);
    }

    /**
     * Dispatches string commands to bulk operations. The bulk commands do nothing when no item is
     * selected. Add, share and background play leave selection mode after handing off the items.
     */
    public final void onAction(String action) {
        switch (action) {
            case "button_delete":
                if (adapter.selectedItems != null && adapter.selectedItems.size() != 0) {
                    // More than 500 selected items are refused with a toast: 500 goes on to the
                    // delete request, while 501 stops here.
                    if (adapter.selectedItems != null && adapter.selectedItems.size() > 500) {
                        Toast.makeText(this, getString(R.string.up_to_500_files_deleted), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    createDeleteRequest(adapter.selectedItems);
                }
                break;
            case "action_edit_file_name":
            // These commands refresh the results by rerunning the current query text.
            case "action_video_lock_start":
                searchSongs(searchView.getQuery().toString());
                break;
            // After a delete, this leaves selection mode and reruns the query so the removed songs
            // drop out. It also queues a playlist rescan and sets VideoListFragment's
            // reloadPending flag.
            case "action_result_delete":
                exitSelectionMode();
                searchSongs(searchView.getQuery().toString());
                JobIntentScanPlaylist.enqueue(this);
                VideoListFragment.reloadPending = true;
                break;
            case "button_add_to":
                if (adapter.selectedItems != null && adapter.selectedItems.size() != 0) {
                    AddToPlaylistDialog.showFromMap(getSupportFragmentManager(), adapter.selectedItems, false);
                    exitSelectionMode();
                }
                break;
            case "button_share":
                if (adapter.selectedItems != null && adapter.selectedItems.size() != 0) {
                    ShareAndLaunchHelper.shareAudioFiles(this, adapter.selectedItems);
                    exitSelectionMode();
                }
                break;
            case "button_background_play":
                if (adapter.selectedItems != null && adapter.selectedItems.size() != 0) {
                    // Plays the selected songs in the map's insertion order, passing index 0.
                    ArrayList<MediaItem2> fileItems = new ArrayList<>(adapter.selectedItems.values());
                    PlaylistManager playlistManager = PlaylistManager.getInstance(this);
                    playlistManager.playInBackground(this, fileItems, 0);
                    exitSelectionMode();
                }
                break;
        }
    }
}
