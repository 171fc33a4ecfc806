/*
 * Robolectric tests for the Video, Folder and Song tabs, a folder's video list and Recently added,
 * all run on a small media set the test itself creates. sample() writes the files, backdates them
 * by whole days and serves them as the MediaStore. The static helpers open screens, follow taps,
 * read the shown titles and press toolbar or row menu items; BrowseRulesTest reuses them. The
 * tests check the rows, then check what a tap starts: the video player or ServiceMedia, the
 * playback queue in PlaylistManager and the playback preferences.
 */
package com.cytatia.videoplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.TextView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import app.model.MediaItem2;
import app.player.PlaylistManager;
import com.android.providers.media.MediaProvider;
import com.cytatia.videoplayer.activity.ActivityDefault;
import com.cytatia.videoplayer.activity.ActivityRecently;
import com.cytatia.videoplayer.activity.ActivityVideoView;
import com.cytatia.videoplayer.service.ServiceMedia;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPopupMenu;

/**
 * The Video, Folder and Song tabs, a folder's videos and Recently added, on media the test
 * makes (BrowseRulesTest: the sort orders and hidden videos they rest on).
 */
@RunWith(RobolectricTestRunner.class)
public class BrowseTest {
    /**
     * One day in milliseconds, used to set each file's modification time back.
     */
    static final long DAY = 86_400_000L;
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    /**
     * Kept so a test can scan files it adds after the list is open.
     */
    MediaProvider media;

    /**
     * Movies/Holiday.mp4 (95 s, 1 day old), Movies/Birthday.mp4 (42 s, 2 days), Movies/Old/Concert.mp4
     * (150 s, 30 days), Music/Morning song (180 s, 1 day), Music/Evening song (210 s, 20 days).
     */
    @Before
    public void media() throws Exception {
        media = sample(folder.getRoot());
    }

    /** Fresh app state and the media above, served as the device's MediaStore. */
    static MediaProvider sample(File root) throws Exception {
        SampleMedia.folder(root);
        // Concert is written with the arguments 150_000, 640, 360, matching the 150 s the comment
        // above gives it.
        SampleMedia.mp4(new File(root, "Movies/Old/Concert.mp4"), 150_000, 640, 360);
        String[] files = {"Movies/Holiday.mp4", "Movies/Birthday.mp4", "Movies/Old/Concert.mp4", "Music/Morning song.m4a", "Music/Evening song.m4a"};
        // The days line up with files by index, so Concert at i = 2 gets now − 30 × DAY. days[i] *
        // DAY is computed as a long.
        int[] days = {1, 2, 30, 1, 20};
        for (int i = 0; i < files.length; i++) {
            new File(root, files[i]).setLastModified(System.currentTimeMillis() - days[i] * DAY);
        }
        // The dates are set before the store is built from root.
        return TestHost.media(root);
    }

    static SharedPreferences prefs() {
        // These are the settings every test reads and writes, with mode 0.
        return RuntimeEnvironment.getApplication().getSharedPreferences("data.videoplayer", 0);
    }

    /** The MediaStore id of a video. */
    static long id(String name) {
        // The query matches _display_name exactly, so the name must include its extension and
        // match exactly one video; with no row, getLong fails.
        try (Cursor c = RuntimeEnvironment.getApplication().getContentResolver().query(
                MediaStore.Video.Media.EXTERNAL_CONTENT_URI, new String[]{"_id"}, "_display_name=?", new String[]{name}, null)) {
            c.moveToFirst();
            return c.getLong(0);
        }
    }

    /** Opens the main screen on a tab and lets its list load. */
    static ActivityDefault open(int tab) throws InterruptedException {
        // commit() writes synchronously, so the tab is stored before the activity reads it during
        // setup.
        prefs().edit().putInt("select_item_type", tab).commit();
        ActivityDefault main = Robolectric.buildActivity(ActivityDefault.class).setup().get();
        TestHost.idle(500);
        return main;
    }

