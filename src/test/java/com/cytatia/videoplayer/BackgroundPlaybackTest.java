/*
 * Robolectric tests of ServiceMedia driven through the app's own screens. A test builds the main
 * or video activity and taps a row or control. deliver then hands the service intents the app
 * started to a ServiceController, as the system would, and the test polls the service's player,
 * static flags and preferences. Robolectric only records startService calls, so deliver is how
 * commands reach the service. stop destroys any controller a test leaves behind. Timing relies on
 * TestHost.idle and the polling helper waitFor.
 */
package com.cytatia.videoplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Notification;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.media.AudioManager;
import android.view.KeyEvent;
import androidx.recyclerview.widget.RecyclerView;
import app.core.AppPreferences;
import app.ui2.FloatingPlayerView;
import com.cytatia.videoplayer.activity.ActivityDefault;
import com.cytatia.videoplayer.activity.ActivityVideoView;
import com.cytatia.videoplayer.service.ServiceMedia;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import java.util.Collections;
import java.util.function.BooleanSupplier;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;

/** Playing songs as audio in the background, with notification, media buttons, focus and noisy. */
@RunWith(RobolectricTestRunner.class)
public class BackgroundPlaybackTest {
    /**
     * Each test gets a fresh temporary folder, and media fills it with sample files and hands it
     * to TestHost.media before any activity is built.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Stays null until deliver sees the first ServiceMedia intent. Tests that destroy the service
     * themselves reset it to null, so stop does not destroy it a second time.
     */
    private ServiceController<ServiceMedia> controller;
    private ServiceMedia service;

    @Before
    public void media() throws Exception {
        TestHost.media(SampleMedia.folder(folder.getRoot()));
    }

    @After
    public void stop() {
        if (controller != null) {
            controller.destroy();
        }
    }

