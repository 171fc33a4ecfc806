/*
 * Builds the settings screen: toggle rows for pausing on headset unplug and for continuing
 * playback, plus rows for sharing the app, a privacy page, open-source licences, an optional
 * ad-settings entry and the installed version. onCreate binds each row's icon, text and switch
 * from AppPreferences and routes clicks to onClick. For the toggle rows, onClick flips and saves
 * the preference and rebinds the row so its switch matches the stored value. The headphone setting
 * uses the key headphone_pause with a default of true. Continue playing is read through
 * isContinuePlaying and written under the key continue_playing.
 */
package com.cytatia.videoplayer.activity;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;

import androidx.appcompat.app.ActionBar;

import registry.ServiceRegistry;

import appcompat.AlertDialogBuilder;
import appcompat.BaseActivity;

import com.cytatia.videoplayer.R;

import app.userconsent.ConsentState;

import app.core.AppPreferences;

import report.ErrorReporter;

import app.dialog.VideoListFragment2;

import app.callbacks.DialogClickListener;

import androidx.core.content.ContextCompat;

import app.util.AppUtils;

public class ActivitySetting extends BaseActivity implements View.OnClickListener {
    public static final int DEFAULT_FLAGS = 0;

    /**
     * Fills one settings row with its icon, title, description and switch state, tinting the icon
     * with the configured icon colour. The row must contain icon_view, text_title, text_body and
     * switch_on_off; otherwise findViewById returns null and a call on it throws.
     */
    public final void bindItem(View view, int icon, String title, String body, boolean checked) {
        ImageView imageView = view.findViewById(R.id.icon_view);
        imageView.setImageResource(icon);
        AppPreferences appPreferences = AppPreferences.getInstance(this);
        imageView.setColorFilter(appPreferences.getIconColor());

        TextView textView = view.findViewById(R.id.text_title);
        textView.setText(title);
        textView = view.findViewById(R.id.text_body);
        textView.setText(body);

        SwitchCompat switchCompat = view.findViewById(R.id.switch_on_off);
        switchCompat.setChecked(checked);
    }

