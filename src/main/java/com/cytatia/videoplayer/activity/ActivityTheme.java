/*
 * A screen for picking a color theme and seeing which library tabs are shown. onCreate reads the
 * saved theme and tab flags, builds the thirteen theme entries for a horizontal list, and paints
 * the views through applyThemeColors. Picking a list entry calls onSortChanged, which stores the
 * theme's colors in static caches on AppPreferences and repaints the screen. If the theme is
 * locked, it then opens an unlock dialog or a premium dialog. The up button ends in
 * applyAndFinish, which saves an unlocked theme or clears the caches, then reports through the
 * activity result whether the theme or any checkbox changed.
 */
package com.cytatia.videoplayer.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.Toolbar;
import androidx.mediarouter.app.AppClickListener;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.internal.ads.ip;

import com.cytatia.videoplayer.R;

import app.userconsent.ConsentState;

import app.measurement.TaskHandler;

import androidx.core.content.ContextCompat;


import navigation.BackPressCallback;

import androidx.appcompat.app.ActionBar;

import appcompat.BaseActivity;

import builder.RequestBuilder;

import app.premium.billing.PremiumItem;
import app.premium.billing.PremiumDialog;

import registry.ServiceRegistry;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

import app.core.ItemActionListener;
import app.core.AppPreferences;

import app.callbacks.ThemeToggleListener;
import app.callbacks.ThemeDialogClickListener;
import app.callbacks.PremiumUnlockCallback;
import app.callbacks.ThemeAdLoadCallback;

import app.tracks.PresetAdapter;

import model.ThemeItem;

import app.adload.LoadRequest;

import startup.InitListener;

import app.util.AppUtils;

import app.adsruntime.AdsRuntime;

public class ActivityTheme extends BaseActivity implements ItemActionListener {
    public static final int DEFAULT_VALUE = 0;
    /**
     * Gets the themeItems list and the selected position in onCreate, and is told of each pick
     * through this activity's ItemActionListener methods.
     */
    public PresetAdapter themeAdapter;
    /**
     * Holds ThemeItem entries whose themeId equals their index (0 to 12), so a theme id can be
     * used directly as a list index.
     */
    public ArrayList themeItems;
    public ImageView folderIcon;
    public TextView folderText;
    public ImageView playlistIcon;
    public TextView playlistsText;
    /**
     * Both stay -1 until onCreate loads the saved theme; applyAndFinish compares them to detect a
     * theme change.
     */
    public int selectedTheme = -1;
    public int initialTheme = -1;

    public ImageView videoIcon;
    public ImageView privateFolderIcon;
    public TextView titleTabsText;
    public TextView videoText;
    public TextView privateFolderText;
    public AppCompatCheckBox videoCheckBox;
    public AppCompatCheckBox folderCheckBox;
    public AppCompatCheckBox playlistCheckBox;
    public AppCompatCheckBox privateFolderCheckBox;
    /**
     * Snapshot of each tab's shown flag at creation, compared against the checkboxes on exit to
     * decide the activity result.
     */
    public boolean videoChecked;
    public boolean folderChecked;
    public boolean playlistChecked;
    public boolean privateFolderChecked;
    public Toolbar toolbar;
    /**
     * Flipped once by getAndSet so that ad setup and loading run at most once per activity
     * instance.
     */
    public final AtomicBoolean themeAdRequested = new AtomicBoolean(false);
    /**
     * While this is null, picking a locked theme opens the premium dialog instead of the unlock
     * dialog.
     */
    public ip adLoader;

    /**
     * Themes 0 to 2 are always free. For example, themeId 5 counts as unlocked only if
     * isEnabledByDefault is true or the "unlock_theme_5" preference is true.
     */
    public static boolean isThemeUnlocked(Context context, int themeId) {
        AppPreferences prefs = AppPreferences.getInstance(context);
        if (themeId >= 3 && !prefs.isEnabledByDefault() && !prefs.prefs.getBoolean("unlock_theme_" + themeId, false)) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Views are looked up before applyThemeColors runs, because it tints every one of them.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        AppPreferences prefs = AppPreferences.getInstance( this);
        // The theme style must be applied before super.onCreate and setContentView so that the
        // inflated views pick it up.
        setTheme(getThemeStyle(prefs.getTheme()));
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_theme);

