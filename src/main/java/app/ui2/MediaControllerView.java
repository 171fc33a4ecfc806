/*
 * Builds the playback controls that sit over a ContentVideoView inside ActivityVideoView: a
 * toolbar with title and cast item, a menu strip, play, next and previous buttons, scale and
 * rotation buttons, and a seek bar. Button clicks reach onClick, which sends play, pause and skip
 * commands through the transport controls and cycles the stored orientation and screen-type
 * preferences. Menu choices reach performAction by numeric id, which opens dialogs, hands playback
 * to ServiceMedia, or toggles lock, mirror and the A-B loop. Nearly every action reposts one
 * shared delayed task, so the most recent call sets when it runs. Constraints are rebuilt in code
 * on each configuration change: the full layout normally, or only the seek bar when startLocked is
 * set.
 */
package app.ui2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.media.session.TransportControlsBase;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewTreeObserver;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.cytatia.videoplayer.R;
import com.cytatia.videoplayer.activity.ActivityVideoView;
import com.cytatia.videoplayer.service.ServiceMedia;
import com.cytatia.videoplayer.view.ContentVideoView;
import com.cytatia.videoplayer.view.MenuView;
import com.cytatia.videoplayer.view.SeekBarVideo;

import app.core.AppPreferences;
import app.callbacks.HideViewAnimationListener;
import app.dialog.BackgroundTask;
import app.dialog.AddToPlaylistDialog;
import app.dialog.EqualizerDialogFragment;
import app.dialog.PlaylistFragment2;
import app.dialog.ScreenshotDialog;
import app.dialog.SpeedDialogFragment;
import app.dialog.SubtitleDialogFragment;
import app.dialog.VideoTimerDialog;
import app.dialog.VolumeBrightnessDialog;
import app.premium.billing.MultiCallback;
import app.ui.DefaultDialog;
import shape.HiddenPlaylistStore;
import app.callbacks.ListenerHolder;
import androidx.core.content.ContextCompat;
import m.LayoutListener;
import app.model.MediaItem2;
import app.util.AppUtils;

import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Listens to clicks on its own buttons and is registered with menuView through
 * setOnListener(this), so both buttons and menu entries are handled here.
 */
public final class MediaControllerView extends ConstraintLayout implements View.OnClickListener, MediaControllerListener {
    /**
     * Created on first use by setAbLoopVisible(true) and set back to null when removed; null means
     * the cancel button is not attached.
     */
    public ImageButton cancelAbButton;
    public final ContentVideoView videoView;
    public SeekBarVideo seekBarVideo;
    public ImageButton playButton, orientationButton, typeScreenButton;
    public Toolbar toolbar;
    public TextView titleText;
    public MenuView menuView;
    /**
     * getActivity casts this to ActivityVideoView and onClick casts it to Activity, so the view
     * must be built with that activity as its context.
     */
    public Context context;
    /**
     * Holds the last toast so that showToast can cancel it, which lets a new message replace the
     * old one instead of waiting behind it.
     */
    public Toast toast;
    public TransportControlsBase transportControls;

    /**
     * Fixed at construction. When true, only the seek bar is laid out, both in the constructor and
     * after every configuration change.
     */
    public final boolean startLocked;
    /**
     * One delayed task shared by hideAfterDelay and resetHideTimer. Each repost first removes the
     * pending copy, so at most one copy is queued and the latest delay wins.
     */
    public final BackgroundTask hideRunnable = new BackgroundTask(6, this);

