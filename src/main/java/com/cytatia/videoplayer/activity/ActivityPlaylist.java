/*
 * Activity that lists the media of one playlist, chosen by the "id_table" intent extra, as a list
 * or grid, with a selection mode, a sort menu, drag reordering and row removal backed by a
 * database table. onCreate builds the views from AppPreferences and calls reloadList, which runs a
 * DispatchTask on a new thread with this activity. The items list is the same object the adapter
 * reads, so every change to it here is followed by a notify call. handleAction creates
 * adapter.selected to start selecting and sets it to null to stop; its play, share and add actions
 * copy the selection first. Drag callbacks reach onProgress to swap stored positions;
 * onPageChanged removes a row; a media receiver is registered in onResume and dropped in onPause.
 */
package com.cytatia.videoplayer.activity;

import android.content.ContentValues;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.cytatia.videoplayer.FastScroller;
import com.cytatia.videoplayer.R;

import app.measurement.MeasurementDatabase;

import androidx.core.content.ContextCompat;


import navigation.BackPressCallback;

import appcompat.BaseActivity;
import receivers.DispatchReceiver;

import androidx.appcompat.app.ActionBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Locale;

import app.core.AppPreferences;
import app.core.DragScrollHelper;
import app.core.ItemActionListener;
import app.core.ProgressListener;

import app.ui.list.OnItemClickListener;
import app.ui.list.PlaylistAdapter;

import app.model.MediaItem2;
import app.model.MediaRecord;

import app.task.DispatchTask;

import app.dialog.AddToPlaylistDialog;
import app.dialog.MenuFragment;
import app.dialog.PlaylistsFragment;

import app.player.PlaylistManager;

import app.util.AppUtils;

import app.media.ShareAndLaunchHelper;


import androidx.appcompat.view.menu.MenuBuilder;

import androidx.appcompat.widget.PopupMenu;

import listeners.PopupItemClickListener;

import app.callbacks.AppBarOffsetListener;

