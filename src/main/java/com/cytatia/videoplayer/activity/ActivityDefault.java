/*
 * Main screen that shows one of four list sections in the content container, with a bottom
 * navigation bar to move between sections and a toolbar menu for sorting, grid view, search,
 * theme, settings and premium options. onCreate reads appearance and visible-section preferences
 * from AppPreferences, adds one navigation item per enabled section, picks the starting section
 * into sortType and shows its fragment through showFragmentForType. sortType then keys the
 * per-section sort preferences and menu visibility, and menu choices save preferences and notify
 * the current list through string actions sent by sendActionToFragment. Each onStart registers a
 * media broadcast receiver and adds, refreshes or removes the mini controller, and onStop
 * unregisters the receiver.
 */
package com.cytatia.videoplayer.activity;

import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.appcompat.widget.Toolbar;

import queue.TaskQueue;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.cytatia.videoplayer.R;
import com.cytatia.videoplayer.service.ServiceMedia;

import androidx.activity.result.ActivityResultLauncher;

import androidx.core.content.ContextCompat;

import handlers.ResultHolder;

import androidx.activity.result.contract.ActivityResultContracts;


import navigation.BackPressCallback;
import fragment.BackStackRecord;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import androidx.appcompat.app.ActionBar;

import receivers.DispatchReceiver;
import appcompat.BaseActivity;

import app.premium.billing.PremiumItem;
import app.premium.billing.PremiumDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

import app.core.AppPreferences;

import app.callbacks.ActivityDefaultListener;
import app.callbacks.AppBarOffsetListener;

import androidx.appcompat.view.menu.MenuBuilder;

import executor.TaskExecutor;

import tasks.InitTask;

import app.dialog.VideoListFragment;
import app.dialog.VideoListFragment2;
import app.dialog.PlaylistFragment;
import app.dialog.BaseListFragment;
import app.dialog.MenuFragment;
import app.dialog.MiniControllerFragment;
import app.dialog.PlaylistsFragment;

import app.util.AppUtils;

import callbacks.PurchaseCallback;

import app.settings.Settings2;

import registry.ServiceRegistry;

public class ActivityDefault extends BaseActivity {


    public static final int DEFAULT_ITEM_TYPE = 0;
    /**
     * Holds the selected section id (0 to 3), not a sort order: it keys per-section sort order and
     * reverse flags and picks which search screen opens.
     */
    public int sortType = 0;
    /**
     * Registered as a field initializer because AndroidX result launchers must be registered
     * before the activity starts; results go to ActivityDefaultListener.
     */
    public final ActivityResultLauncher themeLauncher = registerForActivityResult(new ActivityDefaultListener(this), new ActivityResultContracts.StartActivityForResult());
    public Toolbar toolbar;
    public BottomNavigationView bottomNavigation;
    /**
     * Created in onStart and set back to null in onStop after unregistering, so null means no
     * receiver is registered.
     */
    public DispatchReceiver mediaReceiver;