    public MediaControllerView(Context context, ContentVideoView videoView, boolean startLocked) {
        super(context);
        this.startLocked = startLocked;
        this.videoView = videoView;
        // Direction 0 is left-to-right, so the leftMargin and rightMargin values set by the layout
        // methods keep their sides in right-to-left locales.
        setLayoutDirection(0);
        this.context = context;
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflating with this as the root makes the layout's views direct children, and setLock
        // and layoutLockedControls walk those children.
        inflater.inflate(R.layout.layout_media_contronller, this);
        toolbar = findViewById(R.id.toolbar);
        playButton = findViewById(R.id.button_play);
        typeScreenButton = findViewById(R.id.button_type_screen);
        playButton.setOnClickListener(this);
        typeScreenButton.setOnClickListener(this);
        titleText = findViewById(R.id.text_title);

        menuView = findViewById(R.id.recyclerView_menu);
        menuView.setOnListener(this);
        findViewById(R.id.button_next).setOnClickListener(this);
        findViewById(R.id.button_previous).setOnClickListener(this);

        // Must run after toolbar, menuView and playButton are looked up, because it replaces their
        // layout params.
        layoutToolbarAndMenu();

        ActivityVideoView activityVideoView = getActivity();
        MenuItem castMenuItem = toolbar.getMenu().findItem(R.id.media_route_menu_item);
        // The cast item comes from the toolbar menu that the layout inflated and is passed to the
        // activity's content observer to be set up.
        activityVideoView.contentObserver.setupMediaRouteItem(castMenuItem);
        this.transportControls = videoView.getTransportControls();

        seekBarVideo = findViewById(R.id.seekBar_video);
        seekBarVideo.setContentVideoView(videoView);


        seekBarVideo.setOnChangerSeekBar(new HiddenPlaylistStore(11, this));

        AppPreferences preferences = AppPreferences.getInstance(context);
        // In scale-size mode the button shows the cancel-scale icon instead of the stored screen
        // type; the next press leaves that mode in onClick.
        if (videoView.scaleSize) {
            typeScreenButton.setImageResource(R.drawable.ic_controller_cancel_scale);
        } else {
            setIconTypeScreen(preferences.prefs.getInt("type_screen_video", 0));
        }
        orientationButton = findViewById(R.id.button_rotaion_screen);
        orientationButton.setOnClickListener(this);
        // Stored orientation mode: 1 landscape, 2 portrait, anything else auto-rotate, the same
        // cycle that onClick steps through.
        setIconOrientation(preferences.prefs.getInt("orientation_screen", 0));

        // The timer counts as active only while more than 10 s remain.
        long timerSet = preferences.getTimerSet() - 10000;
        // For example, a timer due to end 8 s from now gives a threshold 2 s in the past, so the
        // timer item is shown unselected.
        menuView.setSelectedTimer(timerSet > System.currentTimeMillis());
        // Any speed other than exactly 1.0, such as 0.5 or 1.25, marks the speed item.
        menuView.setSelectedSpeed(videoView.getSpeed() != 1f);
        menuView.setSelectedEqualizer(preferences.prefs.getBoolean("equalizer", false));
        menuView.setSelectedMirror(videoView.getVideoView().mirrored);

        // The play/pause icon follows the static ContentVideoView.buttonPlay flag. This call also
        // starts the 5 s delay of the shared task.
        updatePlayState(ContentVideoView.buttonPlay);
        // If a loop is already running, the A-B controls are rebuilt while the existing A and B
        // positions are kept, because setAbLoopVisible only seeds them when no loop is active.
        if (videoView.videoView.timerRunning) setAbLoopVisible(true);

        // startLocked takes precedence over the player's locked flag; the locked layout hides
        // every child except the seek bar.
        if (startLocked) {
            layoutLockedControls();
        } else if (videoView.locked) {
            setLock(View.INVISIBLE);
        }

        toolbar.setNavigationOnClickListener(new HostActionListener(this, 1));
        toolbar.setTitle(null);
        Drawable up = ContextCompat.getDrawable(context, R.drawable.ic_controller_backperssed);
        // getDrawable can return null; the icon is tinted white and set only when it is present.
        if (up != null) {
            up.setColorFilter(AppUtils.createColorFilter(Color.WHITE));
            toolbar.setNavigationIcon(up);
        }
    }