public class ActivityPlaylist extends BaseActivity implements ItemActionListener, OnItemClickListener, ProgressListener {
    public RecyclerView recyclerView;
    public TextView titleView, countView;
    public Toolbar toolbar;
    public DispatchReceiver mediaReceiver;
    public ItemTouchHelper dragHelper;
    public PlaylistAdapter adapter;
    /**
     * Set to -1 when the intent has no "id_table" extra; it names the table through
     * MeasurementDatabase.tableName and is looked up in savedSelections by onRestart.
     */
    public long playlistId;
    /**
     * removeItem2 decrements one of these by the removed item's isVideo flag; updateCountText
     * shows each only while it is above zero.
     */
    public int videoCount, songCount;
    /**
     * Raw list whose entries are cast to both MediaRecord and MediaItem2 below; the same instance
     * is handed to the adapter.
     */
    public ArrayList items;
    /**
     * Static, so it outlives this instance; reloadList clears and nulls it, and onRestart reloads
     * only when it contains this playlist's id, autoboxed to Long.
     */
    public static HashSet savedSelections;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppPreferences appPreferences = AppPreferences.getInstance(this);
        // The theme is applied before setContentView so the inflated layout picks it up.
        setTheme(ActivityTheme.getThemeStyle(appPreferences.getTheme()));
        setContentView(R.layout.activity_playlist);
        toolbar = findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);
        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setDisplayHomeAsUpEnabled(true);
            supportActionBar.setDisplayShowTitleEnabled(false);
            Drawable drawable = ContextCompat.getDrawable(this, R.drawable.ic_backperssed);
            // getDrawable can return null, so the tint is skipped then and a null indicator is
            // passed on.
            if (drawable != null) drawable.setColorFilter(AppUtils.createColorFilter(appPreferences.getIconColor()));
            supportActionBar.setHomeAsUpIndicator(drawable);
        }
        titleView = findViewById(R.id.text_title);
        countView = findViewById(R.id.text_number);
        playlistId = getIntent().getLongExtra("id_table", -1);
        String title = getIntent().getStringExtra("title");
        titleView.setText(title);
        items = new ArrayList<>();
        adapter = new PlaylistAdapter(this, this, this);
        adapter.showProgress = appPreferences.isContinuePlaying();
        // The adapter reads this list directly rather than a copy, so later adds, removes and
        // swaps on items show up after a notify call.
        adapter.items = items;
        recyclerView = findViewById(R.id.recyclerView);
        final boolean isGridMode = AppPreferences.getInstance(this).isDisplayGrid();
        adapter.gridMode = isGridMode;
        // Grid mode uses 2 columns in portrait and 4 in landscape; otherwise one vertical column.
        if (isGridMode) {
            int spanCount = 2;
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                spanCount = 4;
            }
            GridLayoutManager layoutManager = new GridLayoutManager(spanCount);
            recyclerView.setLayoutManager(layoutManager);
        } else {
            LinearLayoutManager layoutManager = new LinearLayoutManager(RecyclerView.VERTICAL);
            recyclerView.setLayoutManager(layoutManager);
        }
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(true);
        recyclerView.setAdapter(adapter);
        FastScroller fastScroller = findViewById(R.id.fast_scroller);
        fastScroller.setRecyclerView(recyclerView);
        // Grid mode passes 0 as the direction flags, so the drag callback gets no directions
        // there; list mode allows up and down.
        int flagDirectional = isGridMode ? 0 : ItemTouchHelper.UP | ItemTouchHelper.DOWN;
        DragScrollHelper dragHelperCallback = new DragScrollHelper(this, flagDirectional);
        dragHelper = new ItemTouchHelper(dragHelperCallback);
        dragHelper.attachToRecyclerView(recyclerView);
        int idBackground = appPreferences.getBackgroundResId();
        View background = findViewById(R.id.background);
        background.setBackgroundResource(idBackground);
        getWindow().setNavigationBarColor(appPreferences.getBackgroundItemColor());
        Drawable bgButton = ContextCompat.getDrawable(this, R.drawable.bg_action_play);
        if (bgButton != null)
            bgButton.setColorFilter(AppUtils.createColorFilter(appPreferences.getBackgroundItemColor()));
        ImageButton btn_action = findViewById(R.id.button_action);
        btn_action.setBackground(bgButton);
        btn_action.setColorFilter(appPreferences.getAccentColor());
        CardView cardBG = findViewById(R.id.cardViewBG);
        cardBG.setCardBackgroundColor(appPreferences.getBackgroundItemColor());
        btn_action.setOnClickListener(new androidx.mediarouter.app.AppClickListener(8, this));
        AppBarLayout appbar = findViewById(R.id.appbar);
        appbar.addOnOffsetChangedListener(new AppBarOffsetListener(this, 1));
        // The load runs on another thread, so the restored count text below uses items.size() as
        // it stands at this moment.
        reloadList(false);
        if (savedInstanceState != null) {
            // A missing key or a null saved selection fails the instanceof check and leaves the
            // adapter's selection untouched; a saved map is copied into a LinkedHashMap.
            Object obj = savedInstanceState.getSerializable("key_selection");
            if (obj instanceof java.util.Map) {
                adapter.selected = new LinkedHashMap((java.util.Map) obj);
                String text = String.format(Locale.getDefault(), "%d/%d", adapter.selected.size(), items.size());
                setCountText(text);
            }
        }
        getOnBackPressedDispatcher().addCallback(this, new BackPressCallback(4, this, true));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_toolbar_playlist, menu);
        // Setting mOptionalIconsVisible makes the overflow menu draw item icons.
        if (menu instanceof MenuBuilder popupMenu)
            popupMenu.mOptionalIconsVisible = true;
        AppPreferences appPreferences = AppPreferences.getInstance(this);
        // Stored values 0 to 3 map to custom, name, duration and date added; any other value
        // checks no sort item.
        int sorted = appPreferences.prefs.getInt("sorted_playlist", 0);
        switch (sorted) {
            case 0:
                MenuItem itemCustom = menu.findItem(R.id.item_custom);
                itemCustom.setChecked(true);
                break;
            case 1:
                MenuItem itemName = menu.findItem(R.id.item_name);
                itemName.setChecked(true);
                break;
            case 2:
                MenuItem itemDuration = menu.findItem(R.id.item_duration);
                itemDuration.setChecked(true);
                break;
            case 3:
                MenuItem itemDateAdded = menu.findItem(R.id.item_date_added);
                itemDateAdded.setChecked(true);
                break;
        }
        MenuItem itemChild = menu.findItem(R.id.item_reverse);
        boolean isReverse = AppPreferences.getInstance(this).prefs.getBoolean("reverse_position_playlist", false);
        itemChild.setChecked(isReverse);
        // Reverse is hidden for custom order, which follows stored positions instead of a sort
        // key.
        if (sorted == 0) itemChild.setVisible(false);
        AppUtils.tintMenuIcons(this, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            // With a selection active, the up button only leaves selection mode instead of closing
            // the screen.
            if (adapter.isSelectionMode()) handleAction("disnable_selecter");
            else finish();
        } else if (id == R.id.item_selection) {
            // Entering selection keeps an existing map; reordering is allowed only when the stored
            // sort is custom (0).
            if (adapter.selected == null) adapter.selected = new LinkedHashMap<>();
            String text = String.format(Locale.getDefault(), "%d/%d", adapter.selected.size(), items.size());
            setCountText(text);
            int sorted = AppPreferences.getInstance(this).prefs.getInt("sorted_playlist", 0);
            adapter.reorderMode = sorted == 0;
            adapter.notifyDataSetChanged();
        } else if (id == R.id.item_custom) {
            item.setChecked(true);
            // Each sort item stores its code, updates reverse visibility and reorderMode, then
            // forces a reload so the new order is fetched.
            AppPreferences.getInstance(this).setSortedPlaylist(0);
            toolbar.getMenu().findItem(R.id.item_reverse).setVisible(false);
            if (adapter != null) adapter.reorderMode = true;
            reloadList(true);
        } else if (id == R.id.item_name) {
            item.setChecked(true);
            AppPreferences.getInstance(this).setSortedPlaylist(1);
            toolbar.getMenu().findItem(R.id.item_reverse).setVisible(true);
            if (adapter != null) adapter.reorderMode = false;
            reloadList(true);
        } else if (id == R.id.item_duration) {
            item.setChecked(true);
            AppPreferences.getInstance(this).setSortedPlaylist(2);
            toolbar.getMenu().findItem(R.id.item_reverse).setVisible(true);
            if (adapter != null) adapter.reorderMode = false;
            reloadList(true);
        } else if (id == R.id.item_date_added) {
            item.setChecked(true);
            AppPreferences.getInstance(this).setSortedPlaylist(3);
            toolbar.getMenu().findItem(R.id.item_reverse).setVisible(true);
            if (adapter != null) adapter.reorderMode = false;
            reloadList(true);
        } else if (id == R.id.item_reverse) {
            // The item is toggled by hand from its current checked state and the new value is
            // persisted before reloading.
            boolean isReverse = !item.isChecked();
            item.setChecked(isReverse);
            AppPreferences.getInstance(this).edit().putBoolean("reverse_position_playlist", isReverse).apply();
            reloadList(true);
        }
        // The superclass result is returned even for items handled above.
        return super.onOptionsItemSelected(item);
    }

    public void updateEmptyState() {
        int size = items.size();
        updateCountText();
        ImageView imageNoVideo = findViewById(R.id.image_no_video);
        // An empty list also ends selection mode; if the layout has no image_no_video view,
        // AppUtils adds an empty view into content_recyclerview instead.
        if (size == 0) {
            if (adapter.isSelectionMode()) handleAction("disnable_selecter");
            if (imageNoVideo == null) {
                FrameLayout parent = findViewById(R.id.content_recyclerview);
                AppUtils.showEmptyView(this, parent);
            } else imageNoVideo.setVisibility(View.VISIBLE);
        } else if (imageNoVideo != null) imageNoVideo.setVisibility(View.GONE);
    }

    public void removeItem2(int position) {
        // The playlist is marked as not playing before the row is deleted.
        PlaylistsFragment.markItemPlaying(this, playlistId, false);
        // uid serves both as the table's _id and as the key in the selection map.
        long id = ((MediaRecord) items.get(position)).uid;
        String table = MeasurementDatabase.tableName(playlistId);
        MeasurementDatabase player = MeasurementDatabase.create(this);
        // Writes lock on the MeasurementDatabase object, the same lock onProgress takes.
        synchronized (player) {
            player.getWritableDatabase().delete(table, "_id =?", new String[]{"" + id});
        }
        // The database row goes first, then the list entry, so the count, selection and adapter
        // update only after the delete call returns.
        MediaItem2 mediaItem2 = (MediaItem2) items.remove(position);
        if (mediaItem2.isVideo()) videoCount--;
        else songCount--;
        if (adapter.selected != null) {
            // The long id autoboxes to a Long, matching the selection map's keys.
            adapter.selected.remove(id);
        }
        adapter.notifyItemRemoved(position);
        updateEmptyState();
    }

    public void handleAction(String actionName) {
        switch (actionName) {
            // Action names are matched exactly as spelled, including "disnable_selecter", which
            // other code here also passes.
            case "enable_selecter":
                if (adapter.selected == null) adapter.selected = new LinkedHashMap<>();
                adapter.notifyDataSetChanged();
                String text = String.format(Locale.getDefault(), "%d/%d", adapter.selected.size(), items.size());
                setCountText(text);
                break;
            case "disnable_selecter":
                if (adapter.selected != null) {
                    adapter.selected.clear();
                    adapter.selected = null;
                }
                adapter.notifyDataSetChanged();
                updateCountText();
                MenuFragment.hideMenu(getSupportFragmentManager());
                break;
            case "button_play":
            case "button_background_play":
                // Both play actions need a non-empty selection; the values are copied in selection
                // order before the map is cleared and nulled, and playback starts at index 0.
                if (adapter.selected == null || adapter.selected.size() == 0) return;
                ArrayList listSelected = new ArrayList<>(adapter.selected.values());
                if (adapter.selected != null) {
                    adapter.selected.clear();
                    adapter.selected = null;
                }
                if (actionName.equals("button_play"))
                    PlaylistManager.getInstance(this).playQueue(this, listSelected, 0);
                else
                    PlaylistManager.getInstance(this).playInBackground(this, listSelected, 0);
                adapter.notifyDataSetChanged();
                updateCountText();
                MenuFragment.hideMenu(getSupportFragmentManager());
                break;
            case "button_add_to":
                if (adapter.selected == null || adapter.selected.size() == 0) return;
                // The map is copied because the selection is cleared right after the dialog is
                // shown.
                LinkedHashMap<Long, MediaRecord> copy = new LinkedHashMap<>(adapter.selected);
                AddToPlaylistDialog.showFromMap(getSupportFragmentManager(), copy, false);
                if (adapter.selected != null) {
                    adapter.selected.clear();
                    adapter.selected = null;
                }
                adapter.notifyDataSetChanged();
                updateCountText();
                MenuFragment.hideMenu(getSupportFragmentManager());
                break;
            case "action_edit_file_name":
                // A rename reloads without forcing; "action_reload_list" forces the load.
                reloadList(false);
                break;
            case "action_reload_list":
                reloadList(true);
                break;
            case "button_share":
                if (adapter.selected == null || adapter.selected.size() == 0) return;
                // The share helper gets a copy for the same reason as the add action: the live map
                // is cleared next.
                LinkedHashMap<Long, MediaRecord> copyMap = new LinkedHashMap<>(adapter.selected);
                ShareAndLaunchHelper.shareVideoFiles(this, copyMap);
                if (adapter.selected != null) {
                    adapter.selected.clear();
                    adapter.selected = null;
                }
                adapter.notifyDataSetChanged();
                updateCountText();
                MenuFragment.hideMenu(getSupportFragmentManager());
                break;
        }
    }

    public void reloadList(boolean forceLoad) {
        // Clearing this flag stops onRestart from reloading again for the same change.
        if (savedSelections != null) savedSelections.clear();
        savedSelections = null;
        // DispatchTask runs off the main thread with this activity and the force flag.
        Thread thread = new Thread(new DispatchTask(3, this, forceLoad));
        thread.start();
    }

    public void updateCountText() {
        String text;
        // In selection mode the text is selected/total, e.g. 2 of 7 gives "2/7".
        if (adapter.isSelectionMode()) {
            int selectedSize = adapter.selected.size();
            text = String.format(Locale.getDefault(), "%d/%d", selectedSize, items.size());
        } else {
            StringBuilder textBuilder = new StringBuilder();
            // Otherwise, with 3 videos and 2 songs the text is "3 video . 2 song" using the
            // lowercased string resources; with both at zero it is empty.
            if (videoCount > 0)
                textBuilder.append(String.format(Locale.getDefault(), "%d", videoCount)).append(" ").append(getString(R.string.video).toLowerCase());
            if (songCount > 0) {
                if (!TextUtils.isEmpty(textBuilder)) textBuilder.append(" . ");
                textBuilder.append(String.format(Locale.getDefault(), "%d", songCount)).append(" ").append(getString(R.string.song).toLowerCase());
            }
            text = textBuilder.toString();
        }
        countView.setText(text);
    }

    /**
     * Besides setting the text, this shows the menu fragment, so callers use it while a selection
     * is shown.
     */
    public void setCountText(String text) {
        countView.setText(text);
        MenuFragment.showMenu(getSupportFragmentManager(), 1);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Any exception from unregistering is only printed; the field is nulled only after a
        // successful unregister.
        try {
            if (mediaReceiver != null) {
                unregisterReceiver(mediaReceiver);
                mediaReceiver = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRestart() {
        super.onRestart();
        // A reload is needed only when savedSelections flags this playlist; otherwise the rows are
        // just rebound.
        if (savedSelections != null && savedSelections.contains(playlistId))
            reloadList(false);
        else if (adapter != null) adapter.notifyDataSetChanged();
    }

    @Override
    public void onResume() {
        super.onResume();
        // A new receiver is made on each resume and paired with the unregister in onPause.
        mediaReceiver = new DispatchReceiver(this);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.cytatia.videoplayer.ACTION_MEDIA");
        ContextCompat.registerReceiver(this, mediaReceiver, intentFilter, 4);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // A null selection is saved as null, which onCreate then ignores.
        outState.putSerializable("key_selection", adapter.selected);
        super.onSaveInstanceState(outState);
    }

    /**
     * Swaps the stored "position" values of the two rows, e.g. positions 2 and 5 become 5 and 2.
     * The in-memory list is swapped only if both rows were found and the updates did not throw.
     * The adapter is told about the move only in that case.
     */
    @Override
    public void onProgress(int from, int to) {
        boolean isSwap = false;
        String table = MeasurementDatabase.tableName(playlistId);
        MeasurementDatabase player = MeasurementDatabase.create(this);
        // Ids are read before the list swap, so each belongs to the row currently at that index.
        long beforeId = ((MediaRecord) items.get(to)).uid;
        long afterId = ((MediaRecord) items.get(from)).uid;
        synchronized (player) {
            SQLiteDatabase db = player.getWritableDatabase();
            int beforePosition = player.getPosition(table, beforeId);
            int afterPosition = player.getPosition(table, afterId);
            if (beforePosition != -1 && afterPosition != -1) {
                // Exchange the stored positions of the two rows
                try {
                    ContentValues values = new ContentValues();
                    values.put("position", afterPosition);
                    db.update(table, values, "_id =?", new String[]{beforeId + ""});
                    // The same ContentValues is reused; put replaces the position value set for
                    // the first update.
                    values.put("position", beforePosition);
                    db.update(table, values, "_id =?", new String[]{afterId + ""});
                    isSwap = true;
                } catch (Exception ignore) {
                }
            }
        }
        // The helper is closed outside the lock, after both updates.
        player.close();
        // Collections.swap exchanges only these two entries, which matches a one-step drag such as
        // from 3 to 4.
        if (isSwap) Collections.swap(items, to, from);
        if (isSwap) adapter.notifyItemMoved(from, to);
    }

    @Override
    public void onItemClicked(View v, int pos) {
        // Positions outside the list are ignored, so no menu appears for them.
        if (pos >= 0 && pos < items.size()) {
            PopupMenu itemPopupMenu = new PopupMenu(this, v);
            itemPopupMenu.inflate(R.menu.menu_other_video_of_playlist);
            MediaItem2 item = (MediaItem2) items.get(pos);
            // Non-video items lose the rename entry.
            if (!item.isVideo())
                ((MenuBuilder) itemPopupMenu.menu).removeItem(R.id.item_edit_name);
            AppUtils.tintMenuIcons(this, (MenuBuilder) itemPopupMenu.menu);
            // The listener gets the item, its position and the mode value 3 used by this screen.
            PopupItemClickListener clickListener =
                    new PopupItemClickListener(this, item, pos, 3);
            itemPopupMenu.menuItemClickListener = clickListener;
            MenuBuilder menu = (MenuBuilder) itemPopupMenu.menu;
            if (menu instanceof MenuBuilder)
                menu.mOptionalIconsVisible = true;
            itemPopupMenu.show();
        }
    }

    @Override
    public void onPageChanged(int pos) {
        // The position given here is passed straight to removeItem2, which deletes the row and
        // updates counts.
        removeItem2(pos);
    }

    @Override
    public void onLanguageSelected(String language) {
        // The given text goes to the count view and the menu fragment is shown.
        setCountText(language);
    }

    @Override
    public void onSortChanged(int sortOrder) {
        // A snapshot of items is passed, with this callback's argument as the start position.
        PlaylistManager.getInstance(this).playAtPosition(this, new ArrayList<>(items), sortOrder);
    }

    @Override
    public void onComplete() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onItemClick(RecyclerView.ViewHolder viewHolder) {
        // Drags start here on request rather than from a long press on the row.
        dragHelper.startDrag(viewHolder);
    }
}
