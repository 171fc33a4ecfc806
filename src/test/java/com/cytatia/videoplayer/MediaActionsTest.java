/*
 * Drives the app's main screens under Robolectric through search, multi-selection, share, delete,
 * rename and details, using sample videos and songs in a temporary folder. It also holds the
 * static helpers that MediaActionsRulesTest imports. device sets up the media provider and primary
 * storage, and videoTab opens the main screen and waits for its two videos. row lays out the list
 * and returns a child view, rowMenu taps an item of a row's popup menu, and position and videoId
 * look titles up in VideoListFragment2.videoList. Writes that need the user's consent, such as
 * delete and rename, are answered by allow, which plays the user tapping Allow through the fake
 * provider.
 */
package com.cytatia.videoplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentUris;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import app.dialog.MenuFragment;
import app.dialog.VideoListFragment2;
import com.android.providers.media.MediaProvider;
import com.cytatia.videoplayer.activity.ActivityDefault;
import com.cytatia.videoplayer.activity.ActivitySearch;
import com.cytatia.videoplayer.activity.ActivitySearchSong;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import java.io.File;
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
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;

/** Search, the selection bar, share, delete, rename and details. */
@RunWith(RobolectricTestRunner.class)
public class MediaActionsTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    /**
     * The media provider returned by device; allow needs it to approve the system's confirmation
     * intents.
     */
    private MediaProvider provider;
    private File movies;

    @Before
    public void media() throws Exception {
        provider = device(folder.getRoot());
        movies = new File(folder.getRoot(), "Movies");
    }

    /** The sample media on the device's primary storage; the app's singletons and lists start empty. */
    static MediaProvider device(File root) throws Exception {
        // Creates the sample tree under root, backs a media provider with it, then makes root the
        // primary storage; the provider is returned so tests can approve write requests.
        MediaProvider provider = TestHost.media(SampleMedia.folder(root));
        TestHost.primaryStorage(root);
        return provider;
    }

    /** The system's confirmation screen for a MediaStore request: the user taps Allow. */
    private void allow(Activity screen) {
        // Reads the last IntentSender request, so this must follow right after the action that
        // asked. send() turns the request into a started activity whose intent the provider
        // approves, and RESULT_OK is then fed back under the same request code.
        ShadowActivity.IntentSenderRequest request = shadowOf(screen).getLastIntentSenderRequest();
        request.send();
        Intent confirm = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        provider.approve(confirm);
        shadowOf(screen).callOnActivityResult(request.requestCode, Activity.RESULT_OK, null);
    }

    /** Lets up to the given main-looper time pass until done. */
    static void await(long millis, BooleanSupplier done) throws InterruptedException {
        // Polls in 50 ms steps of looper time, so the default 5000 ms allows at most 100 idles;
        // the final assert fails the test if the condition never held.
        for (long passed = 0; passed < millis && !done.getAsBoolean(); passed += 50) {
            TestHost.idle(50);
        }
        assertTrue(done.getAsBoolean());
    }

    /**
     * The default wait of 5000 ms of looper time.
     */
    static void await(BooleanSupplier done) throws InterruptedException {
        await(5000, done);
    }

    static ActivityDefault videoTab() throws InterruptedException {
        ActivityDefault main = Robolectric.buildActivity(ActivityDefault.class).setup().get();
        // The main screen fills the list asynchronously; two is the number of sample videos, so on
        // return the list is complete.
        await(() -> VideoListFragment2.videoList.size() == 2);
        return main;
    }

    static View row(Activity screen, int position) {
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        // A Robolectric view is not laid out on its own, so the RecyclerView is measured and laid
        // out at 1080 x 1920 to create child views; getChildAt indexes those laid-out children.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.getChildAt(position);
    }

    /** Opens the row's menu with its button and taps the item. */
    static void rowMenu(Activity screen, int position, int item) {
        // Relies on the row's button opening a PopupMenu, which ShadowPopupMenu records. The item
        // listener is then invoked directly, and the looper runs whatever the item posted.
        row(screen, position).findViewById(R.id.button_other).performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(item));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Long-presses the first row, taps the second, then taps the item of the selection bar. */
    private static void selectBothAndTap(ActivityDefault main, int item) {
        assertTrue("the long press is consumed, so lifting the finger does not also click the row",
                row(main, 0).performLongClick());
        shadowOf(Looper.getMainLooper()).idle();
        // With selection mode on, a plain click adds the row to the selection instead of opening
        // the player.
        row(main, 1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        MenuFragment bar = (MenuFragment) main.getSupportFragmentManager().findFragmentById(R.id.content_menu);
        assertNotNull("the selection bar is shown", bar);
        // Selecting a bottom navigation item is how the bar's actions are triggered.
        bar.navigationView.setSelectedItemId(item);
    }

    static int position(String name) {
        // A linear search by title that returns -1 when no row matches, and videoId passes that -1
        // through.
        for (int i = 0; i < VideoListFragment2.videoList.size(); i++) {
            if (VideoListFragment2.videoList.get(i).title.equals(name)) {
                return i;
            }
        }
        return -1;
    }

    static int videoId(String name) {
        int position = position(name);
        // Narrows the long MediaStore id to int, which is the type
        // HiddenPlaylistStore.saveHiddenId is given in the rules test.
        return position < 0 ? -1 : (int) VideoListFragment2.videoList.get(position).id;
    }

    @Test
    public void toolbarSearchFindsVideosAndOnTheSongTabSongs() throws Exception {
        ActivityDefault main = videoTab();
        // The toolbar item only starts an intent, so the search activity is built from that intent
        // to check what it carries.
        shadowOf(main).clickMenuItem(R.id.item_search);
        Intent opened = shadowOf(main).getNextStartedActivity();
        ActivitySearch search = Robolectric.buildActivity(ActivitySearch.class, opened).setup().get();
        search.searchView.setQuery("holi", false);
        await(() -> search.videos.size() == 1);
        assertEquals("Holiday.mp4", search.videos.get(0).title);
        // The header counts the results in the singular for a single one.
        assertEquals("1 video", ((TextView) search.findViewById(R.id.text_title)).getText().toString());

        ((BottomNavigationView) main.findViewById(R.id.bottomNavigationView)).setSelectedItemId(2);
        // With the bottom navigation switched to item 2, the same toolbar item opens the song
        // search instead, as the next assert checks.
        shadowOf(main).clickMenuItem(R.id.item_search);
        opened = shadowOf(main).getNextStartedActivity();
        assertEquals(ActivitySearchSong.class.getName(), opened.getComponent().getClassName());
        ActivitySearchSong songs = Robolectric.buildActivity(ActivitySearchSong.class, opened).setup().get();
        songs.searchView.setQuery("morning", false);
        await(() -> songs.songs.size() == 1);
        assertEquals("Morning song", songs.songs.get(0).title);
    }

    @Test
    public void selectingRowsShowsTheBarWhosePlayInBackgroundQueuesThemAndEndsSelection() throws Exception {
        ActivityDefault main = videoTab();
        selectBothAndTap(main, R.id.item_play_background);
        // Gives 200 ms of looper time for the service start and the playlist update.
        TestHost.idle(200);

        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        // Background play goes through a started service whose key_type is button_background_play,
        // and the playlist manager holds both selected rows.
        assertEquals("button_background_play", service.getStringExtra("key_type"));
        assertEquals(2, ((java.util.List<?>) app.player.PlaylistManager.getInstance(main).playlist).size());
        // The selection ends once the action is taken, so the bar fragment is removed.
        assertNull(main.getSupportFragmentManager().findFragmentById(R.id.content_menu));
    }

    @Test
    public void shareSendsTheSelectedVideosOrTheRowAsReadableContentUris() throws Exception {
        ActivityDefault main = videoTab();
        selectBothAndTap(main, R.id.item_share);

        // Share is wrapped in a chooser, and the real send intent is the chooser's EXTRA_INTENT.
        Intent chooser = shadowOf(main).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND_MULTIPLE, send.getAction());
        assertEquals("video/*", send.getType());
        // The read-grant flag lets the receiving app open the content URIs, and resolving getType
        // through the content resolver shows they are MediaStore URIs typed as video/mp4.
        assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        ArrayList<Uri> uris = send.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        assertEquals(2, uris.size());
        assertEquals("video/mp4", main.getContentResolver().getType(uris.get(0)));

        // A single row's menu share uses ACTION_SEND with a single stream whose parsed id is that
        // row's id.
        rowMenu(main, 0, R.id.item_share);
        send = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri one = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals(VideoListFragment2.videoList.get(0).id, ContentUris.parseId(one));
    }

    @Test
    public void deleteAskedOfTheSystemAndAllowedRemovesTheFilesAndReloadsTheList() throws Exception {
        ActivityDefault main = videoTab();
        selectBothAndTap(main, R.id.item_delete);

        // Nothing is deleted until the system's request is allowed; after that the files go and
        // the list reloads to empty.
        allow(main);

        await(() -> VideoListFragment2.videoList.isEmpty());
        assertFalse(new File(movies, "Holiday.mp4").exists());
        assertFalse(new File(movies, "Birthday.mp4").exists());
        assertNull(main.getSupportFragmentManager().findFragmentById(R.id.content_menu));
    }

    @Test
    public void songSearchSelectionBarDeletesTheSongOnceTheSystemAllowsIt() throws Exception {
        ActivitySearchSong search = Robolectric.buildActivity(ActivitySearchSong.class).setup().get();
        search.searchView.setQuery("morning", false);
        await(() -> search.songs.size() == 1);
        // Song search enters selection mode with its own button rather than a long press, and its
        // bar has no foreground play item.
        search.findViewById(R.id.button_selection).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Row 0 is the only result, Morning song, which the click adds to the selection.
        row(search, 0).performClick();
        MenuFragment bar = (MenuFragment) search.getSupportFragmentManager().findFragmentById(R.id.content_menu);
        assertNull("songs have no foreground play", bar.navigationView.getMenu().findItem(R.id.item_play));
        bar.navigationView.setSelectedItemId(R.id.item_delete);
        allow(search);

        await(() -> search.songs.isEmpty());
        assertFalse(new File(folder.getRoot(), "Music/Morning song.m4a").exists());
        // Only the selected song's file is removed; the other song stays.
        assertTrue(new File(folder.getRoot(), "Music/Evening song.m4a").exists());
    }

    @Test
    public void renameChangesTheFileNameKeepingItsExtensionAndReloadsTheList() throws Exception {
        ActivityDefault main = videoTab();
        rowMenu(main, position("Holiday.mp4"), R.id.item_edit_name);
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText name = dialog.findViewById(R.id.edit_text);
        // The dialog is filled with the current name without its extension.
        assertEquals("Holiday", name.getText().toString());
        name.setText("Summer");
        ((Button) dialog.findViewById(R.id.button_save)).performClick();
        // Rename is also a write the system must confirm, so allow has to answer it before the
        // file is moved.
        allow(main);

        // the device's scan callback completes it, well before the dialog's 5 s fallback
        await(2000, () -> videoId("Summer.mp4") >= 0);
        assertTrue(new File(movies, "Summer.mp4").exists());
        assertFalse(new File(movies, "Holiday.mp4").exists());
        // The dialog closes once the rename completes.
        assertFalse(dialog.isShowing());
    }

    @Test
    public void detailsShowPathSizeDurationAndResolution() throws Exception {
        ActivityDefault main = videoTab();
        rowMenu(main, position("Holiday.mp4"), R.id.item_detail);
        Dialog details = ShadowDialog.getLatestDialog();
        assertEquals(new File(movies, "Holiday.mp4").getAbsolutePath(), text(details, R.id.text_path));
        // Read from the sample file: 1280 x 720, and a 95 s length shown as 01:35.
        assertEquals("1280 x 720", text(details, R.id.text_resolution));
        assertEquals("01:35", text(details, R.id.text_duration));
        // Size and date depend on the file and the clock, so only their presence is checked.
        assertTrue(text(details, R.id.text_size).length() > 0);
        assertTrue(text(details, R.id.text_date).length() > 0);
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }
}