    /** Opens the list a tap started (a folder, Recently added) and lets it load. */
    static ActivityRecently follow(Activity from) throws InterruptedException {
        // The intent comes from the tap that was just recorded. Building ActivityRecently from
        // that same intent keeps its extras, such as the type, title and path.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(ActivityRecently.class.getName(), next.getComponent().getClassName());
        ActivityRecently screen = Robolectric.buildActivity(ActivityRecently.class, next).setup().get();
        TestHost.idle(500);
        return screen;
    }

    /** The titles the list shows, top to bottom. */
    static List<String> rows(Activity screen) {
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        List<String> titles = new ArrayList<>();
        // Only the children the RecyclerView has laid out are read. With five sample files all of
        // them fit.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // The row layouts use either R.id.title or R.id.text_title for their title, so the row
            // is checked for the first one before falling back to the second.
            TextView title = row.findViewById(row.findViewById(R.id.title) != null ? R.id.title : R.id.text_title);
            titles.add(title.getText().toString());
        }
        return titles;
    }

    static View row(Activity screen, int position) {
        // The position is a child index. It equals the adapter position only while the list is
        // scrolled to the top.
        return ((RecyclerView) screen.findViewById(R.id.recyclerView)).getChildAt(position);
    }

    /** Picks an item of the screen's toolbar menu, as a tap on it does. */
    static void menu(Activity screen, int item) throws InterruptedException {
        // The two activities give their toolbars different ids. performIdentifierAction runs the
        // item as a tap would, with flag 0.
        android.widget.Toolbar bar = screen.findViewById(screen instanceof ActivityDefault ? R.id.toolBar : R.id.tool_bar);
        bar.getMenu().performIdentifierAction(item, 0);
        TestHost.idle(500);
    }

    /** Opens a row's menu with its button and picks an item. */
    static void rowMenu(Activity screen, int position, int item) throws InterruptedException {
        row(screen, position).findViewById(R.id.button_other).performClick();
        // The row button is expected to have just shown a PopupMenu. Its listener is called
        // directly with the chosen item.
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(item));
        TestHost.idle(500);
    }

    static List<MediaItem2> queue() {
        // The cast is unchecked; the tests only read MediaItem2 fields from it.
        return (List<MediaItem2>) PlaylistManager.instance.playlist;
    }

    @Test
    public void videoTabListsTheVideosAndATapPlaysTheRow() throws Exception {
        // The resume point is stored under "seek_to_<id>" before the tab opens, so only Holiday's
        // row shows a seek bar.
        prefs().edit().putLong("seek_to_" + id("Holiday.mp4"), 30_000).commit();
        ActivityDefault main = open(0);
        assertEquals(Arrays.asList("Holiday.mp4", "Birthday.mp4", "Concert.mp4"), rows(main));
        assertEquals("a resume bar on the row watched before", View.VISIBLE, row(main, 0).findViewById(R.id.seekBar).getVisibility());
        assertEquals(View.GONE, row(main, 1).findViewById(R.id.seekBar).getVisibility());

        row(main, 1).performClick();

        assertEquals(ActivityVideoView.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // The whole tab is queued, 3 videos, with position 1 pointing at the tapped Birthday.
        assertEquals(3, queue().size());
        assertEquals(1, prefs().getInt("position_playlist", -1));
        assertEquals(id("Birthday.mp4"), prefs().getLong("id_video_play", 0));
    }

    @Test
    public void videoTabGridPullToRefreshAndRowMenu() throws Exception {
        ActivityDefault main = open(0);
        menu(main, R.id.item_grid);
        RecyclerView list = main.findViewById(R.id.recyclerView);
        assertTrue(prefs().getBoolean("display_grid", false));
        assertTrue(list.getLayoutManager() instanceof GridLayoutManager);
        // Equal tops mean the first two cells share a grid row.
        assertEquals("two videos side by side", row(main, 0).getTop(), row(main, 1).getTop());

        File added = SampleMedia.mp4(new File(folder.getRoot(), "New/Party.mp4"), 10_000, 320, 240);
        // The new file is only scanned into the store; the list shows it after the pull to
        // refresh.
        media.scan(added.getParentFile());
        View swipe = main.findViewById(R.id.swipeRefresh);
        long t = SystemClock.uptimeMillis();
        // The drag goes from y 20 to 400 at x 100 over 150 ms, far enough to start a refresh. The
        // idle then lets the list reload.
        swipe.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 20, 0));
        swipe.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, 200, 0));
        swipe.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 100, 400, 0));
        swipe.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, 100, 400, 0));
        TestHost.idle(500);
        // Party was written just now, so as the newest it goes on top and pushes Birthday to row
        // 2.
        assertEquals(Arrays.asList("Party.mp4", "Holiday.mp4", "Birthday.mp4", "Concert.mp4"), rows(main));

        rowMenu(main, 2, R.id.item_play_background);
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(ServiceMedia.class.getName(), service.getComponent().getClassName());
        assertEquals("button_background_play", service.getStringExtra("key_type"));
        // The queue position points at Birthday, the row whose menu was used.
        assertEquals(id("Birthday.mp4"), queue().get(prefs().getInt("position_playlist", -1)).id);
    }

    @Test
    public void folderTabGroupsVideosByFolderAndATapOpensTheFolder() throws Exception {
        ActivityDefault main = open(1);
        List<String> folders = rows(main);
        // Movies/Old counts as its own folder, so there are two. Their order is not fixed, hence
        // indexOf.
        assertEquals(2, folders.size());
        assertTrue(folders.containsAll(Arrays.asList("Movies", "Old")));
        int movies = folders.indexOf("Movies");
        // Concert lives in the Old subfolder, so Movies counts only Holiday and Birthday.
        assertEquals("2", ((TextView) row(main, movies).findViewById(R.id.text_number)).getText().toString().replaceAll("\\D", ""));

        rowMenu(main, movies, R.id.item_play_background);
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals("button_background_play", service.getStringExtra("key_type"));
        assertEquals("the folder's own videos play", 2, queue().size());

        row(main, movies).performClick();
        ActivityRecently screen = follow(main);

        assertEquals("Movies", ((TextView) screen.findViewById(R.id.text_title)).getText().toString());
        assertEquals("only the folder's own videos", Arrays.asList("Holiday.mp4", "Birthday.mp4"), rows(screen));
    }

    @Test
    public void songTabListsTheSongsAndATapPlaysInTheBackground() throws Exception {
        ActivityDefault main = open(2);
        assertEquals(Arrays.asList("Morning song", "Evening song"), rows(main));

        row(main, 1).performClick();

        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(ServiceMedia.class.getName(), service.getComponent().getClassName());
        assertEquals("button_background_play", service.getStringExtra("key_type"));
        assertEquals(2, queue().size());
        assertEquals("Evening song", queue().get(prefs().getInt("position_playlist", -1)).title);
    }

    @Test
    public void recentlyAddedShowsTheVideosAndSongsOfTheLastTwoWeeks() throws Exception {
        // Tab 3's first row opens Recently added.
        ActivityDefault main = open(3);
        row(main, 0).performClick();
        ActivityRecently screen = follow(main);

        assertEquals(Arrays.asList("Holiday.mp4", "Birthday.mp4", "Morning song"), rows(screen));
        String counts = ((TextView) screen.findViewById(R.id.text_number)).getText().toString();
        // The label starts with the video count, 2, and ends with the song count, 1, plus the
        // app's own word for song, so the check holds in any language.
        assertTrue(counts, counts.startsWith("2 ") && counts.endsWith(" 1 " + screen.getString(R.string.song).toLowerCase()));

        screen.findViewById(R.id.button_action).performClick();
        assertEquals(ActivityVideoView.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertEquals(3, queue().size());
    }
}
