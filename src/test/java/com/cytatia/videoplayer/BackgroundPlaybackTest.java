package com.cytatia.videoplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Intent;
import android.media.AudioManager;
import android.view.KeyEvent;
import androidx.recyclerview.widget.RecyclerView;
import app.core.AppPreferences;
import com.cytatia.videoplayer.activity.ActivityDefault;
import com.cytatia.videoplayer.service.ServiceMedia;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import java.util.function.BooleanSupplier;
import media.MediaButtonReceiver;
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

/** J11: playing songs as audio in the background, with notification, media buttons, focus and noisy. */
@RunWith(RobolectricTestRunner.class)
public class BackgroundPlaybackTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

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
        TestHost.idle(100);
        RecyclerView list = ((app.dialog.VideoListFragment) main.getSupportFragmentManager().findFragmentById(R.id.contentFragment)).recyclerView;
        waitFor(() -> list.getChildCount() > 0);
        list.getChildAt(0).performClick();
        Intent started;
        do {
            started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        } while (started != null && !ServiceMedia.class.getName().equals(started.getComponent().getClassName()));
        assertNotNull(started);
        assertEquals("button_background_play", started.getStringExtra("key_type"));
        controller = Robolectric.buildService(ServiceMedia.class, started).create().startCommand(0, 1);
        service = controller.get();
        TestHost.idle(500);
        waitFor(() -> service.player != null && service.player.getCurrentPosition() > 0);
    }

    private String playing() {
        return AppPreferences.getInstance(service).getTitleVideoPlay();
    }

    private void command(Notification notification, String title) {
        for (Notification.Action action : notification.actions) {
            if (title.equals(action.title.toString())) {
                Intent intent = shadowOf(action.actionIntent).getSavedIntent();
                assertEquals(ServiceMedia.class.getName(), intent.getComponent().getClassName());
                assertTrue(shadowOf(action.actionIntent).isServiceIntent());
                controller.withIntent(intent).startCommand(0, 2);
                return;
            }
        }
        throw new AssertionError("no action " + title);
    }

    @Test
    public void songTapPlaysInTheBackgroundUnderAForegroundNotificationAndSavesThePlaceOnStop() throws Exception {
        tapFirstSong();

        assertEquals(3, service.playMode);
        assertTrue(ServiceMedia.isPlaying);
        assertTrue(service.mediaSession.isActive());
        assertEquals(999999, shadowOf(service).getLastForegroundNotificationId());
        Notification notification = shadowOf(service).getLastForegroundNotification();
        assertEquals(playing(), notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        String[] titles = {"Shuffle", "Previous", "Play", "Next", "Stop"};
        for (int i = 0; i < titles.length; i++) {
            assertEquals(titles[i], notification.actions[i].title.toString());
        }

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

        command(shadowOf(service).getLastForegroundNotification(), "Next");
        waitFor(() -> !first.equals(playing()) && service.player != null && service.durationMs > 0);
        command(shadowOf(service).getLastForegroundNotification(), "Previous");
        waitFor(() -> first.equals(playing()));

        command(shadowOf(service).getLastForegroundNotification(), "Play");
        TestHost.idle(200);
        assertFalse(ServiceMedia.isPlaying);
        assertFalse(service.player.getPlayWhenReady());

        Intent button = new Intent(Intent.ACTION_MEDIA_BUTTON)
                .putExtra(Intent.EXTRA_KEY_EVENT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE));
        new MediaButtonReceiver().onReceive(service, button);
        TestHost.idle(200);
        assertTrue(ServiceMedia.isPlaying);

        command(shadowOf(service).getLastForegroundNotification(), "Stop");
        assertTrue(shadowOf(service).isStoppedBySelf());
    }

    @Test
    public void noisyAudioPausesOnlyWithHeadphonePause() throws Exception {
        tapFirstSong();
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
}
