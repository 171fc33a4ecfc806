/*
 * Shows a remote-control screen for playback run by ServiceMedia, whether it plays locally or on a
 * media route. onCreate inflates the layout and wires seven buttons to RemoteClickListener with
 * codes 0 to 6. It also starts a background HandlerThread driving a WorkerHandler, registers a
 * DispatchReceiver for the ACTION_MEDIA broadcast and binds ServiceMedia through
 * serviceConnection. refreshUi reads the static ServiceMedia flags to set the title, equalizer
 * visibility and play/pause icon, then posts an empty message to the worker. A one-second Timer
 * runs only between onResume and onPause, and the route callback is attached only between onStart
 * and onStop.
 */
package com.cytatia.videoplayer.activity;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.HandlerThread;
import android.os.Message;
import android.os.Process;
import android.support.v4.media.session.WorkerHandler;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageSwitcher;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.cytatia.videoplayer.R;
import com.cytatia.videoplayer.service.ServiceMedia;
import com.cytatia.videoplayer.view.SeekBar;

import androidx.core.content.ContextCompat;


import androidx.appcompat.app.ActionBar;

import appcompat.BaseActivity;
import receivers.DispatchReceiver;

import i0.DrawableUtils;

import java.util.Timer;

import app.core.AppPreferences;
import app.core.RouteCallback;

import app.callbacks.RemoteClickListener;
import app.callbacks.RouteImageFactory;
import app.callbacks.UpdateTimerTask;

import o1.RouteDescriptor;
import o1.RouteManager;

import s2.MediaRouteHelper;

import app.ui2.ProgressCallback;

import app.util.AppUtils;

import z1.MediaServiceConnection;

public class ActivityRemote extends BaseActivity implements ProgressCallback {
    public static final int DEFAULT_FLAGS = 0;
    public MediaRouteHelper castHelper;
    public WorkerHandler handler;
    public HandlerThread handlerThread;
    public ImageButton equalizerButton, repeatButton, playButton;
    /**
     * Set true by onProgressChanged while the user drags the seek bar, and cleared by onMinChanged
     * when the seek is committed to the service.
     */
    public boolean seeking;
    public ImageView imageView;
    public TextView startDurationText, titleText, durationText;
    public ProgressBar progressBar;
    public DispatchReceiver receiver;
    public ImageSwitcher backgroundSwitcher;
    public Timer positionTimer;
    public SeekBar seekBar;
    public UpdateTimerTask positionTask;
    /**
     * Starts at -1.
     */
    public long pendingPosition = -1;
    public ServiceMedia serviceMedia;
    /**
     * Built with code 3 and this activity; it is the connection passed to bindService in onCreate
     * and to unbindService in onDestroy.
     */
    public final MediaServiceConnection serviceConnection = new MediaServiceConnection(3, this);
    /**
     * True only between the bindService call in onCreate and the unbind in onDestroy, so
     * unbindService is not called for a connection that was never bound.
     */
    private boolean serviceBound;

