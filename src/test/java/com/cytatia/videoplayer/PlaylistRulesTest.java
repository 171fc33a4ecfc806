/*
 * Checks the playlist rules against the real activity and database. Each test builds
 * ActivityDefault over the sample media, opens the Playlists tab and drives it with clicks and the
 * name dialog. It then reads the tables back through PlaylistTest.column. The helpers taken from
 * PlaylistTest lay out rows and wait on the static PlaylistsFragment.items, so each test runs in
 * order: create, then select or drag, then assert on both the screen and the stored rows.
 */
package com.cytatia.videoplayer;

import static com.cytatia.videoplayer.PlaylistTest.column;
import static com.cytatia.videoplayer.PlaylistTest.row;
import static com.cytatia.videoplayer.PlaylistTest.typeAndSave;
import static com.cytatia.videoplayer.PlaylistTest.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import app.dialog.PlaylistsFragment;
import app.measurement.MeasurementDatabase;
import app.model.MediaItem2;
import com.cytatia.videoplayer.activity.ActivityDefault;
import com.cytatia.videoplayer.activity.ActivityPlaylist;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import java.util.ArrayList;
import java.util.List;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import store.MediaQueries;

/** The rules that managing and opening playlists rest on: the name dialog's checks, what delete removes, reordering by position. */
@RunWith(RobolectricTestRunner.class)
public class PlaylistRulesTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    ActivityDefault main;
    PlaylistsFragment tab;

    /**
     * Runs before each test, so every test starts on the Playlists tab with the sample media in
     * place.
     */
    @Before
    public void playlistsTab() throws Exception {
        TestHost.media(SampleMedia.folder(folder.getRoot()));
        main = Robolectric.buildActivity(ActivityDefault.class).setup().get();
        tab = PlaylistTest.playlistsTab(main);
    }

    /**
     * Row 2 of the tab carries the add-new button. The idle gives the insert time to reach the
     * list before the next step reads it.
     */
    void create(String name) throws InterruptedException {
        row(tab.recyclerView, 2).findViewById(R.id.button_add_new).performClick();
        typeAndSave(name);
        TestHost.idle(100);
    }

    @Test
    public void nameDialogRefusesABlankOrUsedNameAndKeepsItsDialogOpen() throws Exception {
        // Three spaces count as blank, so the name is checked after trimming. The dialog stays
        // open, and the following typeAndSave types into that same dialog.
        create("   ");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(main.getString(R.string.not_be_empty), ((EditText) dialog.findViewById(R.id.edit_text)).getError().toString());
        assertTrue(column("SELECT title FROM table_playlist").isEmpty());

        typeAndSave("Rock");
        assertEquals(List.of("Rock"), column("SELECT title FROM table_playlist"));
        create("Rock");
        dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(main.getString(R.string.this_name_already_exists), ((EditText) dialog.findViewById(R.id.edit_text)).getError().toString());
        assertEquals(List.of("Rock"), column("SELECT title FROM table_playlist"));
        // Four items are the three rows present before any user playlist plus Rock, so the refused
        // duplicate added no row.
        assertEquals(4, PlaylistsFragment.items.size());
    }

    @Test
    public void deletingASelectionDropsOnlyTheSelectedUserPlaylistsNeverFavorites() throws Exception {
        // Favorites (table_2) gets the two sample videos, so the test can show it survives a
        // delete that selects it.
        new MeasurementDatabase(main).saveItem("table_2", MediaQueries.loadVideos(main, null, null));
        create("Old");
        create("New");
        shadowOf(main).clickMenuItem(R.id.item_selection);
        TestHost.idle(100);
        // Row 1 is Favorites and row 4 is one of the two new playlists; the asserts below show
        // that row 4 held Old.
        row(tab.recyclerView, 1).performClick();
        row(tab.recyclerView, 4).performClick();
        ((BottomNavigationView) main.findViewById(R.id.navigation_menu)).setSelectedItemId(R.id.item_delete);
        ShadowDialog.getLatestDialog().findViewById(R.id.button_ok).performClick();
        waitUntil(() -> PlaylistsFragment.items.size() == 4);

        assertEquals(List.of("New"), column("SELECT title FROM table_playlist"));
        // In LIKE the underscore matches one character, so this matches table_10 to table_19.
        // Old's table is gone and New's table_11 remains.
        assertEquals(List.of("table_11"), column("SELECT name FROM sqlite_master WHERE name LIKE 'table_1_'"));
        // Favorites was part of the selection, yet it keeps both videos.
        assertEquals(2, column("SELECT title FROM table_2").size());
    }

    @Test
    public void dragSwapsStoredPositionsOnlyAndTheOrderOutlivesTheScreen() throws Exception {
        ArrayList<MediaItem2> media = MediaQueries.loadVideos(main, null, "_id DESC");
        media.addAll(MediaQueries.loadOtherMedia(main, null, "_id DESC"));
        new MeasurementDatabase(main).saveItem("table_2", media);
        ActivityPlaylist screen = PlaylistTest.openRow(main, tab, 1);
        // Two videos come from loadVideos and two other media items from loadOtherMedia, all
        // newest id first.
        assertEquals("2 video . 2 song", screen.countView.getText().toString());

        shadowOf(screen).clickMenuItem(R.id.item_selection);
        // Moving row 0 down two rows: [m0, m1, m2, m3] becomes [m1, m2, m0, m3].
        PlaylistTest.drag(screen, 0, 2);
        List<String> dragged = List.of(media.get(1).title, media.get(2).title, media.get(0).title, media.get(3).title);
        assertEquals(dragged, PlaylistTest.titles(screen));
        // The stored positions are still exactly 1 to 4. The moved rows trade their numbers, with
        // no gaps and no new values.
        assertEquals(List.of("1", "2", "3", "4"), column("SELECT position FROM table_2 ORDER BY position"));
        // The item outside the drag keeps position 4.
        assertEquals(List.of(media.get(3).title), column("SELECT title FROM table_2 WHERE position = 4"));

        // A second screen on table_2 has to read the order from the database, which proves the
        // drag was stored and not only shown.
        Intent again = new Intent(main, ActivityPlaylist.class).putExtra("id_table", 2L).putExtra("title", "Favorites");
        ActivityPlaylist reopened = Robolectric.buildActivity(ActivityPlaylist.class, again).setup().get();
        waitUntil(() -> reopened.items.size() == 4);
        assertEquals(dragged, PlaylistTest.titles(reopened));
    }
}