    @Override
    public void onClick(View v) {
        AppPreferences appPrefs = AppPreferences.getInstance(this);
        int id = v.getId();

        // Read up front with a default of true, but only the headphone branch uses it; the
        // continue-playing branch reads its own value.
        boolean value = appPrefs.prefs.getBoolean("headphone_pause", true);

        if (id == R.id.item_headphone) {
            // Toggles the setting, so a stored true, or no value yet, becomes false. The value is
            // saved asynchronously through apply, and the row is then rebound to show the new
            // state.
            value = !value;
            appPrefs.edit().putBoolean("headphone_pause", value).apply();
            bindItem(v, R.drawable.ic_setting_head_phone, getString(R.string.head_phone), getString(R.string.pause_video_when_the_headset_is_unplugged), value);
        } else if (id == R.id.item_continue_playing) {
            value = appPrefs.isContinuePlaying();
            value = !value;
            appPrefs.edit().putBoolean("continue_playing", value).apply();
            bindItem(v, R.drawable.ic_setting_continue_playing, getString(R.string.continue_playing), getString(R.string.resume_playing_the_video_where_it_was_paused), value);
            // Flags VideoListFragment2 to reload after this setting changes.
            VideoListFragment2.reloadPending = true;
        } else if (id == R.id.item_privacy_policy) {
            // If no app can open the page, the exception is caught and printed, so the tap does
            // nothing.
            try {
                startActivity(new Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("http://appmaker.example/privacypolicy/video_player.html")));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (id == R.id.item_open_source) {
            LayoutInflater inflater = LayoutInflater.from(this);
            // Shows the bundled licence page in a WebView placed inside an alert dialog. It is
            // inflated with no parent because the dialog supplies its own container.
            WebView webView = (WebView) inflater.inflate(R.layout.dialog_licenses, null);
            webView.loadUrl("file:///android_asset/open_source_licenses.html");

            new AlertDialogBuilder(this, R.style.Theme_AppCompat_Light_Dialog_Alert)
                    .setTitle(getString(R.string.open_source_license))
                    .setView(webView)
                    .setPositiveButton(android.R.string.ok, null)
                    .create()
                    .show();
        } else if (id == R.id.item_share_app) {
            try {
                // Sends a plain-text share with the app name and a store link through a chooser;
                // any failure is passed to ErrorReporter instead of crashing.
                Intent msg = new Intent(Intent.ACTION_SEND);
                msg.setType("text/plain");
                msg.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
                String body = getString(R.string.app_name) + " \n";
                final String appPackageName = getPackageName();
                // The store link is built from the running package name; a package
                // com.cytatia.videoplayer gives ...details?id=com.cytatia.videoplayer.
                body += ("https://play.google.com/store/apps/details?id=" + appPackageName) + "\n ";
                msg.putExtra(Intent.EXTRA_TEXT, body);
                startActivity(Intent.createChooser(msg, "choose one"));
            } catch (Exception e) {
                ErrorReporter.getInstance().report(e);
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // The theme is set before super.onCreate, so everything created from here on uses the
        // chosen style.
        AppPreferences preferences = AppPreferences.getInstance(this);
        setTheme(ActivityTheme.getThemeStyle(preferences.getTheme()));

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        getWindow().setNavigationBarColor(preferences.getBackgroundItemColor());

        Toolbar toolbar = findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();

        if (actionBar != null) {
            // Show the back button
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle(getString(R.string.settings));
            toolbar.setTitleTextColor(preferences.getTextColor());
            toolbar.setSubtitleTextColor(preferences.getTextColor());

            // The tinted arrow is set only when the drawable loads; otherwise the theme's default
            // indicator stays.
            Drawable drawable = ContextCompat.getDrawable(this, R.drawable.ic_backperssed);
            if (drawable != null) {
                drawable.setColorFilter(AppUtils.createColorFilter(preferences.getIconColor()));
                actionBar.setHomeAsUpIndicator(drawable);
            }
        }
        int backgroundId = preferences.getBackgroundResId();

        findViewById(R.id.background).setBackgroundResource(backgroundId);

        View item = findViewById(R.id.item_headphone);
        item.setOnClickListener(this);

        boolean checked = preferences.prefs.getBoolean("headphone_pause", true);
        bindItem(item, R.drawable.ic_setting_head_phone, getString(R.string.head_phone), getString(R.string.pause_video_when_the_headset_is_unplugged), checked);

        item = findViewById(R.id.item_continue_playing);
        item.setOnClickListener(this);
        checked = preferences.isContinuePlaying();
        bindItem(item, R.drawable.ic_setting_continue_playing, getString(R.string.continue_playing), getString(R.string.resume_playing_the_video_where_it_was_paused), checked);

        // The share row is bound by hand instead of with bindItem, so its switch is never set.
        item = findViewById(R.id.item_share_app);
        item.setOnClickListener(this);
        String title = getString(R.string.share);
        String body = getString(R.string.share_the_app_with_your_friends);

        ImageView imageView = item.findViewById(R.id.icon_view);
        imageView.setImageResource(R.drawable.ic_item_share);
        AppPreferences appPreferences = AppPreferences.getInstance(this);
        imageView.setColorFilter(appPreferences.getIconColor());

        TextView textView = item.findViewById(R.id.text_title);
        textView.setText(title);
        textView = item.findViewById(R.id.text_body);
        textView.setText(body);

        // The ad-settings row is made visible only when three things hold: isEnabledByDefault is
        // false, the consent state reports ready, and the stored consent_status equals 3. The
        // ready flag is read while holding consentInfo.lock. When the state is not ready, the
        // status counts as 0 and the row keeps its layout visibility.
        if (!preferences.isEnabledByDefault()) {
            ServiceRegistry consentHelper = ServiceRegistry.getInstance(this);
            ConsentState consentInfo = (ConsentState) consentHelper.consent;
            boolean ready;
            synchronized (consentInfo.lock) {
                ready = consentInfo.ready;
            }
            int status = ready ? consentInfo.store.prefs.getInt("consent_status", 0) : 0;
            if (status == 3) {
                View adSettingsItem = findViewById(R.id.item_ad_settings);
                adSettingsItem.setVisibility(View.VISIBLE);
                adSettingsItem.setOnClickListener(new DialogClickListener(this, consentHelper, 0));
            }
        }

        textView = findViewById(R.id.text_other);
        textView.setTextColor(preferences.getAccentColor());

        // Shows the version label followed by " : " and versionName, so a versionName of 2.1 gives
        // the label plus " : 2.1". If the package lookup fails, only the label remains.
        String versionLabel = getString(R.string.version);
        try {
            // Flags of 0 ask for basic package info only, which still includes versionName.
            PackageInfo packageInfo = getPackageManager().getPackageInfo
                    (getPackageName(), DEFAULT_FLAGS);
            versionLabel = versionLabel + " : " + packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        textView = findViewById(R.id.item_version);
        textView.setText(versionLabel);

        item = findViewById(R.id.item_privacy_policy);
        item.setOnClickListener(this);
        item = findViewById(R.id.item_open_source);
        item.setOnClickListener(this);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int i = item.getItemId();
        // The toolbar arrow closes the settings screen.
        if (i == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
