/*
 * Robolectric tests that check two things about the browse screens: each list keeps its own sort
 * order in shared preferences, and videos marked hidden are left out of every list. Each test
 * builds fresh sample media under a temporary folder, then opens ActivityDefault through
 * BrowseTest.open or ActivityRecently through screen(). It drives the lists with tab() and
 * BrowseTest.menu, then compares the rows() titles and the "sorted_<list>" and
 * "reverse_position_<list>" preference values. Every step idles 500 ms so the list has loaded
 * before it is read.
 */
package com.cytatia.videoplayer;

import static com.cytatia.videoplayer.BrowseTest.menu;
import static com.cytatia.videoplayer.BrowseTest.open;
import static com.cytatia.videoplayer.BrowseTest.prefs;
import static com.cytatia.videoplayer.BrowseTest.rows;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;
import com.cytatia.videoplayer.activity.ActivityDefault;
import com.cytatia.videoplayer.activity.ActivityRecently;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import java.io.File;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import shape.HiddenPlaylistStore;

/** The rules the browsing tabs rest on: sort orders per list, and hidden (private folder) videos left out. */
@RunWith(RobolectricTestRunner.class)
public class BrowseRulesTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Before
    public void media() throws Exception {
        // This has to run before any activity is built, because each screen loads its list during
        // setup.
        BrowseTest.sample(folder.getRoot());
    }

    /** ActivityRecently as the Folder tab ("folder", path) or the Playlists tab ("recently") opens it. */
    ActivityRecently screen(String type, String folderName) throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityRecently.class)
                .putExtra("key_type", type).putExtra("title", folderName);
        if (folderName != null) {
            // The path is absolute under the temporary root, so "Movies" becomes <root>/Movies,
            // the folder BrowseTest.sample wrote the videos into. Recently added passes null and
            // gets no path extra.
            intent.putExtra("key_path", new File(folder.getRoot(), folderName).getAbsolutePath());
        }
        // setup() runs the activity through create, start and resume. The idle that follows lets
        // the list fill before the caller reads rows.
        ActivityRecently screen = Robolectric.buildActivity(ActivityRecently.class, intent).setup().get();
        TestHost.idle(500);
        return screen;
    }

    /**
     * The value goes straight to setSelectedItemId, so the tests pass the same numbers open()
     * stores as select_item_type: 1 is the Folder tab and 2 is the Song tab.
     */
    static void tab(ActivityDefault main, int tab) throws InterruptedException {
        ((BottomNavigationView) main.findViewById(R.id.bottomNavigationView)).setSelectedItemId(tab);
        TestHost.idle(500);
    }

    @Test
    public void tabsSortByNameDurationOrDateEachWithItsOwnSetting() throws Exception {
        ActivityDefault main = open(0);
        // The Video tab starts in date-added order. The sample ages are Holiday 1 day, Birthday 2
        // days and Concert 30 days.
        assertEquals("date added, newest first", asList("Holiday.mp4", "Birthday.mp4", "Concert.mp4"), rows(main));
        menu(main, R.id.item_name);
        // The key ends in the tab number, and 0 means by name.
        assertEquals(0, prefs().getInt("sorted_0", -1));
        assertEquals(asList("Birthday.mp4", "Concert.mp4", "Holiday.mp4"), rows(main));
        menu(main, R.id.item_reverse);
        assertTrue(prefs().getBoolean("reverse_position_0", false));
        assertEquals(asList("Holiday.mp4", "Concert.mp4", "Birthday.mp4"), rows(main));
        // The reverse flag set above stays on across sort changes, so durations of 42, 95 and 150
        // s come out longest first.
        menu(main, R.id.item_duration);
        assertEquals("reversed: longest first", asList("Concert.mp4", "Holiday.mp4", "Birthday.mp4"), rows(main));
        menu(main, R.id.item_reverse);
        assertEquals(asList("Birthday.mp4", "Holiday.mp4", "Concert.mp4"), rows(main));
        // Date added is picked while reverse is still off, then reversed, so the ages 30, 2 and 1
        // days come out oldest first.
        menu(main, R.id.item_date_added);
        menu(main, R.id.item_reverse);
        assertEquals("reversed: oldest first", asList("Concert.mp4", "Birthday.mp4", "Holiday.mp4"), rows(main));

        tab(main, 2);
        // Songs are ordered by their own key, newest first: Morning 1 day, Evening 20 days.
        assertEquals("the Song tab keeps its own order", asList("Morning song", "Evening song"), rows(main));
        menu(main, R.id.item_name);
        assertEquals(asList("Evening song", "Morning song"), rows(main));
        assertEquals(0, prefs().getInt("sorted_2", -1));
        // sorted_0 still holds 2, the date-added value picked on the Video tab, so naming the Song
        // tab changed only sorted_2.
        assertEquals(2, prefs().getInt("sorted_0", -1));
    }

    @Test
    public void recentlyAddedAndFolderScreensShareTheirOwnSortSetting() throws Exception {
        // Both tab keys are set to name order, so the screen's own default shows in the next
        // assert.
        prefs().edit().putInt("sorted_0", 0).putInt("sorted_2", 0).commit();
        ActivityRecently recent = screen("recently", null);
        // Concert (30 days) and Evening song (20 days) fall outside the list's window. In every
        // order shown here the song comes after the videos.
        assertEquals("not the tabs' order", asList("Holiday.mp4", "Birthday.mp4", "Morning song"), rows(recent));

        menu(recent, R.id.item_name);
        assertEquals(0, prefs().getInt("sorted_recently", -1));
        assertEquals(asList("Birthday.mp4", "Holiday.mp4", "Morning song"), rows(recent));
        menu(recent, R.id.item_reverse);
        assertTrue(prefs().getBoolean("reverse_position_recently", false));
        assertEquals(asList("Holiday.mp4", "Birthday.mp4", "Morning song"), rows(recent));

        // Writing the key directly checks that the folder screen reads the same sorted_recently
        // setting. The value 1 gives duration order.
        prefs().edit().putInt("sorted_recently", 1).putBoolean("reverse_position_recently", false).commit();
        // Movies holds Birthday at 42 s and Holiday at 95 s; Concert sits in Movies/Old and is not
        // among them.
        assertEquals("shortest first", asList("Birthday.mp4", "Holiday.mp4"), rows(screen("folder", "Movies")));
    }

    @Test
    public void hiddenVideosAreLeftOutOfEveryList() throws Exception {
        // Ids are hidden before any screen opens, so every list is built without them.
        HiddenPlaylistStore hidden = HiddenPlaylistStore.getInstance(RuntimeEnvironment.getApplication());
        hidden.saveHiddenId(BrowseTest.id("Holiday.mp4"));
        hidden.saveHiddenId(BrowseTest.id("Concert.mp4"));

        ActivityDefault main = open(0);
        assertEquals(asList("Birthday.mp4"), rows(main));
        tab(main, 1);
        // Old contained only Concert, so it is dropped, while Movies stays with one video left.
        assertEquals("a folder of hidden videos only is gone", asList("Movies"), rows(main));
        TextView count = main.findViewById(R.id.text_number);
        // Only the digits are kept, so the surrounding label text does not matter. The count falls
        // from 2 to 1.
        assertEquals("1", count.getText().toString().replaceAll("\\D", ""));

        assertEquals(asList("Birthday.mp4"), rows(screen("folder", "Movies")));
        assertEquals(asList("Birthday.mp4", "Morning song"), rows(screen("recently", null)));
    }
}