        toolbar = findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);
        ActionBar ab = getSupportActionBar();
        if (ab != null) {
            ab.setDisplayHomeAsUpEnabled(true);
            ab.setTitle(getString(R.string.theme));
            // The icon is tinted here, and applyThemeColors tints it again later from the current
            // preferences.
            toolbar.setTitleTextColor(prefs.getTextColor());
            toolbar.setSubtitleTextColor(prefs.getTextColor());


            Drawable iconBack = ContextCompat.getDrawable(this, R.drawable.ic_backperssed);
            if (iconBack != null) {
                iconBack.setColorFilter(AppUtils.createColorFilter(prefs.getIconColor()));
                ab.setHomeAsUpIndicator(iconBack);
            }

        }

        selectedTheme = prefs.getTheme();
        initialTheme = selectedTheme;
        videoIcon = findViewById(R.id.icon_video);
        folderIcon = findViewById(R.id.icon_folder);
        playlistIcon = findViewById(R.id.icon_playlist);
        privateFolderIcon = findViewById(R.id.icon_private_folder);
        titleTabsText = findViewById(R.id.text_title_tabs);
        videoText = findViewById(R.id.text_video);
        folderText = findViewById(R.id.text_folder);
        playlistsText = findViewById(R.id.text_playlists);
        privateFolderText = findViewById(R.id.text_private_folder);


        // The ids passed to isItemShown map to the fields as 0 for video, 1 for folder, 3 for
        // playlist and 2 for private folder.
        videoChecked = prefs.isItemShown(0);
        folderChecked = prefs.isItemShown(1);
        playlistChecked = prefs.isItemShown(3);
        privateFolderChecked = prefs.isItemShown(2);

        videoCheckBox = findViewById(R.id.checkbox_video);
        videoCheckBox.setChecked(videoChecked);
        folderCheckBox = findViewById(R.id.checkbox_folder);
        folderCheckBox.setChecked(folderChecked);
        playlistCheckBox = findViewById(R.id.checkbox_playlist);
        playlistCheckBox.setChecked(playlistChecked);
        privateFolderCheckBox = findViewById(R.id.checkbox_private_folder);
        privateFolderCheckBox.setChecked(privateFolderChecked);

        // Each row gets a listener built with this activity and an index from 0 to 3.
        findViewById(R.id.item_video).setOnClickListener(new ThemeToggleListener(this, 0));
        findViewById(R.id.item_folder).setOnClickListener(new ThemeToggleListener(this, 1));
        findViewById(R.id.item_playlist).setOnClickListener(new ThemeToggleListener(this, 2));
        findViewById(R.id.item_songs).setOnClickListener(new ThemeToggleListener(this, 3));

        // Entries must stay in themeId order, because applyAndFinish and the adapter use the theme
        // id as the list index. Some entries share colors and differ only in their background
        // drawable.
        themeItems = new ArrayList();
        themeItems.add(new ThemeItem(0, R.drawable.background_0, R.color.color_background_item, R.color.colorAccent, R.color.color_text, R.color.color_icon));
        themeItems.add(new ThemeItem(1, R.drawable.background_1, R.color.color_background_item_2, R.color.colorAccent_2, R.color.color_text_2, R.color.color_icon_2));
        themeItems.add(new ThemeItem(2, R.drawable.background_2, R.color.color_background_item_3, R.color.colorAccent_3, R.color.color_text_3, R.color.color_icon_3));
        themeItems.add(new ThemeItem(3, R.drawable.background_3, R.color.color_background_item_4, R.color.colorAccent_4, R.color.color_text_4, R.color.color_icon_4));
        themeItems.add(new ThemeItem(4, R.drawable.background_4, R.color.color_background_item_5, R.color.colorAccent_5, R.color.color_text_5, R.color.color_icon_5));
        themeItems.add(new ThemeItem(5, R.drawable.background_5, R.color.color_background_item_5, R.color.colorAccent_5, R.color.color_text_5, R.color.color_icon_5));
        themeItems.add(new ThemeItem(6, R.drawable.background_6, R.color.color_background_item_7, R.color.colorAccent_5, R.color.color_text_5, R.color.color_icon_5));
        themeItems.add(new ThemeItem(7, R.drawable.background_7, R.color.color_background_item_8, R.color.colorAccent_8, R.color.color_text_8, R.color.color_icon_8));
        themeItems.add(new ThemeItem(8, R.drawable.background_8, R.color.color_background_item_9, R.color.colorAccent_9, R.color.color_text_9, R.color.color_icon_9));
        themeItems.add(new ThemeItem(9, R.drawable.background_9, R.color.color_background_item_4, R.color.colorAccent_4, R.color.color_text_4, R.color.color_icon_4));
        themeItems.add(new ThemeItem(10, R.drawable.background_10, R.color.color_background_item_9, R.color.colorAccent_9, R.color.color_text_9, R.color.color_icon_9));
        themeItems.add(new ThemeItem(11, R.drawable.background_11, R.color.color_background_item_12, R.color.colorAccent_12, R.color.color_text_12, R.color.color_icon_12));
        themeItems.add(new ThemeItem(12, R.drawable.background_12, R.color.color_background_item_2, R.color.colorAccent_2, R.color.color_text_2, R.color.color_icon_2));
        themeAdapter = new PresetAdapter( this, this);
        themeAdapter.items = themeItems;
        // The adapter's selected position is a theme id, which is valid only because ids equal
        // positions.
        themeAdapter.selectedPosition = selectedTheme;
        RecyclerView rcvThemes = findViewById(R.id.recyclerView);
        rcvThemes.setLayoutManager(new LinearLayoutManager(0));
        rcvThemes.setAdapter(themeAdapter);
        applyThemeColors();
        // Ads are set up only when isEnabledByDefault is false and the consent state allows ad
        // requests.
        if (!prefs.isEnabledByDefault()) {
            if (((ConsentState) ServiceRegistry.getInstance(this).consent).canRequestAds() && !themeAdRequested.getAndSet(true)) {
                InitListener initListener = new InitListener();
                AdsRuntime.getInstance().initialize(this, initListener);
                loadAds();
            }
        }
        // Back presses go to a callback built with this activity, so they are handled separately
        // from the toolbar's up button.
        getOnBackPressedDispatcher().addCallback(this, new BackPressCallback(8, this, true));
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow saves the choice and closes the screen, and the call still falls through to
        // the superclass.
        if (item.getItemId() == android.R.id.home) {
            applyAndFinish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * This and the other empty overrides are required by ItemActionListener and do nothing on this
     * screen.
     */
    @Override
    public final void onItemClicked(View view, int position) {
    }

    /**
     * Called with a list position when a theme is picked. Picking the current theme again does
     * nothing.
     */
    @Override
    public final void onSortChanged(int position) {
        ThemeItem selectedTheme = (ThemeItem) themeItems.get(position);
        if (this.selectedTheme != selectedTheme.themeId) {
            this.selectedTheme = selectedTheme.themeId;
            // The static caches are filled before applyThemeColors reads colors back through
            // AppPreferences. The theme is previewed this way even when it is locked.
            AppPreferences.colorAccentCache = ContextCompat.getColor(this, selectedTheme.accentColor);
            AppPreferences.colorIconCache = ContextCompat.getColor(this, selectedTheme.iconColor);
            AppPreferences.colorBackgroundItemCache = ContextCompat.getColor(this, selectedTheme.backgroundItemColor);
            AppPreferences.backgroundIndexCache = this.selectedTheme;
            AppPreferences.colorTextCache = ContextCompat.getColor(this, selectedTheme.textColor);
            AppPreferences.themeCache = selectedTheme.themeId;
            PresetAdapter presetAdapter = this.themeAdapter;
            if (presetAdapter != null) {
                presetAdapter.selectedPosition = this.selectedTheme;
                presetAdapter.notifyDataSetChanged();
            }


            applyThemeColors();
            // A locked theme stays previewed but is not saved unless it is unlocked by the time
            // applyAndFinish runs.
            if (!isThemeUnlocked(this, selectedTheme.themeId)) {
                if (adLoader != null) {
                    Dialog dialog = new Dialog(this, R.style.Theme_Dialog);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setContentView(R.layout.layout_unlock_theme);
                    dialog.findViewById(R.id.background).setBackgroundColor(AppPreferences.getInstance(this).getBackgroundItemColor());
                    ((TextView) dialog.findViewById(R.id.text_title)).setTextColor(AppPreferences.getInstance(this).getTextColor());
                    ImageButton btnClose = dialog.findViewById(R.id.button_cancel);
                    btnClose.setColorFilter(AppPreferences.getInstance(this).getIconColor());
                    // The close button gets a listener built with the dialog. The other two
                    // buttons get listeners built with this activity, the dialog and a mode of 0
                    // for unlock-all or 1 for watch.
                    btnClose.setOnClickListener(new AppClickListener(12, dialog));
                    Button btnUnlockAll = dialog.findViewById(R.id.button_unlock_all);
                    btnUnlockAll.setOnClickListener(new ThemeDialogClickListener(this, dialog, 0));
                    Button btnWatch = dialog.findViewById(R.id.button_watch);
                    btnWatch.setOnClickListener(new ThemeDialogClickListener(this, dialog, 1));
                    dialog.show();
                } else {
                    // Builds a dialog with two feature rows (ad removal and theme unlock) for one
                    // product id. Every color key is passed as 0.
                    ArrayList bundleItems = new ArrayList();
                    PremiumUnlockCallback premiumUnlockCallback = new PremiumUnlockCallback(this);
                    bundleItems.add(new PremiumItem(R.drawable.cytatia_library_version_premium_ic_remove_ads, R.string.cytatia_library_version_premium_remove_all_ads));
                    bundleItems.add(new PremiumItem(R.drawable.cytatia_library_version_premium_ic_theme, R.string.cytatia_library_version_premium_unlock_all_themes));
                    Bundle bundle = new Bundle();
                    bundle.putInt("color_accent", 0);
                    bundle.putInt("color_text", 0);
                    bundle.putInt("color_background", 0);
                    bundle.putInt("background", 0);
                    bundle.putInt("color_text_buy", 0);
                    bundle.putParcelableArrayList("item_text", bundleItems);
                    bundle.putString("product_id", "com.cytatia.update.premium");
                    new PremiumDialog( this, bundle, premiumUnlockCallback).show();
                }
            }
        }
    }

    @Override
    public final void onPageChanged(int position) {
    }

    @Override
    public final void onLanguageSelected(String code) {
    }

    /**
     * Runs only from the up button here. Returns RESULT_OK if the theme or any tab checkbox
     * differs from its value at creation, and RESULT_CANCELED otherwise.
     */
    public final void applyAndFinish() {
        boolean hasChanged = false;
        if (initialTheme != selectedTheme) {
            hasChanged = true;
            // Because the theme id equals its list index, get(selectedTheme) returns the chosen
            // ThemeItem. Its resource colors are resolved to ints before they are stored.
            if (isThemeUnlocked( this, selectedTheme)) {
                ThemeItem theme = (ThemeItem) themeItems.get(selectedTheme);
                AppPreferences.getInstance(this).edit().putInt("color_accent", ContextCompat.getColor( this, theme.accentColor)).putInt("color_icon", ContextCompat.getColor( this, theme.iconColor)).putInt("color_background_item", ContextCompat.getColor( this, theme.backgroundItemColor)).putInt("color_background", selectedTheme).putInt("color_text", ContextCompat.getColor( this, theme.textColor)).putInt("my_theme", theme.themeId).apply();
            } else {
                // A locked theme is discarded by resetting the caches: colors to 0 and indexes to
                // -1.
                AppPreferences.colorAccentCache = 0;
                AppPreferences.colorIconCache = 0;
                AppPreferences.colorBackgroundItemCache = 0;
                AppPreferences.backgroundIndexCache = -1;
                AppPreferences.colorTextCache = 0;
                AppPreferences.themeCache = -1;
            }
        }
        // The checkboxes are only compared here. A toggled box alone still makes the result
        // RESULT_OK.
        if (videoChecked != videoCheckBox.isChecked()) {
            hasChanged = true;
        }
        if (folderChecked != folderCheckBox.isChecked()) {
            hasChanged = true;
        }
        if (playlistChecked != playlistCheckBox.isChecked()) {
            hasChanged = true;
        }

        if (privateFolderChecked != privateFolderCheckBox.isChecked()) {
            hasChanged = true;
        }
        if (hasChanged) {
            setResult(Activity.RESULT_OK);
        } else {
            setResult(Activity.RESULT_CANCELED);
        }
        finish();
        // Called right after finish() so that the exit uses these animations instead of the
        // default one.
        overridePendingTransition(R.anim.anim_splash_enter, R.anim.anim_splash_exit);
    }

    /**
     * Repaints the toolbar, background, icons, labels, checkboxes and navigation bar from the
     * current AppPreferences values. It can be called again after each theme pick.
     */
    public final void applyThemeColors() {
        AppPreferences prefs = AppPreferences.getInstance( this);

        Drawable iconBack = ContextCompat.getDrawable( this, R.drawable.ic_backperssed);
        if (iconBack != null) {
            iconBack.setColorFilter(AppUtils.createColorFilter(prefs.getIconColor()));
        }
        ActionBar ab = getSupportActionBar();
        if (ab != null) {
            ab.setHomeAsUpIndicator(iconBack);
        }

        View background = findViewById(R.id.background);
        background.setBackgroundResource(prefs.getBackgroundResId());

        toolbar.setTitleTextColor(prefs.getTextColor());

        // On API 23 and above, only the background_1 drawable gets dark status-bar icons. Passing
        // 0 also clears any other system UI flags set on the decor view.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View view = getWindow().getDecorView();
            if (prefs.getBackgroundResId() == R.drawable.background_1) {
                view.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            } else {
                view.setSystemUiVisibility(0);
            }
        }

        videoIcon.setColorFilter(prefs.getIconColor());
        folderIcon.setColorFilter(prefs.getIconColor());
        playlistIcon.setColorFilter(prefs.getIconColor());
        privateFolderIcon.setColorFilter(prefs.getIconColor());
        titleTabsText.setTextColor(prefs.getTextColor());
        videoText.setTextColor(prefs.getTextColor());
        folderText.setTextColor(prefs.getTextColor());
        playlistsText.setTextColor(prefs.getTextColor());
        privateFolderText.setTextColor(prefs.getTextColor());

        // Android uses the first matching state set, so unchecked boxes get the icon color and
        // checked boxes get the accent color.
        ColorStateList colorStateList = new ColorStateList(
                new int[][] {
                        new int[] { -android.R.attr.state_checked },
                        new int[] {  android.R.attr.state_checked }
                },
                new int[] {
                        prefs.getIconColor(),
                        prefs.getAccentColor()
                }
        );

        videoCheckBox.setButtonTintList(colorStateList);
        folderCheckBox.setButtonTintList(colorStateList);
        playlistCheckBox.setButtonTintList(colorStateList);
        privateFolderCheckBox.setButtonTintList(colorStateList);

        getWindow().setNavigationBarColor(prefs.getBackgroundItemColor());
    }

    /**
     * Maps a theme id to a style, and several ids share one. For example, 4, 5 and 6 give
     * AppTheme_5, while 0, -1 and any unknown id fall back to AppTheme.
     */
    public static int getThemeStyle(int theme) {
        switch (theme) {
            case 1:
            case 12:
                return R.style.AppTheme_2;
            case 2:
                return R.style.AppTheme_3;
            case 3:
            case 9:
                return R.style.AppTheme_4;
            case 4:
            case 5:
            case 6:
                return R.style.AppTheme_5;
            case 7:
                return R.style.AppTheme_8;
            case 8:
            case 10:
                return R.style.AppTheme_9;
            case 11:
                return R.style.AppTheme_12;
            default:
                return R.style.AppTheme;
        }
    }

    /**
     * Starts one load with a request built from a RequestBuilder. The identifier string is decoded
     * at run time, and the result goes to ThemeAdLoadCallback built with this activity.
     */
    public final void loadAds() {
        RequestBuilder request = new RequestBuilder(18);
        LoadRequest config = new LoadRequest(request);
        ip.a(
                this,
                new TaskHandler(this, 19).decrypt("bZBIc2qme0MlvKhDJ4FKTxhPAAV9+heIxJ1v6OWYb37b05AypQ3tVDTLufag+Q31"),
                config,
                new ThemeAdLoadCallback(this)
        );
    }

}
