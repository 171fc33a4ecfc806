/*
 * Shows a list of media items, videos and songs, in a RecyclerView and lets the user play, share,
 * add to playlists, hide or delete them, singly or as a multi-selection. Most user and broadcast
 * events arrive as string codes in handleAction, which changes the shared items list and the
 * adapter's selected map and then refreshes the count text, the empty placeholder and the bottom
 * MenuFragment. Reloads run through startScan, which starts a MediaLoaderThread with this
 * activity. Sort and reverse choices from the toolbar are saved to AppPreferences, followed by a
 * forced rescan. A DispatchReceiver is registered in onResume and unregistered in onPause.
 */
package com.cytatia.videoplayer.activity;

import android.app.PendingIntent;
import android.content.ContentUris;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.IntentSender;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.IntentSenderRequest;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.widget.PopupMenu;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import shape.HiddenPlaylistStore;

import com.google.android.material.appbar.AppBarLayout;
import com.cytatia.videoplayer.FastScroller;
import com.cytatia.videoplayer.JobIntentScanPlaylist;
import com.cytatia.videoplayer.R;

import app.measurement.TaskHandler;

import appcompat.BaseActivity;
import receivers.DispatchReceiver;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;

import app.core.ItemActionListener;
import app.core.AppPreferences;

import app.callbacks.ActivityRecentlyResultListener;
import app.callbacks.AppBarOffsetListener;
import app.callbacks.MediaLoaderThread;

import app.ui.list.VideoAdapter;

import app.ui.DefaultDialog;

import app.dialog.AddToPlaylistDialog;
import app.dialog.VideoListFragment;
import app.dialog.VideoListFragment2;
import app.dialog.PlaylistFragment;
import app.dialog.MenuFragment;
import app.dialog.PlaylistsFragment;

import app.player.PlaylistManager;

import app.util.AppUtils;

import app.media.ShareAndLaunchHelper;

import listeners.PopupItemClickListener;

import app.model.MediaItem2;

public class ActivityRecently extends BaseActivity implements ItemActionListener {
    public static final int DEFAULT_SORT_ORDER = 0;
    /**
     * The adapter is given this same list instance in onCreate, so every removal here must be
     * followed by a notify call on the adapter to keep the rows in step.
     */
    public final ArrayList<MediaItem2> items = new ArrayList<>();
    /**
     * Non-null only between onResume and onPause; onPause clears it after unregistering.
     */
    public DispatchReceiver actionReceiver;
    public VideoAdapter adapter;
    public RecyclerView recyclerView;
    public TextView titleText;
    public TextView numberText;
    public Toolbar toolbar;

    /**
     * Both keys come from intent extras in onCreate; keyType is compared with "recently" when
     * choosing preference keys, and either may be null if the extra is absent.
     */
    public String keyType;
    public String keyPath;

    /**
     * Read by updateCountText; each count above zero adds its own segment to the header text.
     */
    public int videoCount;
    public int songCount;

    /**
     * Set by deleteItem before the password flow so a later "action_video_lock_start" removes the
     * right row; restored from saved state with -1 when missing, which the bounds checks then
     * reject.
     */
    public int selectedPosition;

    @Override
    public final void onPageChanged(int position) {

    }

    /**
     * Starts playback of the whole current list through the PlaylistManager singleton, beginning
     * at the given index.
     */
    @Override
    public final void onSortChanged(int position) {
        PlaylistManager playQueue = PlaylistManager.getInstance(this);
        playQueue.playAtPosition(this, items, position);
    }

