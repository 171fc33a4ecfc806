/*
 * Checks the mini player on the main screen and the play queue sheet opened from the player's
 * menu, on the sample folder plus three extra clips; the sheet tests expect five queue rows. The
 * helpers run work enqueued for a job service, drag rows by their move handle with touch events,
 * read the saved queue from the database, open the sheet and lay out its rows at a fixed size.
 * Tests read and change shared state: the playlist of PlaylistManager.instance, the queue position
 * in AppPreferences, and the static ServiceMedia.isFloatingMode flag.
 */
package com.cytatia.videoplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import app.core.AppPreferences;
import app.dialog.MiniControllerFragment;
import app.dialog.PlaylistFragment2;
import app.model.MediaItem2;
import app.player.PlaylistManager;
import app.util.AppUtils;
import com.cytatia.videoplayer.activity.ActivityDefault;
import com.cytatia.videoplayer.activity.ActivityVideoView;
import com.cytatia.videoplayer.service.ServiceMedia;
import com.cytatia.videoplayer.view.MenuView;
import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The mini player on the main screen, and the play queue sheet, saved and pruned. */
@RunWith(RobolectricTestRunner.class)
public class QueueTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Before
    public void media() throws Exception {
        // Three clips are added beside the sample folder's files before TestHost.media is given
        // the root, so all of them are present before any screen starts.
        File root = SampleMedia.folder(folder.getRoot());
        for (int i = 1; i <= 3; i++) {
            // Clip i lasts i * 10 seconds, from 10 000 ms for Clip 1 to 30 000 ms for Clip 3, and
            // each is 640 by 360.
            SampleMedia.mp4(new File(root, "Movies/Clip " + i + ".mp4"), 10_000 * i, 640, 360);
        }
        TestHost.media(root);
    }

    @Test
    public void theMiniPlayerShowsTheVideoPlayingBehindTheMainScreenAndControlsIt() throws Exception {
        ActivityController<ActivityDefault> mainScreen = Robolectric.buildActivity(ActivityDefault.class).setup();
        ActivityDefault main = mainScreen.get();
        RecyclerView list = main.findViewById(R.id.recyclerView);
        PlayerTest.waitFor(() -> list.getChildCount() > 0);
        // No mini player is shown before anything has played.
        assertNull(main.getSupportFragmentManager().findFragmentById(R.id.content_mini_controller));
        list.getChildAt(0).performClick();
        // The main screen is stopped as it would be when the player comes to the front, and it is
        // restarted after the player stops, which is when the mini controller appears.
        mainScreen.pause().stop();
        ActivityController<ActivityVideoView> playerScreen = PlayerTest.play(shadowOf(main).getNextStartedActivity());
        ActivityVideoView player = playerScreen.get();
        TestHost.idle(2000);
        playerScreen.pause().stop();
        mainScreen.restart().start().resume();
        TestHost.idle(100);

        MiniControllerFragment mini = (MiniControllerFragment) main.getSupportFragmentManager().findFragmentById(R.id.content_mini_controller);
        String first = player.videoView.getTitle();
        assertEquals(first, mini.titleText.getText().toString());
        // The duration text is the saved seek position of the playing id, then "/", then the total
        // duration, both formatted by AppUtils.formatDuration.
        assertEquals(AppUtils.formatDuration(AppPreferences.getInstance(main).getSeekTo("" + player.videoView.getIdVideo())) + "/"
                + AppUtils.formatDuration(player.videoView.getDuration()), mini.durationText.getText().toString());

        // The player was stopped, so the play or pause button should leave it playing.
        mini.playPauseButton.performClick();
        TestHost.idle(100);
        assertTrue(player.videoView.isPlayerActive());
        mini.nextButton.performClick();
        // Next changes the title, and the title must match the player's new video; previous then
        // brings back the first title.
        PlayerTest.waitFor(() -> !first.equals(mini.titleText.getText().toString()));
        assertEquals(player.videoView.getTitle(), mini.titleText.getText().toString());
        mini.previousButton.performClick();
        PlayerTest.waitFor(() -> first.equals(mini.titleText.getText().toString()));

        mini.rootView.performClick();
        assertEquals(ActivityVideoView.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // Cancel sends the service an intent whose key_type is "button_background_play".
        // Started-service intents with no key_type are skipped over to reach it.
        mini.cancelButton.performClick();
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        while (service != null && service.getStringExtra("key_type") == null) {
            service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        }
        assertEquals("button_background_play", service.getStringExtra("key_type"));
    }

    @Test
    public void whileTheServicePlaysInTheBackgroundTheMiniPlayerSendsItsButtonsToTheServiceUnlessFloating() throws Exception {
        android.app.Application app = RuntimeEnvironment.getApplication();
        // A saved playback state plus a ServiceMedia entry in the faked running-services list make
        // the main screen treat the service as playing in the background.
        PlaylistManager.getInstance(app).savePlaybackState(new MediaItem2(7, "Morning song", 180_000, 0, 1), 0);
        android.app.ActivityManager.RunningServiceInfo running = new android.app.ActivityManager.RunningServiceInfo();
        running.service = new android.content.ComponentName(app, ServiceMedia.class);
        shadowOf((android.app.ActivityManager) app.getSystemService(android.content.Context.ACTIVITY_SERVICE)).setServices(List.of(running));
        ActivityDefault main = Robolectric.buildActivity(ActivityDefault.class).setup().get();

        MiniControllerFragment mini = (MiniControllerFragment) main.getSupportFragmentManager().findFragmentById(R.id.content_mini_controller);
        assertEquals("Morning song", mini.titleText.getText().toString());
        mini.nextButton.performClick();
        // With the service running, next goes to ServiceMedia as an "action_skip_next" command.
        Intent command = shadowOf(app).getNextStartedService();
        assertEquals(ServiceMedia.class.getName(), command.getComponent().getClassName());
        assertEquals("action_skip_next", command.getStringExtra("key_type"));

        // In floating mode the mini controller is removed. The flag is static, so it is set back
        // to false so that later tests do not see it.
        ServiceMedia.isFloatingMode = true;
        main.updateMiniController();
        TestHost.idle(100);
        assertNull(main.getSupportFragmentManager().findFragmentById(R.id.content_mini_controller));
        ServiceMedia.isFloatingMode = false;
    }

    @Test
    public void theQueueSheetFromThePlayerMenuListsTheQueueAndPlaysATappedRow() throws Exception {
        ActivityVideoView player = PlayerTest.tapFirstVideo().get();
        PlaylistFragment2 sheet = openQueue(player);
        List<MediaItem2> queue = queue();
        // countText shows the playing position counted from 1, then the queue size.
        assertEquals(5, sheet.recyclerView.getAdapter().getItemCount());
        assertEquals(queue.get(2).title, ((TextView) row(sheet, 2).findViewById(R.id.text_title)).getText().toString());
        assertEquals("1/5", sheet.countText.getText().toString());

        // Tapping row 2 plays that item, so the count becomes "3/5".
        row(sheet, 2).performClick();
        PlayerTest.waitFor(() -> player.videoView.getIdVideo() == queue.get(2).id && player.videoView.isPlayerActive());
        assertEquals("3/5", sheet.countText.getText().toString());

        long first = queue.get(0).id, last = queue.get(4).id;
        row(sheet, 4).performClick();
        PlayerTest.waitFor(() -> player.videoView.getIdVideo() == last);
        // Edit mode exposes each row's remove button; the last row is removed while it is the one
        // playing.
        sheet.editButton.performClick();
        row(sheet, 4).findViewById(R.id.button_remove).performClick();
        PlayerTest.waitFor(() -> player.videoView.getIdVideo() == first);
        assertEquals("removing the playing last row plays the first", 0, AppPreferences.getInstance(player).getPositionPlaylist());
    }

    @Test
    public void editingTheQueueKeepsThePlayingItemAndClosingSavesItForTheNextStart() throws Exception {
        ActivityVideoView player = PlayerTest.tapFirstVideo().get();
        AppPreferences prefs = AppPreferences.getInstance(player);
        PlaylistFragment2 sheet = openQueue(player);
        List<MediaItem2> before = new ArrayList<>(queue());
        sheet.editButton.performClick();
        // In edit mode each row shows its move handle.
        assertEquals(View.VISIBLE, row(sheet, 0).findViewById(R.id.button_move).getVisibility());

        // Dragging row 0 down one row swaps it with row 1, and the playing position moves with it
        // from 0 to 1.
        drag(sheet, 0, 1);
        assertEquals(before.get(0).id, queue().get(1).id);
        assertEquals("the playing row keeps its place in the prefs", 1, prefs.getPositionPlaylist());
        // Row 3 is removed first and the playing row stays at 1; removing row 0 then puts it at 0
        // in a queue of 3.
        row(sheet, 3).findViewById(R.id.button_remove).performClick();
        row(sheet, 0).findViewById(R.id.button_remove).performClick();
        assertEquals(3, queue().size());
        assertEquals(0, prefs.getPositionPlaylist());
        assertEquals(player.videoView.getIdVideo(), queue().get(0).id);
        assertEquals("1/3", sheet.countText.getText().toString());
        sheet.dialog.onBackPressed();
        // The sheet's dialog handles back itself, and the first press only ends selection mode.
        assertTrue("back first only leaves selection mode", sheet.dialog.isShowing() && !sheet.adapter.selectionMode);

        List<Long> edited = ids(queue());
        // The loop body is empty. The loop drains the started services recorded so far, so runJob
        // below only sees intents started after the dismiss.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService() != null) { }
        sheet.dismiss();
        TestHost.idle(100);
        // Closing the sheet enqueues JobIntentBackup, and running it writes the queue that
        // savedQueue reads.
        runJob(JobIntentBackup.class);
        PlayerTest.waitFor(() -> edited.equals(savedQueue(player)));
        // The static reference to the current manager is dropped before getInstance is called, so
        // the check is about the next start.
        PlaylistManager.instance = null;
        assertEquals("the next start restores it", edited, ids(PlaylistManager.getInstance(player).playlist));
    }

    @Test
    public void shuffleKeepsThePlayingItemFirstAndNextFollowsTheShuffledOrder() throws Exception {
        ActivityVideoView player = PlayerTest.tapFirstVideo().get();
        PlaylistFragment2 sheet = openQueue(player);
        // Row 2 is made the playing item first, so it is not already at index 0 before the
        // shuffle.
        long playing = queue().get(2).id;
        row(sheet, 2).performClick();
        PlayerTest.waitFor(() -> player.videoView.getIdVideo() == playing);
        List<Long> sorted = ids(queue());
        // Both id lists are sorted, so their equality shows the shuffle only reordered the queue.
        Collections.sort(sorted);

        sheet.dialog.findViewById(R.id.button_shuffle).performClick();
        // The shuffle puts the playing item first and sets the saved position to 0.
        assertEquals(playing, queue().get(0).id);
        assertEquals(0, AppPreferences.getInstance(player).getPositionPlaylist());
        assertEquals("1/5", sheet.countText.getText().toString());
        List<Long> shuffled = ids(queue());
        Collections.sort(shuffled);
        assertEquals(sorted, shuffled);

        // Next follows the shuffled order, to index 1.
        player.transportControls.skipToNext();
        PlayerTest.waitFor(() -> player.videoView.getIdVideo() == queue().get(1).id);
        PlayerTest.waitFor(() -> "2/5".equals(sheet.countText.getText().toString()));
    }

    @Test
    public void theScanAfterADeleteDropsGoneItemsAndKeepsThePlayingOne() throws Exception {
        ActivityVideoView player = PlayerTest.tapFirstVideo().get();
        // Two skips from the first video make index 2 the playing item.
        player.transportControls.skipToNext();
        player.transportControls.skipToNext();
        MediaItem2 playing = queue().get(2);
        PlayerTest.waitFor(() -> player.videoView.getIdVideo() == playing.id);
        // Queue items 3 and 0 are deleted from the media store; neither is the playing item at
        // index 2.
        for (int gone : new int[]{3, 0}) {
            player.getContentResolver().delete(AppUtils.getVideoUri(queue().get(gone).id), null, null);
        }

        JobIntentScanPlaylist.enqueue(player);
        runJob(JobIntentScanPlaylist.class);
        PlayerTest.waitFor(() -> queue().size() == 3);
        assertEquals(1, AppPreferences.getInstance(player).getPositionPlaylist());
        // Only index 0 came before the playing item, so after the scan it moves from index 2 to
        // index 1 in a queue of 3.
        assertEquals(playing.id, queue().get(1).id);
    }

    /** Runs the work the app enqueued for a job service, as the system's job scheduler does. */
    static void runJob(Class<? extends android.app.Service> job) {
        Intent work;
        do {
            // Started services are pulled until one targets the job class. Running out fails with
            // the job's name.
            work = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
            assertNotNull("no work enqueued for " + job.getSimpleName(), work);
        } while (!job.getName().equals(work.getComponent().getClassName()));
        // The job service is built on the found intent and sent one start command with flags 0 and
        // start id 1.
        Robolectric.buildService(job, work).create().startCommand(0, 1);
    }

    /** Drags the row at from by one row height per step with its move handle, as a finger does. */
    static void drag(PlaylistFragment2 sheet, int from, int rows) {
        View row = row(sheet, from);
        // The drag runs down the row's vertical middle, 10 px in from its left edge.
        float x = row.getLeft() + 10, y = row.getTop() + row.getHeight() / 2f;
        // The down event goes to the move handle in its own coordinates, which starts the drag.
        // Every later event goes to the RecyclerView in list coordinates.
        row.findViewById(R.id.button_move).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        sheet.recyclerView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, x, y, 0));
        for (int i = 1; i <= rows; i++) {
            // Each step moves one row height further, with event times 10 ms apart. For rows = 1
            // the finger goes from y to y + height.
            sheet.recyclerView.dispatchTouchEvent(MotionEvent.obtain(0, 10L * i, MotionEvent.ACTION_MOVE, x, y + i * row.getHeight(), 0));
            // This call is made only to measure and lay out the list again between steps; its
            // returned view is unused.
            row(sheet, 0);
        }
        sheet.recyclerView.dispatchTouchEvent(MotionEvent.obtain(0, 100, MotionEvent.ACTION_UP, x, y + rows * row.getHeight(), 0));
    }

    static List<Long> savedQueue(android.content.Context context) {
        List<Long> ids = new ArrayList<>();
        // The cursor and the database are closed by try-with-resources even if the query fails.
        try (app.measurement.MeasurementDatabase db = new app.measurement.MeasurementDatabase(context);
             android.database.Cursor c = db.getReadableDatabase().rawQuery("SELECT id_video FROM table_0 ORDER BY position", null)) {
            while (c.moveToNext()) ids.add(c.getLong(0));
        }
        return ids;
    }

    /**
     * Takes Object so that the playlist field can be passed as is; each element must be a
     * MediaItem2.
     */
    static List<Long> ids(Object items) {
        List<Long> ids = new ArrayList<>();
        for (Object item : (List<?>) items) ids.add(((MediaItem2) item).id);
        return ids;
    }

    static PlaylistFragment2 openQueue(ActivityVideoView player) throws InterruptedException {
        // Tapping the video shows the controls and their menu.
        PlayerTest.tap(player.videoView, 100, 100);
        TestHost.idle(300);
        MenuView menu = player.mediaController.menuView;
        // Only menu rows that are laid out can be matched. Each row's view is mapped to its
        // adapter position, and the button of every row whose item type is 5 is clicked.
        for (int i = 0; i < menu.getChildCount(); i++) {
            View item = menu.getChildAt(i);
            if (((app.ui2.MenuItem2) menu.adapter.items.get(menu.getChildViewHolder(item).getAdapterPosition())).type == 5) {
                item.findViewById(R.id.item_button).performClick();
            }
        }
        TestHost.idle(300);
        // The sheet is found by its fragment tag, and it must exist.
        PlaylistFragment2 sheet = (PlaylistFragment2) player.getSupportFragmentManager().findFragmentByTag("fragment_playlist_play");
        assertNotNull(sheet);
        return sheet;
    }

    static View row(PlaylistFragment2 sheet, int position) {
        RecyclerView list = sheet.recyclerView;
        // The list is measured and laid out at 1080 by 1920 so that its rows exist as views.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        for (int i = 0; i < list.getChildCount(); i++) {
            // Rows are matched by adapter position, not by child index. A position with no
            // laid-out row fails.
            if (list.getChildViewHolder(list.getChildAt(i)).getAdapterPosition() == position) return list.getChildAt(i);
        }
        throw new AssertionError("no row " + position);
    }

    @SuppressWarnings("unchecked")
    static List<MediaItem2> queue() {
        // This reads the static manager directly, so it fails if no manager has been created yet.
        return (List<MediaItem2>) PlaylistManager.instance.playlist;
    }
}
