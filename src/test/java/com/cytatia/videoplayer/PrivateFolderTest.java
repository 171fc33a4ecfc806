/*
 * Drives the private folder's pattern lock and the hide and unhide row menu items through
 * Robolectric, on the sample folder written before each test. The helpers turn dot indices into
 * touches on the pattern view, fire an item in a list row's popup menu, and read the list size and
 * the preferences file of hidden ids. Tests read or preset the stored pattern through
 * AppPreferences before building screens. They also read the static video lists of
 * VideoListFragment2 and PrivateFolderActivity, and one test clears the first list so that the
 * next main screen loads it again.
 */
package com.cytatia.videoplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.PopupMenu;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import app.core.AppPreferences;
import app.dialog.VideoListFragment2;
import com.cytatia.videoplayer.activity.ActivityDefault;
import com.cytatia.videoplayer.activity.ActivityEnterPassword;
import com.cytatia.videoplayer.activity.PrivateFolderActivity;
import com.cytatia.videoplayer.view.PatternLockView;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPopupMenu;

/** The private folder's pattern (create and confirm, or check), hiding videos and unhiding them. */
@RunWith(RobolectricTestRunner.class)
public class PrivateFolderTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Before
    public void setUp() throws Exception {
        TestHost.media(SampleMedia.folder(folder.getRoot()));
    }

    /** Draws a pattern through the dots given (0..8, row by row) on the screen's pattern view. */
    private static void draw(Activity screen, int... dots) {
        // The view is split into a 3 by 3 grid, and each dot is hit at the centre of its cell. For
        // dot 5 the column is 5 % 3 = 2 and the row is 5 / 3 = 1, so the touch lands at x = width
        // * 5/6 and y = height * 3/6.
        PatternLockView view = screen.findViewById(R.id.model_lock_view);
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i < dots.length; i++) {
            float x = view.getWidth() / 6f * (1 + 2 * (dots[i] % 3));
            float y = view.getHeight() / 6f * (1 + 2 * (dots[i] / 3));
            // Only the first dot gets ACTION_DOWN and the rest are ACTION_MOVE, so the whole list
            // is one stroke. Every event carries the same time t.
            view.dispatchTouchEvent(MotionEvent.obtain(t, t, i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, x, y, 0));
        }
        // The lift's position does not matter, so (0, 0) is used; the UP event ends the stroke.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 0, 0, 0));
    }

    private static String message(Activity screen) {
        return ((TextView) screen.findViewById(R.id.text_message)).getText().toString();
    }

    /** Opens the row's menu and picks item in it. */
    private static void rowMenu(Activity screen, int row, int item) {
        // The row index is a child index among the laid-out views, not an adapter position.
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        list.getChildAt(row).findViewById(R.id.button_other).performClick();
        // No menu view is clicked: the item is handed straight to the popup's click listener, as
        // Robolectric recorded it.
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(item));
    }

    private static int rows(Activity screen) {
        // This counts the adapter's items, so rows that are not laid out are counted too.
        return ((RecyclerView) screen.findViewById(R.id.recyclerView)).getAdapter().getItemCount();
    }

    private static SharedPreferences hidden() {
        // Each key is a hidden video's id written as a string, as the contains("" + id) checks
        // show. Mode 0 is the private mode.
        return RuntimeEnvironment.getApplication().getSharedPreferences("vmoms.playlits.hide", 0);
    }

    private static ActivityDefault mainScreen() throws InterruptedException {
        ActivityDefault main = Robolectric.buildActivity(ActivityDefault.class).setup().get();
        // Every caller reads the list straight after this, so the wait comes before any assert.
        TestHost.idle(1500);
        return main;
    }

    @Test
    public void firstVisitCreatesAndConfirmsThePatternThenOpensTheFolder() throws Exception {
        ActivityDefault main = mainScreen();
        shadowOf(main).clickMenuItem(R.id.item_private_folder);
        Intent intent = shadowOf(main).getNextStartedActivity();
        ActivityEnterPassword lock = Robolectric.buildActivity(ActivityEnterPassword.class, intent).setup().get();
        // No pattern is stored yet, so the screen starts in create mode.
        assertEquals(main.getString(R.string.create_new_unlock_pattern), message(lock));

        // Dots 0, 1, 2, 5 form the top row and then the middle of the right column; the stored
        // string below is those digits in order.
        draw(lock, 0, 1, 2, 5);
        assertEquals(main.getString(R.string.confirm_pattern), message(lock));
        // The first drawing only asks for confirmation; nothing is saved until the two drawings
        // match.
        assertNull(AppPreferences.getInstance(lock).getPasswordVideoLock());
        draw(lock, 0, 1, 2, 5);
        // The save and the move on to the folder happen after this wait.
        TestHost.idle(1600);

        assertEquals("0125", AppPreferences.getInstance(lock).getPasswordVideoLock());
        assertTrue(lock.isFinishing());
        assertEquals(PrivateFolderActivity.class.getName(), shadowOf(lock).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void hiddenVideoLeavesTheVideoTabForThePrivateFolderAndUnhideBringsItBack() throws Exception {
        // A stored pattern lets the hide item act at once, without the lock screen.
        AppPreferences.getInstance(RuntimeEnvironment.getApplication()).setVideoLockPassword("0125");
        ActivityDefault main = mainScreen();
        // The two rows are the two videos of the sample folder; the songs are not listed here.
        assertEquals(2, rows(main));
        long id = VideoListFragment2.videoList.get(0).id;

        rowMenu(main, 0, R.id.item_video_lock);

        assertTrue(hidden().contains("" + id));
        assertEquals(1, rows(main));
        // The static list is emptied, so the new main screen cannot reuse the rows held in memory.
        VideoListFragment2.videoList.clear();
        assertEquals("a fresh load leaves the hidden video out", 1, rows(mainScreen()));
        // The folder screen lists only the hidden video.
        PrivateFolderActivity folder = Robolectric.buildActivity(PrivateFolderActivity.class).setup().get();
        TestHost.idle(1500);
        assertEquals(1, rows(folder));
        assertEquals(id, ((app.model.MediaItem2) PrivateFolderActivity.videoList.get(0)).id);

        // Unhiding removes the id key, and the video shows up on the main screen again.
        rowMenu(folder, 0, R.id.item_video_unlock);

        assertFalse(hidden().contains("" + id));
        assertEquals(0, rows(folder));
        assertEquals(2, rows(mainScreen()));
    }

    @Test
    public void hidingBeforeAnyPatternAsksForOneFirst() throws Exception {
        ActivityDefault main = mainScreen();
        long id = VideoListFragment2.videoList.get(0).id;
        // Without a stored pattern, hiding only opens the lock screen for a result and records no
        // id.
        rowMenu(main, 0, R.id.item_video_lock);
        assertTrue(hidden().getAll().isEmpty());
        Intent asked = shadowOf(main).getNextStartedActivityForResult().intent;
        // Robolectric records a started-for-result intent in both of its queues, so the copy in
        // the plain queue is dropped here.
        shadowOf(main).getNextStartedActivity();
        ActivityEnterPassword lock = Robolectric.buildActivity(ActivityEnterPassword.class, asked).setup().get();
        draw(lock, 0, 3, 6);
        // The same three dots twice make the create and confirm steps match.
        draw(lock, 0, 3, 6);
        TestHost.idle(1600);
        assertEquals(Activity.RESULT_OK, shadowOf(lock).getResultCode());
        assertNull("only the folder menu goes on to the folder", shadowOf(lock).getNextStartedActivity());

        // Handing RESULT_OK back to the main screen is what finally hides the video.
        shadowOf(main).receiveResult(asked, Activity.RESULT_OK, null);

        assertTrue(hidden().contains("" + id));
        assertEquals(1, rows(main));
    }

    @Test
    public void aConfirmationThatDiffersStartsTheNewPatternOver() throws Exception {
        // With no pattern stored, the screen opens in create mode.
        ActivityEnterPassword lock = Robolectric.buildActivity(ActivityEnterPassword.class).setup().get();
        draw(lock, 0, 1, 2);
        // The second drawing differs from the first, so the confirmation fails.
        draw(lock, 6, 7, 8);
        assertEquals(lock.getString(R.string.unlock_pattern_doesnt_match), message(lock));
        // After this wait the screen asks for a new first pattern rather than a second
        // confirmation.
        TestHost.idle(1100);
        assertEquals(lock.getString(R.string.create_new_unlock_pattern), message(lock));
        assertNull(AppPreferences.getInstance(lock).getPasswordVideoLock());

        // Both drawings are now 6, 7, 8, so the pattern "678" is saved.
        draw(lock, 6, 7, 8);
        draw(lock, 6, 7, 8);
        TestHost.idle(1600);
        assertEquals("678", AppPreferences.getInstance(lock).getPasswordVideoLock());
        assertTrue(lock.isFinishing());
    }

    @Test
    public void aWrongPatternIsRefusedAndTheStoredOneLetsIn() throws Exception {
        // With "036" stored, the screen opens in check mode; those dots run down the left column.
        AppPreferences.getInstance(RuntimeEnvironment.getApplication()).setVideoLockPassword("036");
        ActivityEnterPassword lock = Robolectric.buildActivity(ActivityEnterPassword.class).setup().get();
        assertEquals(lock.getString(R.string.draw_unlock_pattern), message(lock));

        draw(lock, 0, 1, 2);
        // A wrong drawing leaves the screen open and shows an error that is cleared after the
        // wait.
        assertEquals(lock.getString(R.string.wrong_unlock_pattern), message(lock));
        assertFalse(lock.isFinishing());
        TestHost.idle(1100);
        assertEquals(lock.getString(R.string.draw_unlock_pattern), message(lock));

        draw(lock, 0, 3, 6);
        // The right drawing finishes the screen at once, with no wait, and leaves the stored
        // pattern as it was.
        assertTrue(lock.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(lock).getResultCode());
        assertEquals("036", AppPreferences.getInstance(lock).getPasswordVideoLock());
    }
}