    /**
     * Picks the orientation icon for stored modes 1 and 2, and the rotation icon for any other
     * value.
     */
    private void setIconOrientation(int current) {
        switch (current) {
            case 1:
                orientationButton.setImageResource(R.drawable.ic_controller_landscape);
                break;
            case 2:
                orientationButton.setImageResource(R.drawable.ic_controller_protrait);
                break;
            default:
                orientationButton.setImageResource(R.drawable.ic_controller_rotation);
        }
    }

    /**
     * Values outside 0 to 3 leave the current icon unchanged.
     */
    private void setIconTypeScreen(int iconType) {
        switch (iconType) {
            case 0:
                typeScreenButton.setImageResource(R.drawable.ic_controller_full_display);
                break;
            case 1:
                typeScreenButton.setImageResource(R.drawable.ic_controller_cut_fil_screen);
                break;
            case 2:
                typeScreenButton.setImageResource(R.drawable.ic_controller_based_width);
                break;
            case 3:
                typeScreenButton.setImageResource(R.drawable.ic_controller_based_height);
                break;
        }
    }

    // VISIBLE unlocks the player; any other visibility locks it. The menu itself always stays shown.
    private void setLock(int visibility) {
        if (visibility == VISIBLE) {
            videoView.setLock(false);
            // Both branches set adapter.locked before updateVisibleItems, so the menu refills its
            // shown items under the new lock state; labels are collapsed in either case.
            menuView.visibleItems.clear();
            MenuAdapter adapter = menuView.adapter;
            adapter.locked = false;
            menuView.updateVisibleItems();
            adapter.showLabels = false;
            adapter.notifyDataSetChanged();
        } else {
            videoView.setLock(true);
            MenuView menu = menuView;
            MenuAdapter adapter = menu.adapter;
            adapter.locked = true;
            menu.visibleItems.clear();
            menu.updateVisibleItems();
            adapter.showLabels = false;
            adapter.notifyDataSetChanged();
        }
        // MenuView is skipped so the menu stays usable while the other controls take the given
        // visibility; this includes cancelAbButton when it is attached.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof MenuView) {
                continue;
            }
            child.setVisibility(visibility);
        }
    }

    /**
     * Static helper that closes the host activity for callers that hold only the controller.
     */
    public static void finishActivity(MediaControllerView controller) {
        controller.getActivity().closeWithAnimation();
    }

    /**
     * Ids with no case do nothing. Dialog actions end with hideAfterDelay(0), so the shared task
     * runs on the next message-loop pass, while lock, label expansion and the A-B loop use 5000
     * ms.
     */
    public final void performAction(int id) {
        float speed;
        ContentVideoView videoView = this.videoView;
        switch (id) {
            case 1:
                // Unlocking reapplies the stored orientation mode. Locking pins the current
                // orientation with SCREEN_ORIENTATION_LOCKED, so rotation cannot change it while
                // locked.
                if (videoView.locked) {
                    setLock(VISIBLE);
                    AppUtils.applyScreenOrientation(getActivity(), AppPreferences.getInstance(context).prefs.getInt("orientation_screen", 0));
                } else {
                    setLock(INVISIBLE);
                    getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LOCKED);
                }
                hideAfterDelay(5000);
                break;
            case 2:
                // Floating playback is only offered from Android M on, once drawing over other apps is allowed.
                boolean permitted = false;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (!Settings.canDrawOverlays(context)) {
                        Context current = this.context;
                        // When the permission is missing, only the prompt is shown; permitted
                        // stays false, so playback stays in this activity.
                        DefaultDialog.showDialog(this.context, false, current.getString(R.string.permissions),
                                new SpannableString(this.context.getString(R.string.please_appear_on_top)),
                                this.context.getString(R.string.cancel), this.context.getString(R.string.allow),
                                new ListenerHolder(9, this));
                    } else {
                        permitted = true;
                    }
                }
                if (permitted) {
                    // Speed is read and the position saved before releasePlayer, since the speed
                    // is sent to the service as key_speed and the player is released afterward.
                    speed = videoView.getSpeed();

                    videoView.savePosition();
                    videoView.releasePlayer();

                    Intent floatingService = new Intent(context, ServiceMedia.class);
                    floatingService.putExtra("key_type", "button_play_floating");
                    floatingService.putExtra("key_speed", speed);

                    // From Android O on, background apps may not start plain services, so a
                    // foreground start is used there.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        audio.AudioFocusHelper.startForegroundService(context, floatingService);
                    } else {
                        context.startService(floatingService);
                    }
                    ActivityVideoView activity = getActivity();

                    activity.videoLocked = true;
                    activity.closeWithAnimation();
                }

                // This runs even when the permission dialog was shown instead of handing playback
                // off.
                hideAfterDelay(0);
                break;
            case 3:
                ActivityVideoView thisActivity = getActivity();
                thisActivity.markView.setVisibility(VISIBLE);
                thisActivity.markView.setBackgroundColor(Color.WHITE);
                // The white flash on markView fades from 0.8 alpha to fully transparent over 600
                // ms.
                Animation animation = new AlphaAnimation(0.8f, 0f);
                animation.setDuration(600);
                animation.setAnimationListener(new HideViewAnimationListener(thisActivity, 1));
                thisActivity.markView.startAnimation(animation);

                // getBitmap can return null, in which case a failure toast is shown instead of the
                // screenshot dialog.
                Bitmap bitmap = videoView.getBitmap();
                if (bitmap != null) {
                    FragmentManager fragmentManager = getFragmentManager();
                    ScreenshotDialog fragment = new ScreenshotDialog();
                    fragment.bitmap = bitmap;
                    fragment.show(fragmentManager, "fragment_screenshots");
                } else {
                    Toast.makeText(context, getResources().getString(R.string.screen_capture_failed), Toast.LENGTH_SHORT).show();
                }
                hideAfterDelay(0);
                break;
            case 4:
                FragmentManager fragmentManager = getFragmentManager();
                VolumeBrightnessDialog d = new VolumeBrightnessDialog();
                d.show(fragmentManager, "fragment_bright_volume");

                hideAfterDelay(0);
                break;
            case 5:
                PlaylistFragment2.show(getFragmentManager(), true);
                hideAfterDelay(0);
                break;
            case 6:
                // Same hand-off as the floating case but with no permission check and no
                // hideAfterDelay, because the activity closes.
                speed = videoView.getSpeed();

                videoView.savePosition();
                videoView.releasePlayer();

                Intent intent1 = new Intent(context, ServiceMedia.class);
                intent1.putExtra("key_type", "button_background_play");
                intent1.putExtra("key_speed", speed);

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    audio.AudioFocusHelper.startForegroundService(context, intent1);
                } else {
                    context.startService(intent1);
                }

                ActivityVideoView activity = getActivity();

                activity.videoLocked = true;
                activity.closeWithAnimation();
                break;
            case 7:
                // The current video alone is placed under key 0, with its size read from the
                // size_video_play preference, which defaults to 0 when it was never stored.
                LinkedHashMap<Long, MediaItem2> listItems = new LinkedHashMap<>();
                MediaItem2 item2 = new MediaItem2(videoView.getIdVideo(), videoView.getTitle(),
                        videoView.getDuration(), 0L,
                        AppPreferences.getInstance(context).prefs.getLong("size_video_play", 0));
                listItems.put(0L, item2);

                AddToPlaylistDialog.showFromMap(getFragmentManager(), listItems, true);
                hideAfterDelay(0);
                break;
            case 8:
                FragmentManager fM = getFragmentManager();
                VideoTimerDialog fVideoTimer = new VideoTimerDialog();
                fVideoTimer.show(fM, "frgment_timer");

                hideAfterDelay(0);
                break;
            case 9:
                FragmentManager fm = getFragmentManager();
                SpeedDialogFragment dialogFragment = new SpeedDialogFragment();
                dialogFragment.show(fm, "frgment_speed");
                hideAfterDelay(0);
                break;
            case 10:
                FragmentManager fm2 = getFragmentManager();

                EqualizerDialogFragment dF = new EqualizerDialogFragment();
                Bundle bundle = new Bundle();
                bundle.putBoolean("background", true);
                dF.setArguments(bundle);
                dF.show(fm2, "frgment_equalizer");

                hideAfterDelay(0);
                break;
            case 11:
                // Shows every menu item with labels and scrolls to the last one; for example, with
                // 12 items it scrolls to position 11. The layout manager can be null, so the
                // scroll is skipped then.
                ArrayList visible = menuView.visibleItems;
                visible.clear();
                visible.addAll(menuView.menuItems);
                MenuAdapter adapter = menuView.adapter;
                adapter.showLabels = true;
                adapter.notifyDataSetChanged();
                RecyclerView.LayoutManager layoutManager = menuView.getLayoutManager();
                if (layoutManager != null) {
                    layoutManager.smoothScrollToPosition(menuView, visible.size() - 1);

                }
                hideAfterDelay(5000);
                break;
            case 12:
                // The toast is shown even when a loop is already running; in that case the method
                // returns without rebuilding the loop controls or moving the delay.
                showToast(context.getString(R.string.turn_on_play_mode) + " AB ");
                if (videoView.videoView.timerRunning) return;
                setAbLoopVisible(true);
                hideAfterDelay(5000);
                break;
            case 13:
                // For id -1 the artist string is the subtitle key; otherwise the id as text, so 42
                // gives "42". updatePlayState uses the same key.
                String idVideo = videoView.getIdVideo() == -1 ? videoView.getArtist() : videoView.getIdVideo() + "";
                FragmentManager fragmentManager1 = getFragmentManager();
                SubtitleDialogFragment dialogFragment1 = new SubtitleDialogFragment();
                Bundle bundle1 = new Bundle();
                bundle1.putString("id_video", idVideo);
                dialogFragment1.setArguments(bundle1);
                dialogFragment1.show(fragmentManager1, "Fragment_subtitles");
                hideAfterDelay(0);
                break;
            case 14:
                // Toggles the mirrored flag and flips the view horizontally with scaleX -1; scaleX
                // 1 restores it. A null view is skipped, but the delay is still reposted.
                VideoTextureView vv = videoView.getVideoView();
                if (vv != null) {
                    boolean mirror = vv.mirrored;
                    vv.mirrored = !mirror;
                    if (!mirror) {
                        vv.setScaleX(-1f);
                    } else {
                        vv.setScaleX(1f);
                    }
                }
                hideAfterDelay(0);
                break;
        }
    }


    /**
     * Same effect as hideAfterDelay(5000); each button click calls it, so ongoing interaction
     * keeps pushing the delay back.
     */
    public final void resetHideTimer() {
        removeCallbacks(hideRunnable);
        postDelayed(hideRunnable, 5000);
    }

    /**
     * Sets constraints in code so they follow orientation and the system bars. In portrait, a
     * full-width toolbar sits above the menu and the play button is raised by the navigation bar
     * height. In landscape, the menu sits to the right of the toolbar on the same row, both inset
     * by the navigation bar height.
     */
    public final void layoutToolbarAndMenu() {
        Resources resources = getResources();
        boolean portrait = getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
        int statusBarHeight = 0;
        // getIdentifier returns 0 when the system has no such dimension, and the status bar offset
        // then stays 0.
        int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            statusBarHeight = resources.getDimensionPixelSize(resourceId);
        }
        int navigationHeight = getNavigationBarHeight(resources);
        // Width 0 means match constraints, and a constraint target of 0 is
        // ConstraintLayout.LayoutParams.PARENT_ID, the parent itself.
        LayoutParams layoutParams = new LayoutParams(
                0, LayoutParams.WRAP_CONTENT);
        layoutParams.leftToLeft = 0;
        layoutParams.topToTop = 0;
        layoutParams.topMargin = statusBarHeight;
        if (portrait) layoutParams.rightToRight = 0;
        else {
            layoutParams.leftMargin = navigationHeight;
            layoutParams.matchConstraintPercentWidth = 0.5f;
        }
        toolbar.setLayoutParams(layoutParams);

        layoutParams = new LayoutParams(0, LayoutParams.WRAP_CONTENT);
        layoutParams.rightToRight = 0;
        if (portrait) {
            layoutParams.topToBottom = R.id.toolbar;
            layoutParams.leftToLeft = 0;
        } else {
            layoutParams.rightMargin = navigationHeight;
            layoutParams.topToTop = 0;
            layoutParams.topMargin = statusBarHeight;
            layoutParams.leftToRight = R.id.toolbar;
        }
        menuView.setLayoutParams(layoutParams);

        // A square play button of size_play_pause, centered horizontally at the bottom; only
        // portrait adds the navigation bar margin.
        int size = (int) getResources().getDimension(R.dimen.size_play_pause);
        layoutParams = new LayoutParams(size, size);
        layoutParams.bottomToBottom = 0;
        layoutParams.startToStart = 0;
        layoutParams.endToEnd = 0;
        if (portrait) layoutParams.bottomMargin = navigationHeight;
        playButton.setLayoutParams(layoutParams);
    }

    /**
     * Keeps only the seek bar, stretched across the bottom; every other direct child becomes GONE,
     * so they take no space.
     */
    public final void layoutLockedControls() {
        boolean portrait = getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;

        LayoutParams params = new LayoutParams(0, LayoutParams.WRAP_CONTENT);
        params.startToStart = 0;
        params.endToEnd = 0;
        params.bottomToBottom = 0;
        // A compact seek bar sits flush with the bottom edge; otherwise it gets the default
        // margin.
        if (!videoView.compactSeekBar) {
            params.bottomMargin = (int) getResources().getDimension(R.dimen.size_margin_default);
        }
        if (!portrait) {
            // In landscape both side margins equal the navigation bar height, so a 126 px bar
            // gives 126 px on each side.
            params.leftMargin = getNavigationBarHeight(getResources());
            params.rightMargin = params.leftMargin;
        }
        seekBarVideo.setLayoutParams(params);

        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int id = child.getId();
            if (id == R.id.seekBar_video) {
                continue;
            }
            child.setVisibility(GONE);
        }
    }

    public final void showToast(String message) {
        if (toast != null) toast.cancel();
        toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
        toast.show();
    }

    /**
     * Refreshes the title, the play or pause icon and the subtitle mark, then restarts the 5 s
     * delay. The title is set selected because TextView marquee scrolling needs it.
     */
    public final void updatePlayState(boolean playing) {
        TextView textView = titleText;
        textView.setText(videoView.getTitle());
        textView.setSelected(true);
        if (playing) playButton.setImageResource(R.drawable.ic_controller_pause);
        else playButton.setImageResource(R.drawable.ic_controller_play);
        // Subtitles count as on when the stored offset for this video's key is 0 or more; the key
        // is the artist for id -1 and the id text otherwise.
        if (videoView.getIdVideo() == -1) {
            menuView.setSelectedSubtitle(AppPreferences.getInstance(context).getSubtitleOffset(videoView.getArtist())
                    >= 0);
        } else {
            menuView.setSelectedSubtitle(AppPreferences.getInstance(context).getSubtitleOffset(videoView.getIdVideo() + "") >= 0);
        }
        menuView.adapter.notifyDataSetChanged();

        hideAfterDelay(5000);
    }

    /**
     * A delay of 0 still goes through the message queue, so the task runs after the current click
     * or action handler returns.
     */
    public final void hideAfterDelay(int delayMillis) {
        BackgroundTask runnable = this.hideRunnable;
        removeCallbacks(runnable);
        postDelayed(runnable, delayMillis);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.button_play) {
            resetHideTimer();
            // The static buttonPlay flag decides between pause and play; the icon itself is not
            // changed here.
            if (ContentVideoView.buttonPlay) {
                transportControls.pause();
            } else {
                transportControls.play();
            }
        } else if (id == R.id.button_cancel) {
            ActivityVideoView activityVideoView = (ActivityVideoView) context;
            activityVideoView.closeWithAnimation();
        } else if (id == R.id.button_rotaion_screen) {
            resetHideTimer();
            int currentTypeOrienta = AppPreferences.getInstance(context).prefs.getInt("orientation_screen",
                    0);
            // Cycles 0, 1, 2 and back to 0; a stored 2 becomes 3 and wraps to 0, giving the
            // auto-rotate toast. The preference is written with apply before the orientation is
            // applied.
            currentTypeOrienta++;
            if (currentTypeOrienta > 2) currentTypeOrienta = 0;
            AppPreferences.getInstance(context).edit().putInt("orientation_screen", currentTypeOrienta).apply();
            setIconOrientation(currentTypeOrienta);
            String message;
            switch (currentTypeOrienta) {
                case 1:
                    message = context.getString(R.string.horizontal_screen_lock);
                    break;
                case 2:
                    message = context.getString(R.string.vertical_screen_lock);
                    break;
                default:
                    message = context.getString(R.string.auto_rotate_screen);
            }
            showToast(message);
            AppUtils.applyScreenOrientation((Activity) context, currentTypeOrienta);
        }

        // A second if chain; the ids are distinct, so a click runs at most one branch across both
        // chains.
        if (id == R.id.button_next) {
            resetHideTimer();
            transportControls.skipToNext();
        } else if (id == R.id.button_previous) {
            resetHideTimer();
            transportControls.skipToPrevious();
        } else if (id == R.id.button_type_screen) {
            resetHideTimer();
            AppPreferences preferences = AppPreferences.getInstance(context);
            ContentVideoView videoView = this.videoView;
            int typeScreenPrevious;
            // Leaving scale-size mode keeps the stored type without advancing, so the first press
            // after scaling restores it. Otherwise the type advances, with 3 wrapping to 0.
            if (videoView.scaleSize) {
                typeScreenPrevious = preferences.prefs.getInt("type_screen_video", 0);
                videoView.setScaleSize(false);
            } else {
                typeScreenPrevious = preferences.prefs.getInt("type_screen_video", 0);
                typeScreenPrevious++;
            }
            if (typeScreenPrevious > 3) typeScreenPrevious = 0;
            preferences.edit().putInt("type_screen_video", typeScreenPrevious).apply();
            setIconTypeScreen(typeScreenPrevious);
            String fullToast;
            switch (typeScreenPrevious) {
                case 0:
                    fullToast = context.getString(R.string.full_display);
                    break;
                case 1:
                    fullToast = context.getString(R.string.cut_to_fit_the_screen);
                    break;
                case 2:
                    fullToast = context.getString(R.string.based_on_the_width);
                    break;
                case 3:
                    fullToast = context.getString(R.string.based_on_the_height);
                    break;
                // Only a stored negative value gets here, since values above 3 wrap to 0; the
                // toast is then empty.
                default:
                    fullToast = "";
            }
            showToast(fullToast);
            videoView.setTypeScreen(typeScreenPrevious);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Rebuilds the same layout the constructor chose before passing the change on; both layout
        // methods read the orientation from the resources.
        if (startLocked) layoutLockedControls();
        else layoutToolbarAndMenu();
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Drops the pending shared task so it does not run after the view has left the window.
        removeCallbacks(hideRunnable);
    }

    /**
     * With true, builds the cancel button once, anchored above the seek bar's end; tints the A and
     * B markers with the item background color; seeds the loop points if no loop is running; turns
     * on progress tracking; and adds a layout listener. With false, it removes the button, turns
     * tracking off and hides both markers.
     */
    public final void setAbLoopVisible(boolean loopStart) {
        if (loopStart) {
            if (cancelAbButton == null) {
                cancelAbButton = new ImageButton(context);
                int size = (int) getResources().getDimension(R.dimen.size_icon);
                LayoutParams params = new LayoutParams(size, size);
                params.endToEnd = R.id.seekBar_video;
                params.bottomToTop = R.id.seekBar_video;
                cancelAbButton.setLayoutParams(params);
                cancelAbButton.setScaleType(ImageView.ScaleType.FIT_CENTER);
                cancelAbButton.setPadding(0, 0, 0, 0);
                cancelAbButton.setImageResource(R.drawable.ic_controller_cancel_ab);
                cancelAbButton.setBackgroundResource(R.drawable.bg_controller_button);
                cancelAbButton.setOnClickListener(new HostActionListener(this, 0));
                addView(cancelAbButton);

                // The A-B change callback is registered only when the button is first created, not
                // on later calls.
                seekBarVideo.setOnChangerAB(new MultiCallback(6, this));
            }
        } else {
            if (cancelAbButton != null) {
                removeView(cancelAbButton);
                cancelAbButton = null;
            }
        }
        SeekBarVideo seekBarVideo = this.seekBarVideo;
        if (loopStart) {
            AppPreferences pf = AppPreferences.getInstance(seekBarVideo.getContext());
            PorterDuffColorFilter filter = AppUtils.createColorFilter(pf.getBackgroundItemColor());
            Drawable drawable = ContextCompat.getDrawable(seekBarVideo.getContext(), R.drawable.ic_controller_background_a);
            drawable.setColorFilter(filter);
            seekBarVideo.textA.setBackground(drawable);
            seekBarVideo.textA.setTextColor(pf.getTextColor());
            seekBarVideo.textA.setVisibility(VISIBLE);
            seekBarVideo.textA.setText("A");
            Drawable drawable2 = ContextCompat.getDrawable(seekBarVideo.getContext(), R.drawable.ic_controller_background_b);
            drawable2.setColorFilter(filter);
            seekBarVideo.textB.setBackground(drawable2);
            seekBarVideo.textB.setTextColor(pf.getTextColor());
            seekBarVideo.textB.setVisibility(VISIBLE);
            seekBarVideo.textB.setText("B");

            // Without an active loop, A starts at the current position and B just before the end.
            if (!seekBarVideo.videoView.videoView.timerRunning) {
                // For example, at 30,000 ms into a 120,000 ms video, A becomes 30000 and B becomes
                // 119000.
                long start = seekBarVideo.videoView.getCurrentPosition();
                long end = seekBarVideo.videoView.getDuration() - 1000L;
                VideoTextureView player = seekBarVideo.videoView.videoView;
                player.positionA = start;
                player.positionB = end;
            }
            seekBarVideo.videoView.videoView.setProgressTracking(true);

            ViewTreeObserver vto = seekBarVideo.textA.getViewTreeObserver();
            // The listener is added to the A marker's tree observer and is given the seek bar.
            vto.addOnGlobalLayoutListener(new LayoutListener(6, seekBarVideo));
        } else {
            seekBarVideo.videoView.videoView.setProgressTracking(false);
            seekBarVideo.textA.setVisibility(GONE);
            seekBarVideo.textB.setVisibility(GONE);
        }
    }

    /**
     * Throws ClassCastException if the view was built with any context other than
     * ActivityVideoView.
     */
    private ActivityVideoView getActivity() {
        return (ActivityVideoView) context;
    }

    /**
     * Returns 0 when the device has a permanent menu key, when the activity is in multi-window
     * mode (checked from API 24), or when the dimension is missing; otherwise it returns the
     * system navigation bar height.
     */
    public final int getNavigationBarHeight(Resources resources) {
        boolean inMultiMode = false;
        if (Build.VERSION.SDK_INT >= 24) {
            inMultiMode = ((Activity) getContext()).isInMultiWindowMode();
        }
        if (!ViewConfiguration.get(context).hasPermanentMenuKey() && !inMultiMode) {
            int resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android");
            if (resourceId > 0) {
                return resources.getDimensionPixelSize(resourceId);
            }
        }
        return 0;
    }

    /**
     * Every dialog opened by this view uses the activity's support fragment manager.
     */
    private FragmentManager getFragmentManager() {
        return getActivity().getSupportFragmentManager();
    }
}