    /**
     * Maps the fragment now in the container to a type code and returns early when it equals the
     * requested type, so choosing the current section again keeps the list as is. Otherwise it
     * removes every fragment except the mini controller and adds a new one: 1 is PlaylistFragment,
     * 2 VideoListFragment, 3 PlaylistsFragment, and any other value VideoListFragment2. For
     * example, with a VideoListFragment shown, type 2 returns at once.
     */
    public final void showFragmentForType(int type) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        BackStackRecord fragmentTransaction = new BackStackRecord(fragmentManager);
        // Runs before the early return, so the toolbar's checks follow sortType even when the
        // fragment stays.
        updateSortMenu(toolbar.getMenu());
        BaseListFragment currentFragment = (BaseListFragment) fragmentManager.findFragmentById(R.id.contentFragment);
        if (currentFragment != null) {
            int fragmentType;
            // These codes mirror the switch below, so the early-return test matches the type each
            // fragment was added for.
            if (currentFragment instanceof PlaylistsFragment) {
                fragmentType = 3;
            } else if (currentFragment instanceof PlaylistFragment) {
                fragmentType = 1;
            } else if (currentFragment instanceof VideoListFragment) {
                fragmentType = 2;
            } else {
                fragmentType = 0;
            }
            if (type == fragmentType) return;
        }
        // The mini controller has its own container and must survive section changes, so it is the
        // only fragment left in place.
        for (Fragment fragment : (List<Fragment>) fragmentManager.mFragmentStore.getFragments()) {
            if (!(fragment instanceof MiniControllerFragment)) {
                fragmentTransaction.remove(fragment);
            }
        }
        fragmentTransaction.mEnterAnim = R.anim.anim_enter_fragment;
        fragmentTransaction.mExitAnim = R.anim.anim_exit_fragment;
        fragmentTransaction.mPopEnterAnim = 0;
        fragmentTransaction.mPopExitAnim = 0;
        // operation 1 adds the fragment to the container
        switch (type) {
            case 1:
                fragmentTransaction.doAddOp(R.id.contentFragment, new PlaylistFragment(), null, 1);
                break;
            case 2:
                fragmentTransaction.doAddOp(R.id.contentFragment, new VideoListFragment(), null, 1);
                break;
            case 3:
                fragmentTransaction.doAddOp(R.id.contentFragment, new PlaylistsFragment(), null, 1);
                break;
            default:
                fragmentTransaction.doAddOp(R.id.contentFragment, new VideoListFragment2(), null, 1);
        }
        // Passing false is what plain commit() does, so this throws if the activity state has
        // already been saved.
        fragmentTransaction.commitInternal(false);
    }

    /**
     * Shows the mini controller only outside floating mode, and only when the service runs or
     * "play_video_lock" is false (default true). For example, a stopped service with that
     * preference false still shows it. An existing controller is refreshed rather than added
     * again, and in the other case any existing one is removed.
     */
    public final void updateMiniController() {
        if (!ServiceMedia.isFloatingMode && (AppUtils.isServiceRunning(this) ||
                !AppPreferences.getInstance(this).prefs.getBoolean("play_video_lock", true))) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            MiniControllerFragment controller = (MiniControllerFragment) fragmentManager.findFragmentById(R.id.content_mini_controller);
            if (controller != null) {
                controller.refreshViews();
            } else {
                controller = new MiniControllerFragment();
                BackStackRecord fragmentTransaction = new BackStackRecord(fragmentManager);
                fragmentTransaction.doAddOp(R.id.content_mini_controller, controller, "fragment_mini_controller", 1);
                fragmentTransaction.commitInternal(false);
            }
        } else {
            FragmentManager fragmentManager = getSupportFragmentManager();
            MiniControllerFragment controller = (MiniControllerFragment) fragmentManager.findFragmentById(R.id.content_mini_controller);
            if (controller != null) {
                BackStackRecord fragmentTransaction = new BackStackRecord(fragmentManager);
                fragmentTransaction.remove(controller);
                fragmentTransaction.commitInternal(false);
            }
        }
    }

    /**
     * Counterpart to showFragmentWithTitle: clears the title, hides the bar when it has at most
     * one item (nothing to switch to), otherwise shows it with an entry animation, then hides the
     * menu fragment.
     */
    public final void refreshNavigation() {
        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setTitle("");
        }
        if (bottomNavigation.getMenu().size() <= 1) {
            bottomNavigation.setVisibility(View.GONE);
        } else {
            bottomNavigation.setVisibility(View.VISIBLE);
            Animation anim = AnimationUtils.loadAnimation(this, R.anim.anim_menu_enter);
            bottomNavigation.startAnimation(anim);
        }
        MenuFragment.hideMenu(getSupportFragmentManager());
    }

    /**
     * Actions are dropped when the container holds no fragment; the cast assumes any fragment
     * there is a BaseListFragment.
     */
    public final void sendActionToFragment(String action) {
        BaseListFragment fragment = (BaseListFragment) getSupportFragmentManager().findFragmentById(R.id.contentFragment);
        if (fragment != null) {
            fragment.onAction(action);
        }
    }

    /**
     * INVISIBLE keeps the bar's space in the layout, unlike the GONE used when there is nothing to
     * switch to.
     */
    public final void showFragmentWithTitle(int id, String title) {
        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setTitle(title);
        }
        bottomNavigation.setVisibility(View.INVISIBLE);
        FragmentManager fragmentManager = getSupportFragmentManager();
        MenuFragment.showMenu(fragmentManager, id);
    }

    /**
     * Returns early when the toolbar menu is not yet inflated, as when onCreate calls
     * showFragmentForType before onCreateOptionsMenu. Stored sort values 0, 1 and 2 check name,
     * duration and date added; any other value leaves the checks as they are.
     */
    public final void updateSortMenu(Menu menu) {
        if (menu == null || menu.findItem(R.id.item_name) == null) {
            return;
        }
        AppPreferences preferences = AppPreferences.getInstance(this);
        switch (preferences.getSortOrderValue(sortType)) {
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
        // The reverse flag is stored per section; onOptionsItemSelected writes it under
        // "reverse_position_" plus sortType.
        menu.findItem(R.id.item_reverse).setChecked(preferences.isReversePosition(sortType));
        // Duration sorting is hidden for section 3, and the sorted item is hidden for section 1.
        menu.findItem(R.id.item_duration).setVisible(sortType != 3);
        menu.findItem(R.id.item_sorted).setVisible(sortType != 1);
        menu.findItem(R.id.item_grid).setChecked(preferences.isDisplayGrid());
        if (preferences.isEnabledByDefault()) {
            menu.removeItem(R.id.item_premium_version);
        }
        AppUtils.tintMenuIcons(this, menu);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 500) {
            if (resultCode == RESULT_OK) {
                sendActionToFragment("action_result_delete");
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppPreferences appPreferences = AppPreferences.getInstance(this);
        int theme = appPreferences.getTheme();
        int textColor = appPreferences.getTextColor();
        int backgroundColor = appPreferences.getBackgroundResId();
        int colorIcons = appPreferences.getIconColor();
        int colorBackgroundItem = appPreferences.getBackgroundItemColor();
        int accentColor = appPreferences.getAccentColor();
        // The theme is set before setContentView so that the inflated views pick it up.
        setTheme(ActivityTheme.getThemeStyle(theme));
        setContentView(R.layout.activity_default);
        toolbar = findViewById(R.id.toolBar);
        setSupportActionBar(toolbar);
        AppBarLayout appBarLayout = findViewById(R.id.app_barDF);
        appBarLayout.addOnOffsetChangedListener(new AppBarOffsetListener(this, 0));
        // The overflow icon is tinted with the icon colour; if the drawable cannot be loaded, null
        // is passed to setOverflowIcon.
        Drawable originDrawable = ContextCompat.getDrawable(this,R.drawable.ic_menu_toolbar_other);
        if(originDrawable != null) {
            originDrawable.setColorFilter(AppUtils.createColorFilter(colorIcons));
        }
        toolbar.setOverflowIcon(originDrawable);
        getWindow().setNavigationBarColor(colorBackgroundItem);
        toolbar.setTitleTextColor(textColor);
        toolbar.setSubtitleTextColor(textColor);
        CollapsingToolbarLayout collapsingToolbarLayout = findViewById(R.id.collapsing_toolbar);
        collapsingToolbarLayout.setTitleEnabled(false);
        bottomNavigation = findViewById(R.id.bottomNavigationView);
        AppPreferences preferences = AppPreferences.getInstance(this);
        // Restores the last section from "select_item_type", defaulting to 0.
        sortType = preferences.prefs.getInt("select_item_type", 0);
        // Read before any items are added, to learn whether the saved section is still enabled.
        boolean isHasSelect = preferences.isItemShown(sortType);
        if (preferences.isItemShown(0)) {
            // Item ids and order equal the section types 0 to 3, so getItemId gives the type
            // directly.
            bottomNavigation.getMenu().add(0, 0, 0, getString(R.string.video)).setIcon(R.drawable.ic_naviga_video);
        }
        if (preferences.isItemShown(1)) {
            bottomNavigation.getMenu().add(0, 1, 1, getString(R.string.folder)).setIcon(R.drawable.ic_naviga_folder);
        }
        if (preferences.isItemShown(2)) {
            bottomNavigation.getMenu().add(0, 2, 2, getString(R.string.song)).setIcon(R.drawable.ic_naviga_songs);
        }
        if (preferences.isItemShown(3)) {
            bottomNavigation.getMenu().add(0, 3, 3, getString(R.string.playlists)).setIcon(R.drawable.ic_naviga_playlist);
        }
        // With several items and the saved section hidden, the first item wins; one item wins by
        // itself; with none, section 0 is used and the bar hidden. Example: sections 1 and 3
        // enabled, saved 2, gives sortType 1.
        if (bottomNavigation.getMenu().size() > 1) {
            if (!isHasSelect) {
                sortType = bottomNavigation.getMenu().getItem(0).getItemId();
            }
        } else if (bottomNavigation.getMenu().size() == 1) {
            sortType = bottomNavigation.getMenu().getItem(0).getItemId();
        } else {
            sortType = 0;
            bottomNavigation.setVisibility(View.GONE);
        }
        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setTitle("");
        }
        showFragmentForType(sortType);
        // Selected before the listener is attached, so this selection does not fire it and the
        // fragment just shown is not replaced again.
        bottomNavigation.setSelectedItemId(sortType);
        bottomNavigation.setOnItemSelectedListener(new ActivityDefaultListener(this));
        bottomNavigation.setBackgroundColor(colorBackgroundItem);
        findViewById(R.id.background).setBackgroundResource(backgroundColor);
        // Unchecked items use the icon colour and the checked item uses the accent colour; the
        // text uses the same state list.
        ColorStateList stateListIcons = new ColorStateList(new int[][] { new int[] { -android.R.attr.state_checked }, new int[] { android.R.attr.state_checked } }, new int[] { colorIcons, accentColor });
        ColorStateList stateListText = new ColorStateList(new int[][] { new int[] { -android.R.attr.state_checked }, new int[] { android.R.attr.state_checked } }, new int[] { colorIcons, accentColor });
        bottomNavigation.setItemIconTintList(stateListIcons);
        bottomNavigation.setItemTextColor(stateListText);
        // The light status bar flag exists from API 23; setting 0 for other backgrounds also
        // clears any other visibility flags.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decorView = getWindow().getDecorView();
            if (appPreferences.getBackgroundResId() == R.drawable.background_1) {
                decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            } else {
                decorView.setSystemUiVisibility(0);
            }
        }
        findViewById(R.id.content_menu_media).setBackgroundColor(appPreferences.getBackgroundItemColor());
        getOnBackPressedDispatcher().addCallback(this, new BackPressCallback(2, this,true));
        // When isEnabledByDefault is false, marks the registry's task queue as started and runs an
        // InitTask on its executor with the built Settings2 and two callbacks.
        if (!appPreferences.isEnabledByDefault()) {
            ServiceRegistry presetSelectListener = ServiceRegistry.getInstance(this);
            ActivityDefaultListener activityDefaultListener = new ActivityDefaultListener(this);
            Settings2 paramsBuilder = new Settings2();
            paramsBuilder.enabled = false;
            // Settings2 is built from a second instance whose enabled flag was set to false.
            Settings2 params = new Settings2(paramsBuilder);
            TaskQueue taskQueue = (TaskQueue) presetSelectListener.taskQueue;
            PurchaseCallback successCallback = new PurchaseCallback(presetSelectListener, this, activityDefaultListener, 5);
            ResultHolder failureCallback = new ResultHolder(13);
            // The flag is set while holding the queue's lock so that threads reading it under the
            // same lock see the change.
            synchronized (taskQueue.lock) {
                taskQueue.started = true;
            }
            TaskExecutor taskExecutor = taskQueue.taskExecutor;
            InitTask initTask = new InitTask(taskExecutor, this, params, successCallback, failureCallback, 3);
            ((Executor) taskExecutor.executor).execute(initTask);
        }
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_toolbar, menu);
        if (menu instanceof MenuBuilder) {
            ((MenuBuilder) menu).mOptionalIconsVisible = true;
        }
        updateSortMenu(menu);
        return true;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (AppUtils.isServiceRunning(this) && !ServiceMedia.isFloatingMode) {
            stopService(new Intent(this, ServiceMedia.class));
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.item_selection) {
            sendActionToFragment("enable_selecter");
        } else if (id == R.id.item_name) {
            AppPreferences.getInstance(this).setSortOrder(sortType, 0);
            item.setChecked(true);
            sendActionToFragment("action_reload_list");
        } else if (id == R.id.item_duration) {
            AppPreferences.getInstance(this).setSortOrder(sortType, 1);
            item.setChecked(true);
            sendActionToFragment("action_reload_list");
        } else if (id == R.id.item_date_added) {
            AppPreferences.getInstance(this).setSortOrder(sortType, 2);
            item.setChecked(true);
            sendActionToFragment("action_reload_list");
        } else if (id == R.id.item_reverse) {
            // Example: a checked item stores false and becomes unchecked.
            boolean reversePosition = !item.isChecked();
            AppPreferences preferences = AppPreferences.getInstance(this);
            preferences.edit().putBoolean("reverse_position_" + sortType, reversePosition).apply();
            item.setChecked(reversePosition);
            sendActionToFragment("action_reload_list");
        } else if (id == R.id.item_theme) {
            Intent intent = new Intent(this, ActivityTheme.class);
            // Launched through the registered launcher so that the result reaches
            // ActivityDefaultListener.
            themeLauncher.launch(intent);
        } else if (id == R.id.item_setting) {
            startActivity(new Intent(this, ActivitySetting.class));
        } else if (id == R.id.item_search) {
            if (sortType == 2) {
                startActivity(new Intent(this, ActivitySearchSong.class));
            } else {
                startActivity(new Intent(this, ActivitySearch.class));
            }
        } else if (id == R.id.item_grid) {
            boolean displayGrid = !item.isChecked();
            item.setChecked(displayGrid);
            // The grid setting is a single key for all sections, unlike sort order.
            AppPreferences.getInstance(this).edit().putBoolean("display_grid", displayGrid).apply();
            sendActionToFragment("action_display_grid");
        } else if (id == R.id.item_change_password) {
            sendActionToFragment("action_change_password");
        } else if (id == R.id.item_premium_version) {
            ArrayList<PremiumItem> items = new ArrayList<>();
            ActivityDefaultListener dialogListener = new ActivityDefaultListener(this);
            items.add(new PremiumItem(R.drawable.cytatia_library_version_premium_ic_remove_ads, R.string.cytatia_library_version_premium_remove_all_ads));
            items.add(new PremiumItem(R.drawable.cytatia_library_version_premium_ic_theme, R.string.cytatia_library_version_premium_unlock_all_themes));
            Bundle data = new Bundle();
            // The dialog gets zero for every colour key, two feature entries and the product id
            // string.
            data.putInt("color_accent", 0);
            data.putInt("color_text", 0);
            data.putInt("color_background", 0);
            data.putInt("background", 0);
            data.putInt("color_text_buy", 0);
            data.putParcelableArrayList("item_text", items);
            data.putString("product_id", "PREMIUM_PRODUCT_ID");
            PremiumDialog premiumDialog = new PremiumDialog(this, data, dialogListener);
            premiumDialog.show();
        } else if (id == R.id.item_private_folder) {
            Intent intent = new Intent(this, ActivityEnterPassword.class);
            // The password screen reads these two extras and passes them to its pattern fragment.
            intent.putExtra("key_type", false);
            intent.putExtra("key_start_video_lock", true);
            startActivity(intent);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onStart() {
        super.onStart();
        // A new receiver is made on each start, matching the unregister in onStop.
        mediaReceiver = new DispatchReceiver(this);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.cytatia.videoplayer.ACTION_MEDIA");
        // 4: receiver not exported
        ContextCompat.registerReceiver(this, mediaReceiver, intentFilter, 4);
        // Runs on every start because service or floating state may have changed while the
        // activity was stopped.
        updateMiniController();
    }

    @Override
    public final void onStop() {
        super.onStop();
        // Exceptions from unregistering are caught and printed so that onStop cannot crash, and
        // nulling the field stops a second unregister.
        try {
            if(mediaReceiver != null) {
                unregisterReceiver(mediaReceiver);
                mediaReceiver = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
