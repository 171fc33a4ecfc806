/*
 * Tests playlist handling end to end under Robolectric and supplies the shared helpers that
 * PlaylistRulesTest imports. Each test builds the real ActivityDefault over the sample media and
 * reaches a list through the bottom navigation. It forces a layout with row() so there are rows to
 * click, answers popup menus and dialogs through the Robolectric shadows, and polls with waitUntil
 * for work that finishes after a click. Results are checked three ways: the static lists held by
 * the fragments and PlaylistManager, the rows read back from the app's SQLite database by
 * column(), and the intents the activity starts. Robolectric records those intents, and the tests
 * build the target activities from them.
 */
package com.cytatia.videoplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import app.core.AppPreferences;
import app.dialog.AddToPlaylistDialog;
import app.dialog.PlaylistsFragment;
import app.dialog.VideoListFragment2;
import app.measurement.MeasurementDatabase;
import app.model.MediaItem;
import app.model.MediaItem2;
import app.player.PlaylistManager;
import com.cytatia.videoplayer.activity.ActivityDefault;
import com.cytatia.videoplayer.activity.ActivityPlaylist;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import org.junit.Before;
import store.MediaQueries;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;

/** Managing playlists; opening one, reordering, removing; adding to a playlist, the queue and Favorites. */
@RunWith(RobolectricTestRunner.class)
public class PlaylistTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Each test gets a new temporary folder of sample media, registered through TestHost before
     * any activity is built.
     */
    @Before
    public void media() throws Exception {
        TestHost.media(SampleMedia.folder(folder.getRoot()));
    }

    /** Drops what the app keeps in statics, as a new process would. */

    static void waitUntil(BooleanSupplier done) throws InterruptedException {
        // Polls up to 100 times, calling TestHost.idle(50) between checks, and stops as soon as
        // the condition holds.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) TestHost.idle(50);
        // Checks once more after the loop, so a condition that never holds fails with "timed out"
        // instead of letting the test go on.
        assertTrue("timed out", done.getAsBoolean());
    }

    /** The row view at an adapter position, after a layout pass. */
    static View row(RecyclerView list, int position) {
        // Robolectric does not lay out views by itself, so an exact 1080 by 1920 pass makes the
        // RecyclerView bind the rows that fit. A position beyond that height is not among the
        // children and ends in the AssertionError.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        for (int i = 0; i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            // Children are matched by adapter position, not by child index, because the two can
            // differ once items have moved.
            if (list.getChildViewHolder(child).getAdapterPosition() == position) return child;
        }
        throw new AssertionError("no row " + position);
    }

    static void pick(int itemId) {
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        // Calls the listener of the most recent popup directly with the item found by id, as a tap
        // on that entry would.
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(itemId));
    }

    static void typeAndSave(String name) {
        // Works on whichever dialog opened last. The dialog decides whether to accept the name, so
        // callers check afterwards whether it is still showing.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edit_text)).setText(name);
        dialog.findViewById(R.id.button_save).performClick();
    }

    static List<String> column(String sql) {
        List<String> out = new ArrayList<>();
        // Each call opens and closes its own helper on the application context. Every value is
        // read as a string, so numeric columns come back as text such as "10".
        try (MeasurementDatabase helper = new MeasurementDatabase(RuntimeEnvironment.getApplication());
                Cursor c = helper.getReadableDatabase().rawQuery(sql, null)) {
            while (c.moveToNext()) out.add(c.getString(0));
        }
        return out;
    }

    /**
     * Selects bottom navigation item 3, which the cast below shows to be the Playlists fragment.
     * It then waits until the static items list holds the three entries present before any user
     * playlist.
     */
    static PlaylistsFragment playlistsTab(ActivityDefault main) throws InterruptedException {
        ((BottomNavigationView) main.findViewById(R.id.bottomNavigationView)).setSelectedItemId(3);
        TestHost.idle(100);
        PlaylistsFragment tab = (PlaylistsFragment) main.getSupportFragmentManager().findFragmentById(R.id.contentFragment);
        waitUntil(() -> PlaylistsFragment.items.size() >= 3);
        return tab;
    }

    @Test
    public void playlistIsCreatedRenamedAndDeletedFromThePlaylistsTab() throws Exception {
        ActivityDefault main = Robolectric.buildActivity(ActivityDefault.class).setup().get();
        PlaylistsFragment tab = playlistsTab(main);

        // The new playlist appears after the three fixed rows, at index 3.
        row(tab.recyclerView, 2).findViewById(R.id.button_add_new).performClick();
        typeAndSave("Road trip");
        TestHost.idle(100);
        assertEquals("Road trip", ((MediaItem) PlaylistsFragment.items.get(3)).name);
        assertEquals(List.of("Road trip"), column("SELECT title FROM table_playlist"));
        // The first user playlist gets id_table 10 and its own table, table_10, which the delete
        // at the end must drop.
        assertEquals(List.of("10"), column("SELECT id_table FROM table_playlist"));
        assertEquals(List.of("table_10"), column("SELECT name FROM sqlite_master WHERE name = 'table_10'"));

        row(tab.recyclerView, 3).findViewById(R.id.button_other).performClick();
        pick(R.id.item_edit_name);
        typeAndSave("Summer");
        TestHost.idle(100);
        assertEquals("Summer", ((MediaItem) PlaylistsFragment.items.get(3)).name);
        assertEquals(List.of("Summer"), column("SELECT title FROM table_playlist"));

        row(tab.recyclerView, 3).findViewById(R.id.button_other).performClick();
        pick(R.id.item_delete);
        ShadowDialog.getLatestDialog().findViewById(R.id.button_ok).performClick();
        waitUntil(() -> PlaylistsFragment.items.size() == 3);
        assertTrue(column("SELECT title FROM table_playlist").isEmpty());
        assertTrue(column("SELECT name FROM sqlite_master WHERE name = 'table_10'").isEmpty());
    }

    /** Favorites (table_2) holding the sample videos, newest media id first, written by the app's own database class. */
    static ArrayList<MediaItem2> favorites(ActivityDefault main) {
        ArrayList<MediaItem2> videos = MediaQueries.loadVideos(main, null, "_id DESC");
        // The playlist screen later lists Favorites in this same order, newest media id first.
        new MeasurementDatabase(main).saveItem("table_2", videos);
        return videos;
    }

    static ActivityPlaylist openRow(ActivityDefault main, PlaylistsFragment tab, int position) throws InterruptedException {
        row(tab.recyclerView, position).performClick();
        // Robolectric records the start without launching it, so the target class is checked and
        // the activity is built from that intent.
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(ActivityPlaylist.class.getName(), opened.getComponent().getClassName());
        ActivityPlaylist screen = Robolectric.buildActivity(ActivityPlaylist.class, opened).setup().get();
        // Items load after setup, so the wait guards against reading an empty list.
        waitUntil(() -> screen.items.size() > 0);
        return screen;
    }

    /** Drags the row at from by one row height per step, with the move handle, as a finger does. */
    static void drag(ActivityPlaylist screen, int from, int rows) {
        View row = row(screen.recyclerView, from);
        float x = row.getLeft() + 10, y = row.getTop() + row.getHeight() / 2f;
        // ACTION_DOWN on the move handle is what starts the drag. The later events go to the
        // RecyclerView, which carries the drag.
        row.findViewById(R.id.button_move).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        // The first move puts the finger at the row's vertical centre, 10 px in from its left
        // edge.
        screen.recyclerView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, x, y, 0));
        for (int i = 1; i <= rows; i++) {
            // Each step lowers the finger by one row height. With from 0 and rows 2, the finger
            // ends two heights below row 0's centre, over row 2.
            screen.recyclerView.dispatchTouchEvent(MotionEvent.obtain(0, 10L * i, MotionEvent.ACTION_MOVE, x, y + i * row.getHeight(), 0));
            // A layout pass between steps lets the list settle each swap before the next move is
            // read.
            row(screen.recyclerView, 0);
        }
        // Lifting at the last point ends the drag, after which the tests find the new positions
        // stored in the database.
        screen.recyclerView.dispatchTouchEvent(MotionEvent.obtain(0, 100, MotionEvent.ACTION_UP, x, y + rows * row.getHeight(), 0));
    }

    static List<String> titles(ActivityPlaylist screen) {
        List<String> out = new ArrayList<>();
        for (Object item : screen.items) out.add(((MediaItem2) item).title);
        return out;
    }

    @Test
    public void playlistRowMenuPlaysAndSharesItsMedia() throws Exception {
        ActivityDefault main = Robolectric.buildActivity(ActivityDefault.class).setup().get();
        ArrayList<MediaItem2> videos = favorites(main);
        PlaylistsFragment tab = playlistsTab(main);

        // Row 1 is Favorites. The play entry in its menu puts both of its videos in the queue.
        row(tab.recyclerView, 1).findViewById(R.id.button_other).performClick();
        pick(R.id.item_play);
        waitUntil(() -> ((List<?>) PlaylistManager.getInstance(main).playlist).size() == 2);
        // The queue starts with videos.get(0), the highest media id, which matches the order
        // favorites() saved.
        assertEquals(videos.get(0).id, ((MediaItem2) ((List<?>) PlaylistManager.getInstance(main).playlist).get(0)).id);
        TestHost.idle(100);
        Intent player = shadowOf(main).getNextStartedActivity();
        assertEquals("com.cytatia.videoplayer.activity.ActivityVideoView", player.getComponent().getClassName());

        // Favorites now holds the two videos and the two other media items, hence the four links
        // expected below.
        new MeasurementDatabase(main).saveItem("table_2", MediaQueries.loadOtherMedia(main, null, null));
        row(tab.recyclerView, 1).findViewById(R.id.button_other).performClick();
        pick(R.id.item_share);
        waitUntil(() -> shadowOf(main).peekNextStartedActivity() != null);
        // Share starts a chooser whose wrapped EXTRA_INTENT carries the send, and the links sit in
        // that intent's EXTRA_STREAM.
        Intent share = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND_MULTIPLE, share.getAction());
        ArrayList<Uri> links = share.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        assertEquals(4, links.size());
        for (Uri link : links) {
            // Each link must resolve to a row through the content resolver, not merely be present.
            try (Cursor c = main.getContentResolver().query(link, null, null, null, null)) {
                assertTrue(link.toString(), c.moveToFirst());
            }
        }
    }

    static String counts(PlaylistsFragment tab, int position) {
        return ((TextView) row(tab.recyclerView, position).findViewById(R.id.number)).getText().toString();
    }

    @Test
    public void favoritesOpenFromThePlaylistsTabAndRowsAreDraggedAndRemoved() throws Exception {
        ActivityController<ActivityDefault> controller = Robolectric.buildActivity(ActivityDefault.class).setup();
        ActivityDefault main = controller.get();
        ArrayList<MediaItem2> videos = favorites(main);
        PlaylistsFragment tab = playlistsTab(main);
        // Waiting on the count text ensures the tab has read the two saved videos before the
        // screen opens.
        waitUntil(() -> counts(tab, 1).equals("2 video"));
        // main stays paused while the playlist screen is on top. After the resume at the end, the
        // tab shows the new count.
        controller.pause();
        ActivityPlaylist screen = openRow(main, tab, 1);
        assertEquals(2L, screen.playlistId);
        assertEquals(List.of(videos.get(0).title, videos.get(1).title), titles(screen));

        // Tapping the second row plays the playlist: the queue becomes both videos in screen
        // order, and the saved position is 1, the index tapped.
        row(screen.recyclerView, 1).performClick();
        assertEquals(List.of(videos.get(0).id, videos.get(1).id), ids(PlaylistManager.getInstance(main).playlist));
        assertEquals(1, AppPreferences.getInstance(main).getPositionPlaylist());

        shadowOf(screen).clickMenuItem(R.id.item_selection);
        // One row down swaps the two, so [v0, v1] becomes [v1, v0], and the order by stored
        // position matches the screen.
        drag(screen, 0, 1);
        assertEquals(List.of(videos.get(1).title, videos.get(0).title), titles(screen));
        assertEquals(titles(screen), column("SELECT title FROM table_2 ORDER BY position"));

        // Row 0 is now v1, so removing it leaves only v0, both on screen and in table_2.
        row(screen.recyclerView, 0).findViewById(R.id.button_remove).performClick();
        assertEquals(List.of(videos.get(0).title), titles(screen));
        assertEquals(List.of(videos.get(0).title), column("SELECT title FROM table_2"));
        controller.resume();
        waitUntil(() -> counts(tab, 1).equals("1 video"));
    }

    /** Opens the add-to sheet from a video row's menu on the Video tab. */
    static AddToPlaylistDialog addToSheet(ActivityDefault main, int video) throws InterruptedException {
        // The Video tab is the content fragment right after ActivityDefault starts.
        VideoListFragment2 videosTab = (VideoListFragment2) main.getSupportFragmentManager().findFragmentById(R.id.contentFragment);
        row(videosTab.recyclerView, video).findViewById(R.id.button_other).performClick();
        pick(R.id.item_add_to);
        TestHost.idle(100);
        AddToPlaylistDialog sheet = (AddToPlaylistDialog) main.getSupportFragmentManager().findFragmentByTag("fragment_add");
        // The sheet's list of targets loads after it opens, and selectableItems stays null until
        // then.
        waitUntil(() -> sheet.selectableItems != null);
        return sheet;
    }

    static void addVideoTo(ActivityDefault main, int video, int target) throws InterruptedException {
        AddToPlaylistDialog sheet = addToSheet(main, video);
        // A tap on a target adds the video and closes the sheet, so waiting for the dialog to hide
        // marks the add as done.
        row(sheet.dialog.findViewById(R.id.recyclerView), target).performClick();
        waitUntil(() -> !sheet.dialog.isShowing());
    }

    static List<Long> ids(Object queue) {
        List<Long> out = new ArrayList<>();
        for (Object item : (List<?>) queue) out.add(((MediaItem2) item).id);
        return out;
    }

    @Test
    public void videoRowMenuAddsToFavoritesTheQueueAndPlayNextAndTheQueueIsSaved() throws Exception {
        ActivityDefault main = Robolectric.buildActivity(ActivityDefault.class).setup().get();
        // Two sample videos are expected; first and second hold their ids in the Video tab's
        // order.
        waitUntil(() -> VideoListFragment2.videoList.size() == 2);
        long first = VideoListFragment2.videoList.get(0).id, second = VideoListFragment2.videoList.get(1).id;

        // Sheet row 2 is Favorites, which stores the video by media id in table_2.
        addVideoTo(main, 0, 2);
        assertEquals(List.of(String.valueOf(first)), column("SELECT id_video FROM table_2"));

        addVideoTo(main, 0, 1);
        addVideoTo(main, 0, 1);
        addVideoTo(main, 1, 0);
        // Row 1 used twice adds the first video twice, and the second video from row 0 lands
        // between the two copies.
        List<Long> queue = List.of(first, second, first);
        assertEquals(queue, ids(PlaylistManager.getInstance(main).playlist));

        // Changing the queue requests JobIntentBackup. Robolectric only records that request, so
        // the test runs the service from the recorded intent.
        Intent backup = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(JobIntentBackup.class.getName(), backup.getComponent().getClassName());
        Robolectric.buildService(JobIntentBackup.class, backup).create().startCommand(0, 1);
        waitUntil(() -> column("SELECT id_video FROM table_0").size() == 3);
        // Clearing the singleton makes the next getInstance rebuild the queue from storage, which
        // must give the same order.
        PlaylistManager.instance = null;
        assertEquals(queue, ids(PlaylistManager.getInstance(main).playlist));
    }

    @Test
    public void createNewInTheAddToSheetMakesAPlaylistHoldingTheItems() throws Exception {
        ActivityDefault main = Robolectric.buildActivity(ActivityDefault.class).setup().get();
        waitUntil(() -> VideoListFragment2.videoList.size() == 2);
        AddToPlaylistDialog sheet = addToSheet(main, 0);
        // Creating from the sheet uses the same name dialog. The new list gets table_10 as the
        // first user playlist and holds the chosen video.
        sheet.dialog.findViewById(R.id.button_add_new).performClick();
        typeAndSave("Kids");
        waitUntil(() -> !sheet.dialog.isShowing());
        assertEquals(List.of("Kids"), column("SELECT title FROM table_playlist"));
        assertEquals(List.of(VideoListFragment2.videoList.get(0).title), column("SELECT title FROM table_10"));
    }
}
