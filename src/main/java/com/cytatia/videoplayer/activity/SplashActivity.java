/*
 * Shows a splash screen styled from saved preferences, then either moves on to the main screen or
 * asks for media or storage permission. When permission is already held, it queries the media
 * store for files added or changed since a stored timestamp. If any match, it saves the new time
 * and flags three list screens for reload. Navigation then goes through an app-open ad when one is
 * available, or through a runnable posted 400 ms later. Each result launcher and the ad route
 * report back through SplashCallback, told apart by an integer.
 */
package com.cytatia.videoplayer.activity;

import text.StringUtils;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import app.callbacks.SplashCallback;
import app.core.AppOpenManager;
import app.core.AppPreferences;
import app.dialog.PlaylistFragment;
import app.dialog.PlaylistsFragment;
import app.dialog.VideoListFragment2;
import app.premium.billing.MultiCallback;
import app.ui.DefaultDialog;

import com.cytatia.videoplayer.R;

import runnables.NavigateRunnable;

import androidx.activity.result.ActivityResultLauncher;

import androidx.core.content.ContextCompat;

import androidx.activity.result.contract.ActivityResultContracts;

import appcompat.BaseActivity;

import app.util.AppUtils;

public class SplashActivity extends BaseActivity {

    public static final int DEFAULT_VALUE = 0;

    /**
     * The no-argument Handler binds to the looper of the constructing thread, so the delayed
     * navigation runs on the main thread.
     */
    public final Handler handler = new Handler();
    public final NavigateRunnable navigateRunnable = new NavigateRunnable(29, this);

    /**
     * The launchers are registered in field initializers because registerForActivityResult must be
     * called before the activity reaches the STARTED state.
     */
    public final ActivityResultLauncher settingsLauncher = registerForActivityResult(new SplashCallback(this, 1), new ActivityResultContracts.StartActivityForResult());

    public final ActivityResultLauncher permissionLauncher = registerForActivityResult(new SplashCallback(this, 2), new ActivityResultContracts.RequestPermission());

    public final ActivityResultLauncher multiplePermissionLauncher = registerForActivityResult(new SplashCallback(this, 3), new ActivityResultContracts.RequestMultiplePermissions());

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final AppPreferences appPreferences = AppPreferences.getInstance(this);

        // The theme is set before setContentView so the inflated layout picks up the saved style.
        setTheme(ActivityTheme.getThemeStyle(appPreferences.getTheme()));

        setContentView(R.layout.activity_splash);

        // Light status-bar icons need API 23. Only background_1 gets dark icons; any other
        // background resets the flags to 0.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decorView = getWindow().getDecorView();
            if (appPreferences.getBackgroundResId() == R.drawable.background_1) {
                decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            } else {
                decorView.setSystemUiVisibility(DEFAULT_VALUE);
            }
        }

        getWindow().setNavigationBarColor(appPreferences.getBackgroundItemColor());

        findViewById(R.id.background).setBackgroundResource(appPreferences.getBackgroundResId());

        ((ImageView) findViewById(R.id.icon_view)).startAnimation(AnimationUtils.loadAnimation(this,
                R.anim.amin_splash_icon));

        TextView text_title = findViewById(R.id.text_title);
        final String app_name = getString(R.string.app_name);
        // The title gains " Premium" when isEnabledByDefault returns true, the same flag that
        // later skips the ad.
        text_title.setText(
                appPreferences.isEnabledByDefault()
                        ? StringUtils.concat(app_name, " Premium")
                        : app_name);
        text_title.startAnimation(AnimationUtils.loadAnimation(this,
                R.anim.amin_splash_name));

        if (hasStoragePermission(this)) {
            // Mark the lists for reload when media was added or changed since the last check
            long lastTimeUpdateFile = AppPreferences.getInstance(this).prefs.getLong("time_update_file", 0L);
            // For example, a stored 1700 selects rows whose date_modified or date_added is greater
            // than 1700.
            String selection = "date_modified > " + lastTimeUpdateFile + " OR date_added > " + lastTimeUpdateFile;
            Cursor cursor = getContentResolver().query(AppUtils.getFilesUri(), null, selection, null, null);
            if (cursor != null) {
                // The timestamp and reload flags change only when at least one row matched, so a
                // run with no new media leaves the old timestamp in place.
                if (cursor.moveToFirst()) {
                    AppPreferences prefs = AppPreferences.getInstance(this);
                    long timeUpdate = System.currentTimeMillis() / 1000L;
                    prefs.edit().putLong("time_update_file", timeUpdate).apply();

                    VideoListFragment2.reloadPending = true;
                    PlaylistFragment.reloadPending = true;
                    PlaylistsFragment.reloadPending = true;
                }
                cursor.close();
            }

            final Application application = getApplication();
            // The ad is skipped on the premium flag, or when the application is not a
            // MyApplication, because the cast below needs that type.
            if (AppPreferences.getInstance(this).isEnabledByDefault() || !(application instanceof MyApplication)) {
                handler.postDelayed(navigateRunnable, 400);
            } else {
                final AppOpenManager appOpenManager = ((MyApplication) application).appOpenManager;
                if (appOpenManager.isAdAvailable()) {
                    appOpenManager.showAdIfAvailable(this, new SplashCallback(this, 0));
                } else {
                    handler.postDelayed(navigateRunnable, 400);
                }
            }
        } else {
            // Without permission nothing navigates here; progress continues from the launcher's
            // result callback.
            requestStoragePermission();
        }
    }

    /**
     * From API 33 both audio and video media permissions are needed, API 30 to 32 checks read
     * access, and 23 to 29 checks write access. Below 23, permissions are granted at install, so
     * it returns true.
     */
    public final boolean hasStoragePermission(final Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            return ContextCompat.checkSelfPermission(context, "android.permission.READ_MEDIA_AUDIO") == PackageManager.PERMISSION_GRANTED &&
                    ContextCompat.checkSelfPermission(context, "android.permission.READ_MEDIA_VIDEO") == PackageManager.PERMISSION_GRANTED;
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            return ContextCompat.checkSelfPermission(context, "android.permission.READ_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return ContextCompat.checkSelfPermission(context, "android.permission.WRITE_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED;
        }
        return true;
    }

    public final void openMainActivity() {
        // finish follows startActivity so that Back does not return to the splash screen. The
        // transition is overridden afterwards so the custom animation replaces the default one.
        startActivity(new Intent(this, ActivityDefault.class));
        finish();
        overridePendingTransition(R.anim.anim_splash_enter, R.anim.anim_splash_exit);
    }

    public final void showPermissionDialog() {
        DefaultDialog.showDialog(this, false, getString(R.string.permissions), new SpannableString(getString(R.string.for_the_application_to_work)), getString(R.string.cancel), getString(R.string.allow), new MultiCallback(2, this));
    }

    /**
     * The permissions requested by API level mirror the ones hasStoragePermission checks, so a
     * grant here makes that check pass on the next call.
     */
    public final void requestStoragePermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            String[] permissions = new String[]{
                    "android.permission.READ_MEDIA_VIDEO",
                    "android.permission.READ_MEDIA_AUDIO"
            };
            multiplePermissionLauncher.launch(permissions);
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                permissionLauncher.launch("android.permission.READ_EXTERNAL_STORAGE");
            } else {
                permissionLauncher.launch("android.permission.WRITE_EXTERNAL_STORAGE");
            }
        }
    }
}