    /**
     * Checks up to 100 times with 100 ms of idle between checks, which gives a condition about 10
     * s of idle time to become true. The final assert fails the test if it never does.
     */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            TestHost.idle(100);
        }
        assertTrue(condition.getAsBoolean());
    }

    /** Taps the first song of the Song tab and starts the service the tap asked for. */
    private void tapFirstSong() throws Exception {
        ActivityDefault main = Robolectric.buildActivity(ActivityDefault.class).setup().get();
        ((BottomNavigationView) main.findViewById(R.id.bottomNavigationView)).setSelectedItemId(2);
        // The fragment is read only after a short idle, so the tab switch to item id 2 has taken
        // effect.
        TestHost.idle(100);
        RecyclerView list = ((app.dialog.VideoListFragment) main.getSupportFragmentManager().findFragmentById(R.id.contentFragment)).recyclerView;
        waitFor(() -> list.getChildCount() > 0);
        // The click only records a service start. deliver runs it, and the wait then requires both
        // a player and a position above zero, meaning playback has actually advanced.
        list.getChildAt(0).performClick();
        deliver();
        TestHost.idle(500);
        waitFor(() -> service.player != null && service.player.getCurrentPosition() > 0);
    }

    /** Hands the commands the app sent to ServiceMedia to the service, as the system does; the first starts it. */
    private void deliver() {
        // Drains every recorded started-service intent and ignores those for other services. The
        // first ServiceMedia intent builds the service with create and a start command with id 1.
        // That service is also listed as running in the ActivityManager shadow, so code that asks
        // whether ServiceMedia is running finds it. Later intents go to the same controller with
        // start id 2.
        for (Intent next; (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) {
            if (!ServiceMedia.class.getName().equals(next.getComponent().getClassName())) {
                continue;
            }
            if (controller == null) {
                controller = Robolectric.buildService(ServiceMedia.class, next).create().startCommand(0, 1);
                service = controller.get();
                ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
                running.service = new ComponentName(service, ServiceMedia.class);
                shadowOf((ActivityManager) service.getSystemService(Context.ACTIVITY_SERVICE))
                        .setServices(Collections.singletonList(running));
            } else {
                controller.withIntent(next).startCommand(0, 2);
            }
        }
    }

    /** Opens the first video of the Video tab full screen and shows its controls. */
    static ActivityVideoView openFirstVideo() throws Exception {
        ActivityDefault main = Robolectric.buildActivity(ActivityDefault.class).setup().get();
        RecyclerView list = main.findViewById(R.id.recyclerView);
        waitFor(() -> list.getChildCount() > 0);
        list.getChildAt(0).performClick();
        // The tap only records the start of ActivityVideoView, so its intent is taken from the
        // main activity's shadow and set up here.
        ActivityVideoView player = Robolectric.buildActivity(ActivityVideoView.class, shadowOf(main).getNextStartedActivity()).setup().get();
        waitFor(() -> player.videoView.getDuration() > 0);
        long now = SystemClock.uptimeMillis();
        // A down and an up at the same point 50 ms apart form a tap on the video, after which the
        // controller must exist.
        player.videoView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 100, 0));
        player.videoView.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 100, 100, 0));
        TestHost.idle(500);
        assertNotNull(player.mediaController);
        return player;
    }

    private String playing() {
        return AppPreferences.getInstance(service).getTitleVideoPlay();
    }

    private void command(Notification notification, String title) {
        for (Notification.Action action : notification.actions) {
            if (title.equals(action.title.toString())) {
                // The action's PendingIntent must be a service intent aimed at ServiceMedia. Its
                // saved intent is then delivered straight to the controller.
                Intent intent = shadowOf(action.actionIntent).getSavedIntent();
                assertEquals(ServiceMedia.class.getName(), intent.getComponent().getClassName());
                assertTrue(shadowOf(action.actionIntent).isServiceIntent());
                controller.withIntent(intent).startCommand(0, 2);
                return;
            }
        }
        // Reached only when no action has that title, which fails the test.
        throw new AssertionError("no action " + title);
    }

    @Test
    public void songTapPlaysInTheBackgroundUnderAForegroundNotificationAndSavesThePlaceOnStop() throws Exception {
        tapFirstSong();

        // A song tap must give play mode 3 and an active session. The foreground notification must
        // use id 999999, carry the current title and list its first five actions in the order
        // given.
        assertEquals(3, service.playMode);
        assertTrue(ServiceMedia.isPlaying);
        assertTrue(service.mediaSession.isActive());
        assertEquals(999999, shadowOf(service).getLastForegroundNotificationId());
        Notification notification = shadowOf(service).getLastForegroundNotification();
        assertEquals(playing(), notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        String[] titles = {"Shuffle", "Previous", "Pause", "Next", "Stop"};
        for (int i = 0; i < titles.length; i++) {
            assertEquals(titles[i], notification.actions[i].title.toString());
        }

        // After 2 s of playback the service is destroyed. The resume point stored under the id's
        // string key must then be at least 2000 ms, which shows the position is saved on destroy.
        // The controller is cleared so stop does not destroy it again.
        TestHost.idle(2000);
        long id = AppPreferences.getInstance(service).getIdVideoPlay();
        controller.destroy();
        controller = null;
        long saved = AppPreferences.getInstance(service).getSeekTo("" + id);
        assertTrue("resume point saved: " + saved, saved >= 2000);
        assertFalse(ServiceMedia.isPlaying);
    }

    @Test
    public void notificationActionsAndMediaButtonsReachTheService() throws Exception {
        tapFirstSong();
        String first = playing();

        // The test waits until Next has changed the title and the new item has a known duration,
        // then Previous must bring back the first title.
        command(shadowOf(service).getLastForegroundNotification(), "Next");
        waitFor(() -> !first.equals(playing()) && service.player != null && service.durationMs > 0);
        command(shadowOf(service).getLastForegroundNotification(), "Previous");
        waitFor(() -> first.equals(playing()));

        command(shadowOf(service).getLastForegroundNotification(), "Pause");
        TestHost.idle(200);
        assertFalse(ServiceMedia.isPlaying);
        assertFalse(service.player.getPlayWhenReady());

        // A media-button broadcast with a play/pause key down must restart the paused playback.
        Intent button = new Intent(Intent.ACTION_MEDIA_BUTTON)
                .putExtra(Intent.EXTRA_KEY_EVENT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE));
        service.sendBroadcast(button);
        TestHost.idle(200);
        assertTrue(ServiceMedia.isPlaying);

        command(shadowOf(service).getLastForegroundNotification(), "Stop");
        // Stop must end the service through stopSelf, not through the test.
        assertTrue(shadowOf(service).isStoppedBySelf());
    }

    @Test
    public void noisyAudioPausesOnlyWithHeadphonePause() throws Exception {
        tapFirstSong();
        // commit writes the preference synchronously before the broadcast is sent. With
        // headphone_pause false the noisy broadcast must leave playback running, and with it true
        // the broadcast must pause.
        AppPreferences.getInstance(service).prefs.edit().putBoolean("headphone_pause", false).commit();
        service.sendBroadcast(new Intent(AudioManager.ACTION_AUDIO_BECOMING_NOISY));
        TestHost.idle(200);
        assertTrue(ServiceMedia.isPlaying);

        AppPreferences.getInstance(service).prefs.edit().putBoolean("headphone_pause", true).commit();
        service.sendBroadcast(new Intent(AudioManager.ACTION_AUDIO_BECOMING_NOISY));
        TestHost.idle(200);
        assertFalse(ServiceMedia.isPlaying);
        assertFalse(service.player.getPlayWhenReady());
    }

    @Test
    public void lostAudioFocusPausesAndRegainedFocusResumes() throws Exception {
        tapFirstSong();
        // A transient loss must pause, and a later gain must resume with no other command in
        // between.
        service.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT);
        TestHost.idle(200);
        assertFalse(ServiceMedia.isPlaying);
        service.onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN);
        TestHost.idle(200);
        assertTrue(ServiceMedia.isPlaying);
    }

    @Test
    public void endOfASongMovesToTheNextUnlessRepeatIsOn() throws Exception {
        tapFirstSong();
        String first = playing();
        // With continuousPlayback true, a seek to 100 ms before the end must restart the same
        // song, seen as a position back under 5 s with the same title. With it false, the same
        // seek must move to another title.
        service.continuousPlayback = true;
        service.seekTo(service.durationMs - 100);
        TestHost.idle(1000);
        waitFor(() -> service.player != null && service.player.getCurrentPosition() < 5000);
        assertEquals("repeat plays the same song again", first, playing());

        service.continuousPlayback = false;
        service.seekTo(service.durationMs - 100);
        waitFor(() -> !first.equals(playing()));
        assertNotEquals(first, playing());
    }

    @Test
    public void floatingPlayerNeedsTheOverlayPermissionThenPlaysInAWindowWithItsControls() throws Exception {
        ActivityVideoView player = openFirstVideo();
        // With overlays denied, action 2 must show a dialog and start no service, so deliver
        // leaves controller null.
        ShadowSettings.setCanDrawOverlays(false);
        player.mediaController.performAction(2);
        TestHost.idle(300);
        assertTrue("asks to appear on top", ShadowDialog.getLatestDialog().isShowing());
        deliver();
        assertEquals(null, controller);

        ShadowSettings.setCanDrawOverlays(true);
        // After overlays are allowed, the controller is rebuilt and the same action must finish
        // the screen and start the service in play mode 2. The floating view must then be attached
        // to the window manager.
        player.addMediaController(false);
        player.mediaController.performAction(2);
        deliver();
        assertTrue(player.isFinishing());
        waitFor(() -> service.player != null && service.player.getCurrentPosition() > 0);
        assertEquals(2, service.playMode);
        FloatingPlayerView window = service.floatingView;
        WindowManager windows = (WindowManager) service.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        assertTrue(((org.robolectric.shadows.ShadowWindowManagerImpl) org.robolectric.shadow.api.Shadow.extract(windows)).getViews().contains(window));
        // The check is cross-multiplied to avoid division: width / height must equal 1280 / 720.
        // For example, 640 wide needs 360 high, since 1280 × 360 = 720 × 640 = 460800.
        assertEquals("the window takes the video's shape", 1280 * window.windowParams.height, 720 * window.windowParams.width);

        // The size button must set the width to 70% of screenSize, truncated to an int, and it
        // must grow. With a screenSize of 1000, for example, the width becomes 700.
        int small = window.windowParams.width;
        window.controlView.findViewById(R.id.button_size).performClick();
        assertEquals((int) (window.screenSize * 0.7f), window.windowParams.width);
        assertTrue(window.windowParams.width > small);

        // Play/pause in the window sends a service intent, so deliver must run before playback
        // reads as stopped.
        window.controlView.findViewById(R.id.button_play_pause).performClick();
        deliver();
        TestHost.idle(200);
        assertFalse(ServiceMedia.isPlaying);

        // Full screen must ask, through the application, for ActivityVideoView.
        window.controlView.findViewById(R.id.button_full_screen).performClick();
        Intent full = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ActivityVideoView.class.getName(), full.getComponent().getClassName());

        // Cancel must make the service stop itself, and once it is destroyed the window must no
        // longer be attached.
        window.controlView.findViewById(R.id.button_cancel).performClick();
        deliver();
        assertTrue(shadowOf(service).isStoppedBySelf());
        controller.destroy();
        controller = null;
        assertFalse(((org.robolectric.shadows.ShadowWindowManagerImpl) org.robolectric.shadow.api.Shadow.extract(windows)).getViews().contains(window));
    }
}
