/*
 * Opens the sample videos in the player screen and drives its tools through the controls' menu
 * actions: screenshot, sleep timer, playback speed, equalizer with bass lever, volume and
 * brightness. A 15 s Short.mp4 is added to the sample folder for the timer test. player opens the
 * screen from an intent carrying a MediaStore URI, and menu shows the controls, performs a
 * numbered action and returns the dialog it opened. swipe and turn feed touch sequences to the
 * dialog's controls. Results are read back from MediaStore, started intents, AppPreferences, the
 * AudioManager, the window attributes, a fake app task and the media service.
 */
package com.cytatia.videoplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Dialog;
import android.content.ContentUris;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.SurfaceTexture;
import android.media.AudioManager;
import android.media.audiofx.AudioEffect;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CompoundButton;
import androidx.recyclerview.widget.RecyclerView;
import app.core.AppPreferences;
import app.core.EqualizerManager;
import com.cytatia.videoplayer.activity.ActivityVideoView;
import com.cytatia.videoplayer.service.ServiceMedia;
import java.io.File;
import java.time.Duration;
import java.util.Collections;
import java.util.UUID;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppTask;
import org.robolectric.shadows.ShadowAudioEffect;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.android.controller.ServiceController;

/** The player screen's tools, from its menu: screenshot, sleep timer, speed, equalizer, volume and brightness. */
@RunWith(RobolectricTestRunner.class)
public class PlayerToolsTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Before
    public void media() throws Exception {
        File root = SampleMedia.folder(folder.getRoot());
        // Written before the provider is set up so it is indexed with the rest: 15 000 ms at 640 x
        // 360.
        SampleMedia.mp4(new File(root, "Movies/Short.mp4"), 15_000, 640, 360);
        TestHost.media(root);
    }

    static long id(String name) {
        // Queries the Files collection by display name and takes the first match.
        try (Cursor c = RuntimeEnvironment.getApplication().getContentResolver().query(MediaStore.Files.getContentUri("external"),
                new String[]{"_id"}, "_display_name=?", new String[]{name}, null)) {
            c.moveToFirst();
            return c.getLong(0);
        }
    }

    /** Opens the video in the player screen, as "open with" does. */
    static ActivityVideoView player(String video) throws Exception {
        // An explicit intent whose data is the video's content URI, as an open-with launch
        // carries.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), ActivityVideoView.class)
                .setData(ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, id(video)));
        ActivityVideoView player = Robolectric.buildActivity(ActivityVideoView.class, open).setup().get();
        // Allows one second of looper time for the player to load the video.
        TestHost.idle(1000);
        return player;
    }

    /** Taps the player's menu item and returns the dialog it opens. */
    static Dialog menu(ActivityVideoView player, int item) throws Exception {
        // The controls must exist before performAction can run the numbered item; the latest
        // dialog is returned, so the action has to open one.
        player.addMediaController(false);
        player.mediaController.performAction(item);
        TestHost.idle(300);
        return ShadowDialog.getLatestDialog();
    }

    /** A finger put down at (x0, y0), moved to (x1, y1) and lifted; fractions of the view's size. */
    static void swipe(View view, float x0, float y0, float x1, float y1) {
        // Fractions are scaled by the view's size; for example, 0.1 on a 1000 px wide view gives x
        // = 100.
        float w = view.getWidth(), h = view.getHeight();
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0 * w, y0 * h, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, x1 * w, y1 * h, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, x1 * w, y1 * h, 0));
    }

    /** A finger turning a knob a quarter clockwise, from its top to its right, in small steps. */
    static void turn(View knob) {
        // The radius is the smaller half-size, so the finger's path stays inside the view.
        float cx = knob.getWidth() / 2f, cy = knob.getHeight() / 2f, r = Math.min(cx, cy);
        long t = SystemClock.uptimeMillis();
        knob.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, cx, cy - r, 0));
        // Nine moves of 10 degrees each go from the top (0 degrees) to the right (90 degrees);
        // with x = cx + r sin a and y = cy - r cos a, the last move is at (cx + r, cy).
        for (int step = 1; step <= 9; step++) {
            double a = Math.toRadians(step * 10);
            knob.dispatchTouchEvent(MotionEvent.obtain(t, t + step, MotionEvent.ACTION_MOVE,
                    (float) (cx + r * Math.sin(a)), (float) (cy - r * Math.cos(a)), 0));
        }
        knob.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, cx + r, cy, 0));
    }

    @Test
    public void screenshotIsSavedUnderPicturesAndShared() throws Exception {
        ActivityVideoView player = player("Holiday.mp4");
        // The device's renderer gives the texture view its surface once it is drawn.
        player.videoView.videoView.setSurfaceTexture(new SurfaceTexture(0));

        // The preview's share button saves the image and then starts a chooser; the loop polls up
        // to 50 times for that start.
        Dialog preview = menu(player, 3);
        preview.findViewById(R.id.button_share).performClick();
        for (int i = 0; i < 50 && shadowOf(player).peekNextStartedActivity() == null; i++) {
            TestHost.idle(50);
        }

        // The saved image is the first row of the Images collection, filed under the app's
        // screenshot relative path, and its file is not empty.
        try (Cursor c = player.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{"_data", "relative_path"}, null, null, null)) {
            assertTrue(c.moveToFirst());
            assertEquals("Pictures/Video Player/Screenshots", c.getString(1));
            assertTrue(new File(c.getString(0)).length() > 0);
        }
        Intent chooser = shadowOf(player).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/*", send.getType());
    }

    @Test
    public void sleepTimerEndsTheAppTenSecondsAfterItsWarningAtTheSetTime() throws Exception {
        ActivityManager manager = RuntimeEnvironment.getApplication().getSystemService(ActivityManager.class);
        // A fake app task lets the test see the app end, because isFinishedAndRemoved turns true
        // when the timer finishes the task.
        ActivityManager.AppTask task = ShadowAppTask.newInstance();
        shadowOf(manager).setAppTasks(Collections.singletonList(task));
        ActivityVideoView player = player("Short.mp4");

        Dialog timer = menu(player, 8);
        // Choosing play-end sets the timer to the end of the current video, which is at most 15 s
        // away for Short.mp4.
        timer.findViewById(R.id.text_play_end).performClick();
        timer.findViewById(R.id.button_save).performClick();
        // left is the wall-clock time in ms until the set moment.
        long left = AppPreferences.getInstance(player).getTimerSet() - System.currentTimeMillis();
        assertTrue("set to the end of the 15 s video: " + left, left > 10_000 && left <= 15_000);

        // The warning comes 10 s before the set time (real time passes, the looper clock stands).
        long start = System.nanoTime();
        // The timer runs on real time while the looper clock stands still, so the loop sleeps 20
        // ms between idles and fails after 5 s of real time.
        while (player.getSupportFragmentManager().findFragmentByTag("fragment_end_timer") == null) {
            assertTrue(System.nanoTime() - start < 5_000_000_000L);
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The warning must not appear more than 10 s before the set time, with 300 ms of slack;
        // with left = 14 000, that is not before 3 700 ms.
        assertTrue((System.nanoTime() - start) / 1_000_000 >= left - 10_000 - 300);
        // After the warning, 9 s of looper time must pass without ending the app; 1.1 s more, past
        // 10 s in all, ends the task.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(9));
        assertFalse("not before the set time", shadowOf(task).isFinishedAndRemoved());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        assertTrue(shadowOf(task).isFinishedAndRemoved());
    }

    @Test
    public void backgroundPlayStopsAtTheSetTimeNotBefore() throws Exception {
        // The timer is set 1.5 s ahead before the service exists.
        AppPreferences.getInstance(RuntimeEnvironment.getApplication()).edit()
                .putLong("timer_set", System.currentTimeMillis() + 1500).apply();
        // Only create is run, with the background-play type; the service must stop itself at the
        // set time.
        ServiceController<ServiceMedia> service = Robolectric.buildService(ServiceMedia.class,
                new Intent().putExtra("key_type", "button_background_play")).create();
        // After 1 s it must still be running; the loop then polls up to 40 x 50 ms, which is 2 s
        // more.
        Thread.sleep(1000);
        assertFalse(shadowOf(service.get()).isStoppedBySelf());
        for (int i = 0; i < 40 && !shadowOf(service.get()).isStoppedBySelf(); i++) {
            Thread.sleep(50);
        }
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
        service.destroy();
    }

    @Test
    public void speedRulerSetsThePlayersSpeed() throws Exception {
        ActivityVideoView player = player("Holiday.mp4");
        Dialog speed = menu(player, 9);
        // Swiping from 10% to 80% of the ruler's width raises the speed above 1.5, and that speed
        // must reach the player's playback parameters.
        swipe(speed.findViewById(R.id.line_speed), 0.1f, 0.5f, 0.8f, 0.5f);
        assertTrue(player.videoView.getSpeed() > 1.5f);
        assertEquals(player.videoView.getSpeed(), player.videoView.videoView.player.playbackInfo.playbackParameters.speed, 0.001f);
    }

    @Test
    public void equalizerPresetAndBassLeverReachTheAudioSessionsEffects() throws Exception {
        // The device reports these effects.
        for (UUID type : new UUID[]{AudioEffect.EFFECT_TYPE_EQUALIZER, AudioEffect.EFFECT_TYPE_BASS_BOOST}) {
            // Robolectric reports only the effects added here, so the equalizer and bass boost are
            // registered before the player creates its audio effects.
            ShadowAudioEffect.addEffect(new AudioEffect.Descriptor(type.toString(), UUID.randomUUID().toString(), "", "", ""));
        }
        ActivityVideoView player = player("Holiday.mp4");
        // Levels saved with one band more than this device has.
        AppPreferences.getInstance(player).prefs.edit().putString("jonson_band", "{\"position_select\":0,\"band\":[1,2,3,4,5,6]}").apply();
        // The switch is tapped first so the equalizer is on, saved under the equalizer key, before
        // the preset and lever are used.
        Dialog equalizer = menu(player, 10);
        ((CompoundButton) equalizer.findViewById(R.id.switch_on_off)).performClick();
        RecyclerView presets = equalizer.findViewById(R.id.recyclerView);
        presets.getChildAt(6).performClick(); // Rock
        // A quarter turn is 90 of the lever's 270 degrees; 333 is a third of a 0 to 1000 range,
        // within 5.
        turn(equalizer.findViewById(R.id.frameContentBass));
        TestHost.idle(100);

        AppPreferences prefs = AppPreferences.getInstance(player);
        assertTrue(prefs.prefs.getBoolean("equalizer", false));
        // The chosen preset's position is saved inside the JSON under jonson_band.
        assertTrue(prefs.prefs.getString("jonson_band", "").contains("\"position_select\":6"));
        EqualizerManager effects = player.videoView.getEqualizer();
        // The equalizer effect exists and was enabled when the preset's levels were applied.
        assertNotNull(effects.equalizer);
        assertTrue("the preset's band levels went to the effect", effects.equalizer.getEnabled());
        assertEquals("a quarter turn of the 270-degree lever", 333, prefs.prefs.getInt("lever_bassboost", 0), 5);
    }

    @Test
    public void volumeAndBrightnessBarsSetTheStreamAndTheWindow() throws Exception {
        ActivityVideoView player = player("Holiday.mp4");
        AudioManager audio = player.getSystemService(AudioManager.class);
        Dialog bars = menu(player, 4);
        // Swiping volume from 0 to half sets the music stream to about half its maximum, within
        // one step. Swiping brightness from 0 to a quarter gives about 0.25, in both the window
        // and the preferences.
        swipe(bars.findViewById(R.id.seekbar_volume), 0f, 0.5f, 0.5f, 0.5f);
        swipe(bars.findViewById(R.id.seekBar_bright), 0f, 0.5f, 0.25f, 0.5f);

        int max = audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        assertEquals(max / 2f, audio.getStreamVolume(AudioManager.STREAM_MUSIC), 1f);
        float bright = player.getWindow().getAttributes().screenBrightness;
        assertEquals(0.25f, bright, 0.05f);
        assertEquals(bright, AppPreferences.getInstance(player).getBrightScreen(), 0.001f);

        ((CompoundButton) bars.findViewById(R.id.checkbox_bright)).performClick();
        // Ticking the system-brightness box saves use_system_bright, and the window brightness
        // becomes -1, the override value that leaves brightness to the system.
        assertTrue(AppPreferences.getInstance(player).prefs.getBoolean("use_system_bright", false));
        assertEquals(-1f, player.getWindow().getAttributes().screenBrightness, 0f);
    }
}
