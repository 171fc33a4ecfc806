/*
 * Plays the sample videos in the full-screen player under Robolectric and checks its controls. It
 * also covers opening the player from the list or from another app's VIEW intent, the media
 * permission prompt, wrap-around at both ends of the queue, and the saved resume point. Tests
 * reach the player either by tapping the first row of the main screen (tapFirstVideo) or by
 * building it straight from an intent (play). Both paths wait until the video view reports a
 * duration and is playing. Checks read the player together with the AppPreferences and
 * PlaylistManager instances from getInstance, and the playlist position is confirmed through both.
 */
package com.cytatia.videoplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentUris;
import android.content.Intent;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import app.core.AppPreferences;
import app.model.MediaItem2;
import app.player.PlaylistManager;
import app.util.AppUtils;
import com.cytatia.videoplayer.activity.ActivityDefault;
import com.cytatia.videoplayer.activity.ActivityVideoView;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Playing a video full screen, its controls, the queue's ends and the resume point. */
@RunWith(RobolectricTestRunner.class)
public class PlayerTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Before
    public void media() throws Exception {
        // Registers the sample media before any activity is built.
        TestHost.media(SampleMedia.folder(folder.getRoot()));
    }

    /** Static state the app keeps per process, left over from an earlier test in this JVM. */

    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Up to 50 idles of 100 ms each, so at most 5 s of looper time; the test then fails if the
        // condition still does not hold.
        for (int i = 0; i < 50 && !condition.getAsBoolean(); i++) {
            TestHost.idle(100);
        }
        assertTrue(condition.getAsBoolean());
    }

    /** Taps the first row of the Video tab; returns the screen it opens, playing. */
    static ActivityController<ActivityVideoView> tapFirstVideo() throws Exception {
        ActivityDefault main = Robolectric.buildActivity(ActivityDefault.class).setup().get();
        RecyclerView list = main.findViewById(R.id.recyclerView);
        // The list fills asynchronously, and no row view exists until it has rows.
        waitFor(() -> list.getChildCount() > 0);
        list.getChildAt(0).performClick();
        // The row tap only starts an intent; it must name ActivityVideoView, and play builds that
        // activity from it.
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(ActivityVideoView.class.getName(), next.getComponent().getClassName());
        return play(next);
    }

    static ActivityController<ActivityVideoView> play(Intent intent) throws Exception {
        ActivityController<ActivityVideoView> controller = Robolectric.buildActivity(ActivityVideoView.class, intent).setup();
        ActivityVideoView player = controller.get();
        // Playback counts as ready once a duration is known and the player reports itself active.
        waitFor(() -> player.videoView.getDuration() > 0 && player.videoView.isPlayerActive());
        return controller;
    }

    static void tap(View view, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // A down and an up at the same point, 50 ms apart, which the view reads as a tap.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    static String text(ActivityVideoView player, int id) {
        return ((TextView) player.mediaController.findViewById(id)).getText().toString();
    }

    @Test
    public void rowTapOpensThePlayerOnTheItemAndItsControlsPlayPauseSeekAndMoveThroughTheQueue() throws Exception {
        ActivityVideoView player = tapFirstVideo().get();
        AppPreferences prefs = AppPreferences.getInstance(player);
        // The preferences record the title of whatever is playing, and it must match the video
        // view's title.
        String first = prefs.getTitleVideoPlay();
        assertEquals(first, player.videoView.getTitle());

        // A tap on the picture brings up the controls; 700 ms of looper time lets them show.
        tap(player.videoView, 100, 100);
        TestHost.idle(700);
        assertNotNull("a tap shows the controls", player.mediaController);
        assertEquals(first, text(player, R.id.text_title));
        // The duration stored under duration_video_play must be positive and must match the
        // formatted duration text in the controls.
        long duration = prefs.prefs.getLong("duration_video_play", 0);
        assertTrue(duration > 0);
        assertEquals(AppUtils.formatDuration(duration), text(player, R.id.text_duration));

        // The first press pauses playback; the position staying equal across 500 ms of looper time
        // proves it is paused. The second press resumes.
        player.mediaController.playButton.performClick();
        TestHost.idle(100);
        assertFalse(player.videoView.isPlayerActive());
        long paused = player.videoView.getCurrentPosition();
        TestHost.idle(500);
        assertEquals(paused, player.videoView.getCurrentPosition());
        player.mediaController.playButton.performClick();
        TestHost.idle(100);
        assertTrue(player.videoView.isPlayerActive());

        // A tap at half the seek bar's width should land near the middle of the video; the check
        // allows 40 to 55 s.
        seekBarTap(player, 0.5f);
        long seeked = player.videoView.getCurrentPosition();
        assertTrue("seek bar tap in the middle: " + seeked, seeked > 40_000 && seeked < 55_000);

        // Next moves the playlist position from 0 to 1 and loads the other title. Previous returns
        // to 0 and the first title.
        player.mediaController.findViewById(R.id.button_next).performClick();
        waitFor(() -> !first.equals(player.videoView.getTitle()) && player.videoView.getDuration() > 0);
        assertEquals(prefs.getTitleVideoPlay(), player.videoView.getTitle());
        assertEquals(1, prefs.getPositionPlaylist());
        player.mediaController.findViewById(R.id.button_previous).performClick();
        waitFor(() -> first.equals(player.videoView.getTitle()));
        assertEquals(0, prefs.getPositionPlaylist());
    }

    @Test
    public void anotherAppsViewIntentPlaysTheFileAndQueuesTheVideosOfItsFolder() throws Exception {
        // The id is queried from MediaStore by display name, so the VIEW intent carries a real
        // content URI.
        long birthday = videoId("Birthday.mp4");
        Intent view = new Intent(Intent.ACTION_VIEW).setDataAndType(
                ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, birthday), "video/mp4");
        // Resolving the intent through the package manager checks that a video VIEW is routed to
        // ActivityVideoView.
        view.setComponent(RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(view, 0).getComponentInfo().getComponentName());
        assertEquals(ActivityVideoView.class.getName(), view.getComponent().getClassName());

        ActivityVideoView player = play(view).get();

        assertEquals(birthday, player.videoView.getIdVideo());
        assertEquals("Birthday.mp4", player.videoView.getTitle());
        // Birthday.mp4 in the sample media is 42 s long.
        assertEquals(42_000, player.videoView.getDuration());
        ArrayList<MediaItem2> queue = queue(player);
        // The folder holds two videos, and the playlist position points at the one that was
        // opened.
        assertEquals(2, queue.size());
        assertEquals(birthday, queue.get(AppPreferences.getInstance(player).getPositionPlaylist()).id);
        // The default of true makes a missing play_video_lock key fail this check.
        assertFalse(AppPreferences.getInstance(player).prefs.getBoolean("play_video_lock", true));
    }

    @Test
    public void aViewIntentBeforeMediaAccessAsksForItAndPlaysOnceAllowed() throws Exception {
        long birthday = videoId("Birthday.mp4");
        Intent view = new Intent(Intent.ACTION_VIEW).setDataAndType(
                ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, birthday), "video/mp4");
        // With both media read permissions denied, building the player makes it ask for them.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions("android.permission.READ_MEDIA_VIDEO", "android.permission.READ_MEDIA_AUDIO");
        ActivityVideoView player = Robolectric.buildActivity(ActivityVideoView.class, view).setup().get();

        org.robolectric.shadows.ShadowActivity.PermissionsRequest asked = shadowOf(player).getLastRequestedPermission();
        // Grants what was asked and reports it back. new int[n] is all zeros, and zero is
        // PERMISSION_GRANTED, so every entry is granted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions);
        player.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[asked.requestedPermissions.length]);
        waitFor(() -> player.videoView.getDuration() > 0 && player.videoView.isPlayerActive());
        assertEquals(birthday, player.videoView.getIdVideo());
    }

    @Test
    public void theResumePointIsSavedOnLeaveAndUsedOnReturnOnlyWithContinuePlaying() throws Exception {
        ActivityController<ActivityVideoView> first = tapFirstVideo();
        AppPreferences prefs = AppPreferences.getInstance(first.get());
        long id = prefs.getIdVideoPlay();
        // 3 s of looper time plays 3 s of video, so leaving should save a point of at least 3000
        // ms under the video's id.
        TestHost.idle(3000);
        leave(first);
        // Seek points are stored per video, keyed by the id as a string.
        long saved = prefs.getSeekTo("" + id);
        assertTrue("saved on leave: " + saved, saved >= 3000);

        ActivityController<ActivityVideoView> again = tapFirstVideo();
        assertEquals(id, again.get().videoView.getIdVideo());
        long resumed = again.get().videoView.getCurrentPosition();
        // Reopening the first row resumes within 2 s after the saved point.
        assertTrue("resumed at " + resumed, resumed >= saved && resumed < saved + 2000);
        leave(again);

        // With continue_playing off, the saved point is ignored and playback starts near zero.
        prefs.edit().putBoolean("continue_playing", false).apply();
        ActivityVideoView fresh = tapFirstVideo().get();
        assertTrue(fresh.videoView.getCurrentPosition() < 2000);
    }

    @Test
    public void previousAtTheFirstItemGoesToTheLastAndTheEndOfTheLastPlaysTheFirst() throws Exception {
        ActivityVideoView player = tapFirstVideo().get();
        AppPreferences prefs = AppPreferences.getInstance(player);
        ArrayList<MediaItem2> queue = queue(player);
        // The queue holds two videos, so index 1 is the last.
        MediaItem2 last = queue.get(1);
        // A stored point of 5 s for the last item, which lets the test see that wrapping to it
        // resumes there.
        prefs.putSeekTo("" + last.id, 5000);

        // Previous at position 0 wraps to position 1.
        player.transportControls.skipToPrevious();
        waitFor(() -> player.videoView.getIdVideo() == last.id && player.videoView.getDuration() > 0);
        assertEquals(1, prefs.getPositionPlaylist());
        assertTrue(player.videoView.getCurrentPosition() >= 5000);

        // A tap at the bar's right end plays the last item to its end. Playback moves on to the
        // first item, and the last item's resume point is cleared to 0.
        seekBarTap(player, 1f);
        waitFor(() -> player.videoView.getIdVideo() == queue.get(0).id);
        assertEquals(0, prefs.getPositionPlaylist());
        assertEquals("played to its end: no resume point", 0, prefs.getSeekTo("" + last.id));
    }

    /** Shows the controls with a tap on the picture if they are hidden, then taps the seek bar. */
    static void seekBarTap(ActivityVideoView player, float fraction) throws InterruptedException {
        // mediaController is null while the controls are hidden, so a tap on the picture shows
        // them first.
        if (player.mediaController == null) {
            tap(player.videoView, 100, 100);
            TestHost.idle(300);
        }
        View bar = player.mediaController.seekBarVideo.seekBar;
        // x is the given fraction of the bar's width, and y is at half its height.
        tap(bar, bar.getWidth() * fraction, bar.getHeight() / 2f);
        TestHost.idle(100);
    }

    static void leave(ActivityController<ActivityVideoView> controller) {
        // Back must finish the activity; the controller then drives it through pause, stop and
        // destroy, after which the resume test reads the saved point.
        controller.get().getOnBackPressedDispatcher().onBackPressed();
        assertTrue(controller.get().isFinishing());
        controller.pause().stop().destroy();
    }

    @SuppressWarnings("unchecked")
    static ArrayList<MediaItem2> queue(ActivityVideoView player) {
        // Casts the manager's playlist to the item list the tests index.
        return (ArrayList<MediaItem2>) PlaylistManager.getInstance(player).playlist;
    }

    static long videoId(String name) {
        // Looks the video up by _display_name in the Video collection; the test fails when no row
        // matches.
        try (android.database.Cursor c = RuntimeEnvironment.getApplication().getContentResolver().query(
                MediaStore.Video.Media.EXTERNAL_CONTENT_URI, new String[]{"_id"}, "_display_name = ?", new String[]{name}, null)) {
            assertTrue(c.moveToFirst());
            return c.getLong(0);
        }
    }
}