    /**
     * Rebuilds the visible state from the static ServiceMedia flags and AppPreferences, so it can
     * run whenever the activity returns to the foreground, as onStart does.
     */
    public final void refreshUi() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            // With a route active the equalizer is made INVISIBLE, which keeps its space in the
            // layout, and the action bar shows the selected route's name instead of the
            // background-play label.
            if (ServiceMedia.isRouteActive) {
                equalizerButton.setVisibility(View.INVISIBLE);
                RouteManager.getInstance(this);
                actionBar.setTitle(RouteManager.getSelectedRoute().name);
            } else {
                actionBar.setTitle(getString(R.string.background_play));
                equalizerButton.setVisibility(View.VISIBLE);
            }
        }
        if (ServiceMedia.isPlaying) {
            playButton.setImageResource(R.drawable.ic_controller_pause);
        } else {
            playButton.setImageResource(R.drawable.ic_controller_play);
        }
        AppPreferences appPreferences = AppPreferences.getInstance(this);
        titleText.setText(appPreferences.getTitleVideoPlay());
        // Selecting the title view lets a marquee-styled TextView scroll a long title.
        titleText.setSelected(true);
        // Posts an empty message to the worker thread; handler is nulled in onDestroy, so this
        // method must not run after destruction.
        Message message = handler.obtainMessage();
        handler.sendMessage(message);
    }

    @Override
    public final void onMinChanged(int duration) {
        seeking = false;
        if (serviceMedia != null) {
            serviceMedia.seekTo(duration);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_route);
        androidx.appcompat.widget.Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
            actionBar.show();
            Drawable backPressDrawable = ContextCompat.getDrawable(this, R.drawable.ic_controller_backperssed);
            if (backPressDrawable != null) {
                backPressDrawable.setColorFilter(AppUtils.createColorFilter(Color.WHITE));
            }
            actionBar.setHomeAsUpIndicator(backPressDrawable);
        }
        ImageButton playlistsButton = findViewById(R.id.button_playlists);
        ImageButton addButton = findViewById(R.id.button_add);
        equalizerButton = findViewById(R.id.button_equalizer);
        repeatButton = findViewById(R.id.button_repeat);
        imageView = findViewById(R.id.image_view);
        progressBar = findViewById(R.id.progressBar);
        titleText = findViewById(R.id.text_title);
        backgroundSwitcher = findViewById(R.id.background);
        seekBar = findViewById(R.id.seekBar_video);
        playButton = findViewById(R.id.button_play);
        ImageButton previousButton = findViewById(R.id.button_previous);
        ImageButton nextButton = findViewById(R.id.button_next);
        durationText = findViewById(R.id.text_duration);
        startDurationText = findViewById(R.id.text_start_duration);
        imageView.setColorFilter(AppPreferences.getInstance(this).getBackgroundItemColor());
        DrawableUtils.setTint(progressBar.getIndeterminateDrawable(),
                AppPreferences.getInstance(this).getAccentColor());

        seekBar.setOnChangerSeekBar(this);
        repeatButton.setOnClickListener(new RemoteClickListener(this, 0));
        equalizerButton.setOnClickListener(new RemoteClickListener(this, 1));
        addButton.setOnClickListener(new RemoteClickListener(this, 2));
        playlistsButton.setOnClickListener(new RemoteClickListener(this, 3));
        nextButton.setOnClickListener(new RemoteClickListener(this, 4));
        playButton.setOnClickListener(new RemoteClickListener(this, 5));
        previousButton.setOnClickListener(new RemoteClickListener(this, 6));

        // Background-priority thread whose looper feeds the WorkerHandler created with code 11;
        // onDestroy quits it with quitSafely, so messages already due are still handled.
        handlerThread = new HandlerThread("Thread_Route", Process.THREAD_PRIORITY_BACKGROUND);
        handlerThread.start();
        handler = new WorkerHandler(this, handlerThread.getLooper(), 11);

        castHelper = new MediaRouteHelper(this);

        receiver = new DispatchReceiver(this);

        IntentFilter filter = new IntentFilter();
        filter.addAction("com.cytatia.videoplayer.ACTION_MEDIA");
        ContextCompat.registerReceiver(this, receiver,
                filter, 4);

        // serviceMedia is null on a fresh instance, so every creation binds;
        // BIND_ADJUST_WITH_ACTIVITY ties the service's process importance to this activity's
        // visibility.
        if (serviceMedia == null) {
            Intent intent = new Intent(this, ServiceMedia.class);
            bindService(intent, serviceConnection, Context.BIND_ADJUST_WITH_ACTIVITY);
            serviceBound = true;
        }
        Animation exitAnim = AnimationUtils.loadAnimation(this, R.anim.anim_splash_exit);
        Animation enterAnim = AnimationUtils.loadAnimation(this, R.anim.anim_splash_enter);
        // The switcher fades between background images with the splash animations, and
        // RouteImageFactory supplies the views it swaps.
        backgroundSwitcher.setInAnimation(enterAnim);
        backgroundSwitcher.setOutAnimation(exitAnim);
        backgroundSwitcher.setFactory(new RouteImageFactory(this));
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu and configure the media router action provider.
        getMenuInflater().inflate(R.menu.menu_media_route_button_menu_item, menu);

        MenuItem mediaRouteMenuItem = menu.findItem(R.id.media_route_menu_item);
        // castHelper is created in onCreate, which runs before the menu is built.
        castHelper.setupMediaRouteItem(mediaRouteMenuItem);

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();

        if (handlerThread != null) {
            handlerThread.quitSafely();
            handlerThread = null;
        }
        handler = null;
        // unregisterReceiver throws if the receiver is not registered, so the failure is caught
        // and logged instead of crashing the teardown.
        try {
            if (receiver != null) {
                unregisterReceiver(receiver);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Unbinds whenever onCreate has bound the connection.
        if (serviceBound) {
            serviceBound = false;
            unbindService(serviceConnection);
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onPause() {
        super.onPause();
        // A cancelled Timer cannot be scheduled again, so both the timer and its task are dropped
        // here and onResume's null check builds fresh ones.
        if (positionTimer != null) {
            positionTimer.cancel();
            positionTimer = null;
        }
        if (positionTask != null) {
            positionTask.cancel();
            positionTask = null;
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (positionTimer == null) {
            positionTimer = new Timer();
            positionTask = new UpdateTimerTask(0, this);
            // First position update runs immediately, then every 1000 ms.
            positionTimer.schedule(positionTask, 0, 1000);
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
        ((RouteManager) castHelper.router).addCallback((RouteDescriptor) castHelper.selector,
                (RouteCallback) castHelper.callback, 4);
        refreshUi();
    }

    @Override
    public final void onStop() {
        super.onStop();
        ((RouteManager) castHelper.router).removeCallback((RouteCallback) castHelper.callback);
    }

    @Override
    public final void onProgressChanged(int duration) {
        seeking = true;
    }

    @Override
    public final void onMaxChanged(int duration) {
        // Formats the reported value with AppUtils.formatDuration into the start-time label.
        startDurationText.setText(AppUtils.formatDuration(duration));
    }
}
