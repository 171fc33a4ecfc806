/*
 * Checks the boundary rules of the video and song screens under Robolectric. It covers how search
 * treats hidden videos, how back behaves while rows are selected, what happens when the system
 * delete request is denied, the 500-item cap on share and delete, a rename to a name already in
 * use, and song details that have no resolution. Each test starts from the sample media that
 * MediaActionsTest.device lays out in a fresh temporary folder. The tests reuse that class's
 * static helpers to open the Video tab, find rows by title and tap row menu items. Results are
 * checked against the static VideoListFragment2.videoList and against the files on disk.
 */
package com.cytatia.videoplayer;

import static com.cytatia.videoplayer.MediaActionsTest.await;
import static com.cytatia.videoplayer.MediaActionsTest.position;
import static com.cytatia.videoplayer.MediaActionsTest.row;
import static com.cytatia.videoplayer.MediaActionsTest.rowMenu;
import static com.cytatia.videoplayer.MediaActionsTest.videoId;
import static com.cytatia.videoplayer.MediaActionsTest.videoTab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import app.dialog.VideoListFragment2;
import app.model.MediaItem2;
import com.cytatia.videoplayer.activity.ActivityDefault;
import com.cytatia.videoplayer.activity.ActivitySearch;
import com.cytatia.videoplayer.activity.ActivitySearchSong;
import java.io.File;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The rules search, selection, share, delete and rename rest on: what search shows, leaving selection, refusals and denials. */
@RunWith(RobolectricTestRunner.class)
public class MediaActionsRulesTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    /**
     * The Movies folder under the temporary root, which holds the sample videos Holiday.mp4 and
     * Birthday.mp4; it is reset for each test in media().
     */
    private File movies;

    @Before
    public void media() throws Exception {
        // Must run before any activity is built, because the screens query the media provider this
        // registers over the sample files.
        MediaActionsTest.device(folder.getRoot());
        movies = new File(folder.getRoot(), "Movies");
    }

    @Test
    public void videoSearchMatchesTheFileNameAndLeavesOutHiddenVideos() throws Exception {
        ActivityDefault main = videoTab();
        // Both sample videos match ".mp4" by file name, so hiding Birthday.mp4 by its MediaStore
        // id should leave Holiday.mp4 as the only result.
        shape.HiddenPlaylistStore.getInstance(main).saveHiddenId(videoId("Birthday.mp4"));
        ActivitySearch search = Robolectric.buildActivity(ActivitySearch.class).setup().get();
        // The false argument sets the text without submitting it, so the result comes from the
        // screen reacting to the query change; await gives it up to 5 s of looper time.
        search.searchView.setQuery(".mp4", false);
        await(() -> search.videos.size() == 1);
        assertEquals("Holiday.mp4", search.videos.get(0).title);
    }

    @Test
    public void backDuringSelectionEndsItAndStaysOnTheScreen() throws Exception {
        ActivityDefault main = videoTab();
        // The long press enters selection mode; idling lets the selection bar's fragment commit
        // before back is pressed.
        row(main, 0).performLongClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Back must be consumed by the selection: the bar fragment is removed, the adapter leaves
        // selection mode, and the activity does not finish.
        main.getOnBackPressedDispatcher().onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();

        assertNull(main.getSupportFragmentManager().findFragmentById(R.id.content_menu));
        assertFalse(((VideoListFragment2) main.getSupportFragmentManager().findFragmentById(R.id.contentFragment)).adapter.isSelectionMode());
        assertFalse(main.isFinishing());
    }

    @Test
    public void deleteDeniedInTheSystemDialogKeepsTheFiles() throws Exception {
        ActivityDefault main = videoTab();
        // Delete does not remove files directly; it makes an IntentSender request to the system,
        // and answering it with RESULT_CANCELED stands for the user denying it.
        rowMenu(main, position("Holiday.mp4"), R.id.item_delete);
        ShadowActivity.IntentSenderRequest request = shadowOf(main).getLastIntentSenderRequest();
        shadowOf(main).callOnActivityResult(request.requestCode, Activity.RESULT_CANCELED, null);
        // Gives 500 ms of looper time so that a delete or reload run after the denial would show
        // up in the checks below.
        TestHost.idle(500);

        assertTrue(new File(movies, "Holiday.mp4").exists());
        assertEquals(2, VideoListFragment2.videoList.size());
    }

    @Test
    public void moreThan500ItemsAreRefusedForShareAndDelete() throws Exception {
        ActivityDefault main = videoTab();
        row(main, 0).performLongClick();
        VideoListFragment2 tab = (VideoListFragment2) main.getSupportFragmentManager().findFragmentById(R.id.contentFragment);
        // The long-pressed row is already selected, so the loop adds fake items with ids counting
        // up from 1000 until the map holds 501 entries, one past the cap.
        for (long id = 1000; tab.adapter.selected.size() <= 500; id++) {
            tab.adapter.selected.put(id, new MediaItem2(id, "v" + id, 1, 1, 1));
        }
        // onAction is called directly with the action strings rather than through the bar, so only
        // the count rule is exercised; each refusal leaves a toast.
        tab.onAction("button_share");
        assertEquals(main.getString(R.string.up_to_500_files_shared), ShadowToast.getTextOfLatestToast());
        tab.onAction("button_delete");
        assertEquals(main.getString(R.string.up_to_500_files_deleted), ShadowToast.getTextOfLatestToast());
        // Neither refusal may start the share chooser or make the system delete request, and the
        // selection keeps all 501 entries.
        assertNull(shadowOf(main).getNextStartedActivity());
        assertNull(shadowOf(main).getLastIntentSenderRequest());
        assertEquals(501, tab.adapter.selected.size());
    }

    @Test
    public void renameToTheNameOfAnotherFileIsRefused() throws Exception {
        ActivityDefault main = videoTab();
        rowMenu(main, position("Holiday.mp4"), R.id.item_edit_name);
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText name = dialog.findViewById(R.id.edit_text);
        // Rename keeps the file's extension, so "Birthday" would become Birthday.mp4, the other
        // sample video's name.
        name.setText("Birthday");
        ((Button) dialog.findViewById(R.id.button_save)).performClick();

        // The refusal appears as an error on the text field, no system write request is made, and
        // Holiday.mp4 stays on disk.
        assertEquals(main.getString(R.string.this_name_already_exists), name.getError().toString());
        assertNull(shadowOf(main).getLastIntentSenderRequest());
        assertTrue(new File(movies, "Holiday.mp4").exists());
    }

    @Test
    public void songDetailsComeFromTheFilesCollectionWithoutResolution() throws Exception {
        // Built without an intent; its results come from the Music folder of the sample media.
        ActivitySearchSong search = Robolectric.buildActivity(ActivitySearchSong.class).setup().get();
        search.searchView.setQuery("evening", false);
        await(() -> search.songs.size() == 1);
        rowMenu(search, 0, R.id.item_detail);
        Dialog details = ShadowDialog.getLatestDialog();
        assertEquals(new File(folder.getRoot(), "Music/Evening song.m4a").getAbsolutePath(),
                ((TextView) details.findViewById(R.id.text_path)).getText().toString());
        assertEquals("03:30", ((TextView) details.findViewById(R.id.text_duration)).getText().toString());
        // A song has no resolution, so that row is hidden, while the path and the duration (3 min
        // 30 s shown as 03:30) are still filled in.
        assertEquals(View.GONE, details.findViewById(R.id.text_resolution).getVisibility());
    }
}
