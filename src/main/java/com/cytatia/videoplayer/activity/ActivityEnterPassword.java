/*
 * Screen that hosts UnlockPatternFragment, passing the launching intent's "key_type" and
 * "key_start_video_lock" flags to it as arguments and styling its toolbar, background and
 * navigation bar from AppPreferences. The Up button cancels with RESULT_CANCELED and finishes, and
 * back presses go to a BackPressCallback registered in onCreate.
 */
package com.cytatia.videoplayer.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.core.content.ContextCompat;

import navigation.BackPressCallback;
import fragment.BackStackRecord;
import androidx.fragment.app.FragmentManager;

import androidx.appcompat.app.ActionBar;

import appcompat.BaseActivity;

import app.core.AppPreferences;

import app.dialog.UnlockPatternFragment;

import app.util.AppUtils;

public class ActivityEnterPassword extends BaseActivity {

    public boolean keyType;
    public boolean startVideoLock;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        AppPreferences preferences = AppPreferences.getInstance(this);
        // The theme is applied before super.onCreate and setContentView so that the layout is
        // inflated with it.
        setTheme(preferences.getTheme());
        super.onCreate(savedInstanceState);
        setContentView(com.cytatia.videoplayer.R.layout.activity_enter_password);
        // Both extras default to false when the launcher leaves them out.
        keyType = getIntent().getBooleanExtra("key_type", false);
        startVideoLock = getIntent().getBooleanExtra("key_start_video_lock", false);
        setSupportActionBar(findViewById(com.cytatia.videoplayer.R.id.toolBar));
        ActionBar actionBar = getSupportActionBar();
        if(actionBar != null){
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.show();
            // The back arrow is tinted with the saved icon colour and is only set when the
            // drawable loads.
            Drawable originDrawable = ContextCompat.getDrawable(this,com.cytatia.videoplayer.R.drawable.ic_backperssed);
            if(originDrawable != null) {
                originDrawable.setColorFilter(AppUtils.createColorFilter(preferences.getIconColor()));
                actionBar.setHomeAsUpIndicator(originDrawable);
            }
        }
        int backgroundResId = preferences.getBackgroundResId();
        findViewById(com.cytatia.videoplayer.R.id.background).setBackgroundResource(backgroundResId);
        getWindow().setNavigationBarColor(preferences.getBackgroundItemColor());
        FragmentManager fragmentManager = getSupportFragmentManager();
        // Looking the fragment up by tag first avoids adding a second copy when the activity is
        // recreated and the manager has restored the first.
        UnlockPatternFragment unlockPatternFragment = (UnlockPatternFragment) fragmentManager.findFragmentByTag("fragment_pattern_lock");
        if(unlockPatternFragment == null){
            BackStackRecord fragmentTransaction = new BackStackRecord(fragmentManager);
            Bundle args = new Bundle();
            args.putBoolean("key_start_video_lock", startVideoLock);
            args.putBoolean("key_type", keyType);
            unlockPatternFragment = new UnlockPatternFragment();
            unlockPatternFragment.setArguments(args);
            // operation 1 adds the fragment to the container
            fragmentTransaction.doAddOp(com.cytatia.videoplayer.R.id.content_pattern_lock_activity, unlockPatternFragment, "fragment_pattern_lock", 1);
            fragmentTransaction.commitInternal(false);
        }
        getOnBackPressedDispatcher().addCallback(this, new BackPressCallback(3,this,true));
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if(item.getItemId() == android.R.id.home){
            // A caller that started this screen for a result sees a cancellation when the user
            // leaves by the Up button.
            setResult(RESULT_CANCELED);
            finish();
        }
        return super.onOptionsItemSelected(item);
    }


}