    /**
     * Both launchers are registered as field initializers, which runs during construction and so
     * before the activity is started, as registerForActivityResult requires; the second argument
     * to the listener, 0 here and 1 below, tells the two results apart.
     */
    public final ActivityResultLauncher<Intent> passwordLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(), new ActivityRecentlyResultListener(this, 0)
    );

    /**
     * Launched only by deleteFiles on Android 11 and later, carrying the MediaStore delete
     * request.
     */
    public final ActivityResultLauncher<IntentSenderRequest> deleteLauncher = registerForActivityResult(
            new ActivityResultContracts.StartIntentSenderForResult(), new ActivityRecentlyResultListener(this, 1)
    );

    /**
     * Dispatches string action codes; an unknown code does nothing. The batch buttons return early
     * when nothing is selected, which leaves selection mode and the menu fragment as they are.
     */
    public final void handleAction(String action) {
        switch (action) {
            case "action_video_unlock_complete":
            case "action_edit_file_name":
                // Unlock and rename rescan with the flag false, while "action_reload_list" passes
                // true.
                startScan(false);
                break;
            case "action_reload_list":
                startScan(true);
                break;
            case "action_video_lock_start":
                // Guards against -1 from restored state and against a position the list no longer
                // holds.
                if (selectedPosition >= 0 && selectedPosition < items.size()) {
                    items.remove(selectedPosition);
                    adapter.notifyItemRemoved(selectedPosition);
                    updateEmptyState();
                }
                break;
            case "action_result_delete":
                // After a confirmed delete, the selection and menu are cleared before the rescan;
                // the playlist scan job is enqueued and each list screen's static reloadPending
                // flag is raised so those screens can reload their data.
                adapter.clearSelection();
                removeMenuFragment();
                startScan(false);
                JobIntentScanPlaylist.enqueue(this);
                VideoListFragment2.reloadPending = true;
                PlaylistsFragment.reloadPending = true;
                PlaylistFragment.reloadPending = true;
                VideoListFragment.reloadPending = true;
                break;
            case "disnable_selecter":
                adapter.clearSelection();
                adapter.notifyDataSetChanged();
                removeMenuFragment();
                break;
            case "enable_selecter":
                // Entering selection mode shows the menu and a "selected/total" label, for example
                // "0/12" with nothing picked out of twelve items.
                adapter.enableSelection();
                adapter.notifyDataSetChanged();
                showSelectionInfo(String.format(Locale.getDefault(), "%d/%d",
                        adapter.selected.size(), items.size()));
                break;
            case "button_add_to":
                if (adapter.selected == null || adapter.selected.size() == 0) {
                    return;
                }
                AddToPlaylistDialog.showFromMap(getSupportFragmentManager(), adapter.selected, false);
                adapter.clearSelection();
                adapter.notifyDataSetChanged();
                removeMenuFragment();
                break;
            case "button_play":
            case "button_background_play": {
                if (adapter.selected == null || adapter.selected.size() == 0) {
                    return;
                }
                // The values are copied into a new list, in the map's insertion order, before
                // clearSelection runs, so the queue receives its own list.
                ArrayList<MediaItem2> p = new ArrayList<>(adapter.selected.values());
                adapter.clearSelection();
                if (action.equals("button_play")) {
                    PlaylistManager playQueue = PlaylistManager.getInstance(this);
                    playQueue.playQueue(this, p, 0);
                } else {
                    PlaylistManager playQueue = PlaylistManager.getInstance(this);
                    playQueue.playInBackground(this, p, 0);
                }
                adapter.notifyDataSetChanged();
                removeMenuFragment();
            }
            break;
            case "button_delete":
                if (adapter.selected == null || adapter.selected.size() == 0) {
                    return;
                }
                // A batch of more than 500 items is refused with a toast and the selection is
                // kept; exactly 500 still goes on to deleteFiles.
                boolean overHundredFiles = adapter.selected != null && adapter.selected.size() > 500;
                if (overHundredFiles) {
                    Toast.makeText(this, getString(R.string.up_to_500_files_deleted), Toast.LENGTH_SHORT).show();
                    return;
                }
                // The selection is not cleared here; that happens in "action_result_delete" once
                // the deletion is confirmed.
                deleteFiles(adapter.selected);
                break;
            case "button_share":
                if (adapter.selected == null || adapter.selected.size() == 0) {
                    return;
                }
                ShareAndLaunchHelper.shareVideoFiles(this, adapter.selected);
                adapter.clearSelection();
                adapter.notifyDataSetChanged();
                removeMenuFragment();
                break;

        }
    }

    /**
     * Refreshes the header and, when the list is empty, leaves selection mode and shows a
     * placeholder: the layout's image_no_video view if it has one, otherwise the view AppUtils
     * adds into content_recyclerview.
     */
    public final void updateEmptyState() {
        updateCountText();
        ImageView imageView = findViewById(R.id.image_no_video);
        if (items.size() == 0) {

            if (adapter.isSelectionMode()) {
                // This path calls removeMenuFragment, which calls updateCountText again but never
                // comes back here, so there is no loop.
                handleAction("disnable_selecter");
            }
            if (imageView == null) {
                FrameLayout frameLayout = findViewById(R.id.content_recyclerview);
                AppUtils.showEmptyView(this, frameLayout);
            } else {
                imageView.setVisibility(View.VISIBLE);
            }
        } else if (imageView != null) {
            imageView.setVisibility(View.GONE);
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 500 && resultCode == -1) {
            handleAction("action_result_delete");
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppPreferences settings = AppPreferences.getInstance(this);
        // The theme is applied before setContentView so that the inflated views pick it up.
        setTheme(ActivityTheme.getThemeStyle(settings.getTheme()));
        setContentView(R.layout.activity_playlist);
        toolbar = findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();

        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            // The built-in title is hidden because text_title shows the title passed in the
            // intent; the back arrow is tinted with the icon colour.
            actionBar.setDisplayShowTitleEnabled(false);
            Drawable arrow = ContextCompat.getDrawable(this, R.drawable.ic_backperssed);
            if (arrow != null) {
                arrow.setColorFilter(AppUtils.createColorFilter(settings.getIconColor()));
            }
            actionBar.setHomeAsUpIndicator(arrow);
        }

        titleText = findViewById(R.id.text_title);
        numberText = findViewById(R.id.text_number);

        keyType = getIntent().getStringExtra("key_type");
        String titleName = getIntent().getStringExtra("title");
        keyPath = getIntent().getStringExtra("key_path");
        titleText.setText(titleName);

        recyclerView = findViewById(R.id.recyclerView);
        adapter = new VideoAdapter(ActivityRecently.this, this);
        // Rows hide their duration and show playback progress only when the continue-playing
        // preference is on.
        adapter.showDuration = false;
        adapter.showProgress = settings.isContinuePlaying();

        boolean isGrid = AppPreferences.getInstance(this).isDisplayGrid();
        adapter.gridMode = isGrid;
        RecyclerView.LayoutManager mLayoutManager;
        // The grid uses two columns in portrait and four in landscape, read once from the
        // configuration at creation.
        if (isGrid) {
            int mSpanCount = 2;
            int orientation = getResources().getConfiguration().orientation;
            if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                mSpanCount = 4;
            }
            mLayoutManager = new GridLayoutManager(this, mSpanCount);
            recyclerView.setLayoutManager(mLayoutManager);
        } else {
            mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
            recyclerView.setLayoutManager(mLayoutManager);
        }
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(true);
        // The list is attached before setAdapter, so the first layout already binds against the
        // shared items.
        adapter.items = items;
        recyclerView.setAdapter(adapter);
        FastScroller fastScroller = findViewById(R.id.fast_scroller);
        fastScroller.setRecyclerView(recyclerView);
        int drawId = settings.getBackgroundResId();
        findViewById(R.id.background).setBackgroundResource(drawId);
        Window window = getWindow();
        int statusColor = settings.getBackgroundItemColor();

        window.setNavigationBarColor(statusColor);
        Drawable drawable = ContextCompat.getDrawable(this, R.drawable.bg_action_play);
        if (drawable != null) {
            drawable.setColorFilter(AppUtils.createColorFilter(settings.getBackgroundItemColor()));
        }

        ImageButton button = findViewById(R.id.button_action);
        button.setBackground(drawable);
        button.setColorFilter(settings.getAccentColor());
        CardView cardView = findViewById(R.id.cardViewBG);
        cardView.setCardBackgroundColor(settings.getBackgroundItemColor());

        // The floating play button queues the entire list from its first item, whatever is
        // selected.
        button.setOnClickListener(view -> PlaylistManager.getInstance(this)
                .playQueue(this, items, 0));
        AppBarLayout appBarLayout = findViewById(R.id.appbar);
        appBarLayout.addOnOffsetChangedListener(new AppBarOffsetListener(this, 2));
        // The scan starts before the saved selection is restored.
        startScan(false);
        if (savedInstanceState != null) {
            selectedPosition = savedInstanceState.getInt("key_position", -1);
            Serializable map = savedInstanceState.getSerializable("key_selection");
            // The selection is restored only when the saved value is a map; otherwise
            // the adapter keeps its own selection.
            if (map instanceof java.util.Map) {
                // The restored map is copied into a new LinkedHashMap, which keeps its iteration
                // order, before the selection label is shown.
                adapter.selected = new LinkedHashMap((java.util.Map) map);
                showSelectionInfo(String.format(Locale.getDefault(), "%d/%d",
                        adapter.selected.size(),
                        items.size()));
            }
        }
        getOnBackPressedDispatcher().addCallback(this, new navigation.BackPressCallback(5, this, true));
    }

    /**
     * Each call creates and starts a new MediaLoaderThread with the given flag.
     */
    public final void startScan(boolean override) {
        MediaLoaderThread mediaLoaderThread = new MediaLoaderThread(this, override);
        mediaLoaderThread.start();
    }


    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == android.R.id.home) {
            if (adapter.isSelectionMode()) {
                handleAction("disnable_selecter");
            } else {
                finish();
            }
        } else if (itemId == R.id.item_selection) {
            handleAction("enable_selecter");
        } else if (itemId == R.id.item_name) {
            item.setChecked(true);
            saveSortOrder(0);
            Menu menu = toolbar.getMenu();
            MenuItem itemReverse = menu.findItem(R.id.item_reverse);
            itemReverse.setVisible(true);
            startScan(true);
        } else if (itemId == R.id.item_duration) {
            saveSortOrder(1);
            item.setChecked(true);
            AppPreferences.getInstance(this).setSortedPlaylist(2);
            Menu menu = toolbar.getMenu();
            MenuItem itemReverse = menu.findItem(R.id.item_reverse);
            itemReverse.setVisible(true);
            startScan(true);
        } else if (itemId == R.id.item_date_added) {
            saveSortOrder(2);
            item.setChecked(true);
            AppPreferences.getInstance(this).setSortedPlaylist(3);
            Menu menu = toolbar.getMenu();
            MenuItem itemReverse = menu.findItem(R.id.item_reverse);
            itemReverse.setVisible(true);
            startScan(true);
        } else if (itemId == R.id.item_reverse) {
            // Toggles the checked state and saves the new value, so a checked item becomes
            // unchecked and false is stored.
            boolean isReverse = item.isChecked();
            item.setChecked(!isReverse);
            if ("recently".equals(keyType)) {
                AppPreferences.getInstance(this).edit().putBoolean("reverse_position_recently", !isReverse).apply();
            } else {
                AppPreferences.getInstance(this).edit().putBoolean("reverse_position_recently", !isReverse).apply();
            }
            startScan(true);
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Stores the sort index under "sorted_recently"; both branches write the same key, so keyType
     * does not change where it goes.
     */
    public final void saveSortOrder(int sort) {
        if ("recently".equals(keyType)) {
            AppPreferences.getInstance(this).edit().putInt("sorted_recently", sort).apply();
        } else {
            AppPreferences.getInstance(this).edit().putInt("sorted_recently", sort).apply();
        }
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_toolbar_recently, menu);
        if (menu instanceof MenuBuilder) {
            ((MenuBuilder) menu).setOptionalIconsVisible(true);
        }
        int sort;
        boolean reverse;
        if ("recently".equals(keyType)) {
            reverse = AppPreferences.getInstance(this).prefs.getBoolean("reverse_position_recently", false);
            sort = AppPreferences.getInstance(this).prefs.getInt("sorted_recently", 2);
        } else {
            reverse = AppPreferences.getInstance(this).prefs.getBoolean("reverse_position_recently", false);
            sort = AppPreferences.getInstance(this).prefs.getInt("sorted_recently", 2);
        }
        switch (sort) {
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

        MenuItem menuItemReverse = menu.findItem(R.id.item_reverse);
        menuItemReverse.setChecked(reverse);
        AppUtils.tintMenuIcons(this, menu);
        return true;
    }

    @Override
    public final void onPause() {
        super.onPause();
        try {
            if (actionReceiver != null) {
                unregisterReceiver(actionReceiver);
                actionReceiver = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onRestart() {
        super.onRestart();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        actionReceiver = new DispatchReceiver(this);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.cytatia.videoplayer.ACTION_MEDIA");
        ContextCompat.registerReceiver(this, actionReceiver, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);

    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        // The selected map is saved as a Serializable, so the items stored in it must serialize
        // for the save to succeed.
        outState.putInt("key_position", selectedPosition);
        outState.putSerializable("key_selection", adapter.selected);
        super.onSaveInstanceState(outState);
    }

    @Override
    public final void onItemClicked(View view, int position) {
        PopupMenu popupMenu = new PopupMenu(this, view);
        popupMenu.inflate(R.menu.menu_other);
        MediaItem2 item = items.get(position);
        if (!item.isVideo()) {
            popupMenu.getMenu().removeItem(R.id.item_edit_name);
            popupMenu.getMenu().removeItem(R.id.item_video_lock);
        }
        AppUtils.tintMenuIcons(this, popupMenu.getMenu());
        popupMenu.setOnMenuItemClickListener(new PopupItemClickListener(this, item, position, 4));
        if (popupMenu.getMenu() instanceof MenuBuilder) {
            ((MenuBuilder) popupMenu.getMenu()).setOptionalIconsVisible(true);
        }
        popupMenu.show();
    }

    /**
     * In selection mode it shows "selected/total", for example "3/12". Otherwise it joins the two
     * counts, so five videos and two songs give "5 video . 2 song" with the string resources
     * lowercased; both counts at zero give empty text.
     */
    public final void updateCountText() {
        if (adapter.isSelectionMode()) {
            int selectedCount = adapter.selected.size();
            int totalCount = items.size();
            String countText = String.format(Locale.getDefault(),
                    "%d/%d",
                    selectedCount,
                    totalCount
            );
            numberText.setText(countText);
            return;
        }
        String text = "";
        if (videoCount > 0) {
            String videoLabel = getString(R.string.video).toLowerCase();
            text = String.format(Locale.getDefault(), "%d", videoCount) + " " + videoLabel;
        }
        if (songCount > 0) {
            String songLabel = getString(R.string.song).toLowerCase();
            if (!TextUtils.isEmpty(text)) {
                text = text + " . ";
            }
            text += String.format(Locale.getDefault(), "%d", songCount) + " " + songLabel;
        }
        numberText.setText(text);
    }

    @Override
    public final void onLanguageSelected(String countText) {
        showSelectionInfo(countText);
    }

    /**
     * Sets the label and adds the MenuFragment only if content_menu is empty, so repeated calls
     * just update the text. The fragment gets the delete confirmation message under the "name"
     * argument.
     */
    public final void showSelectionInfo(String countText) {
        numberText.setText(countText);
        MenuFragment fragmentMenu = (MenuFragment) getSupportFragmentManager()
                .findFragmentById(R.id.content_menu);
        if (fragmentMenu == null) {
            MenuFragment fr = new MenuFragment();
            String message = getString(R.string.want_to_permanenty_delete_video);
            Bundle args = new Bundle();
            args.putString("name", message);
            fr.setArguments(args);
            FragmentManager fragmentManager = getSupportFragmentManager();
            fragmentManager.beginTransaction()
                    .setCustomAnimations(R.anim.anim_menu_enter,
                            R.anim.anim_splash_exit)
                    .add(R.id.content_menu, fr)
                    .commit();
        }
    }

    /**
     * The count text is reset before the fragment is removed, so the header goes back to the video
     * and song totals.
     */
    public final void removeMenuFragment() {
        updateCountText();
        Fragment validFragment = getSupportFragmentManager().findFragmentById(R.id.content_menu);
        if (validFragment != null) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            fragmentManager.beginTransaction()
                    .remove(validFragment)
                    .commit();
        }
    }

    /**
     * On Android 11 and later, each item is turned into a content URI by its id, in the video or
     * audio collection according to isVideo, and the system confirmation is launched. Older
     * versions show the app's own dialog instead, for example "Delete 3 video", and deletion is
     * left to TaskHandler with code 21.
     */
    public final void deleteFiles(LinkedHashMap<Long, MediaItem2> map) {
        String message;
        // From Android 11 on, media files are deleted through the system's confirmation request
        if (Build.VERSION.SDK_INT >= 30) {
            List<Uri> listUris = new ArrayList<>();
            for (MediaItem2 mediaItem : map.values()) {
                if (mediaItem.isVideo()) {
                    Uri videoContentUri = AppUtils.getVideoUri();
                    Uri uri = ContentUris.withAppendedId(videoContentUri, mediaItem.id);
                    listUris.add(uri);
                } else {
                    Uri audioContentUri = AppUtils.getAudioUri();
                    Uri uri = ContentUris.withAppendedId(audioContentUri, mediaItem.id);
                    listUris.add(uri);
                }

            }
            PendingIntent pendingIntent = MediaStore.createDeleteRequest(
                    getContentResolver(),
                    listUris);
            IntentSender intentSender = pendingIntent.getIntentSender();
            IntentSenderRequest request = new IntentSenderRequest.Builder(intentSender).setFillInIntent(null).setFlags(0, 0).build();
            deleteLauncher.launch(request);
            return;
        }
        int numberSelected = map.size();
        String numberSelectedString = String.format(Locale.getDefault(), "%d", numberSelected);
        message = getString(R.string.delete) + " " + numberSelectedString + " " +
                getString(R.string.video).toLowerCase();
        // The dialog's handler gets its own copy, so it keeps the selection as it was when the
        // dialog opened.
        LinkedHashMap<Long, MediaItem2> linkedHashMap = new LinkedHashMap<>(map);
        DefaultDialog.showDialog(
                this,
                false,
                message,
                new SpannableString(getString(R.string.want_to_permanenty_delete_video)),
                getString(R.string.cancel),
                getString(R.string.delete),
                new TaskHandler(this, linkedHashMap, 21)
        );
    }

    /**
     * With no lock password stored, the password screen is launched and nothing else changes yet;
     * position is saved first so the later lock result can find the row. With a password, the
     * item's id is passed to HiddenPlaylistStore.saveHiddenId and the row is removed, three
     * screens are flagged for reload, the empty state is refreshed and the id is passed to
     * PlaylistManager.selectById.
     */
    public final void deleteItem(int position) {
        selectedPosition = position;
        AppPreferences appPreferences = AppPreferences.getInstance(this);
        String password = appPreferences.getPasswordVideoLock();
        if (password == null) {
            Intent intent = new Intent(this, ActivityEnterPassword.class);
            passwordLauncher.launch(intent);
        } else {
            if (position >= 0 && position < items.size()) {
                MediaItem2 item = items.get(position);
                long id = item.id;
                HiddenPlaylistStore playQueueVideo = HiddenPlaylistStore.getInstance(this);
                playQueueVideo.saveHiddenId(id);
                items.remove(position);
                adapter.notifyItemRemoved(position);
                VideoListFragment2.reloadPending = true;
                PlaylistFragment.reloadPending = true;
                PlaylistsFragment.reloadPending = true;
                updateEmptyState();
                PlaylistManager queue = PlaylistManager.getInstance(this);
                queue.selectById(id);
            }

        }
    }


    @Override
    public final void onDestroy() {
        super.onDestroy();
    }
}
