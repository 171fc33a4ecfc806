package com.cytatia.videoplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupMenu;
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
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowPopupMenu;
import shape.HiddenPlaylistStore;

/** J22: the private folder's pattern, hiding videos and unhiding them. */
@RunWith(RobolectricTestRunner.class)
public class PrivateFolderTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Before
    public void setUp() throws Exception {
        AppPreferences.instance = null;
        HiddenPlaylistStore.instance = null;
        TestHost.media(SampleMedia.folder(folder.getRoot()));
    }

    /** Draws a pattern through the dots given (0..8, row by row) on the pattern view. */
    static void draw(Activity screen, int... dots) {
        PatternLockView view = screen.findViewById(R.id.model_lock_view);
        System.out.println("view " + view.getWidth() + "x" + view.getHeight());
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i < dots.length; i++) {
            float x = view.getWidth() / 6f * (1 + 2 * (dots[i] % 3));
            float y = view.getHeight() / 6f * (1 + 2 * (dots[i] / 3));
            view.dispatchTouchEvent(MotionEvent.obtain(t, t, i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, x, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 0, 0, 0));
    }

    @Test
    public void explore() throws Exception {
        ActivityDefault main = Robolectric.buildActivity(ActivityDefault.class).setup().get();
        shadowOf(main).clickMenuItem(R.id.item_private_folder);
        Intent next = shadowOf(main).getNextStartedActivity();
        System.out.println("next " + next);
        ActivityEnterPassword lock = Robolectric.buildActivity(ActivityEnterPassword.class, next).setup().get();
        draw(lock, 0, 1, 2, 5);
        TextHelp.print(lock);
        draw(lock, 0, 1, 2, 5);
        TestHost.idle(2000);
        System.out.println("pattern " + AppPreferences.getInstance(lock).getPasswordVideoLock());
        System.out.println("finishing " + lock.isFinishing() + " next " + shadowOf(lock).getNextStartedActivity());
    }

    static View rowButton(Activity screen, int list, int row) {
        RecyclerView rv = screen.findViewById(list);
        System.out.println("rows " + rv.getChildCount() + " adapter " + (rv.getAdapter() == null ? -1 : rv.getAdapter().getItemCount()));
        return rv.getChildAt(row).findViewById(R.id.button_other);
    }

    static void choose(int item) {
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        System.out.println("popup " + popup);
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(item));
    }

    @Test
    public void explore2() throws Exception {
        AppPreferences.getInstance(RuntimeEnvironment.getApplication()).setVideoLockPassword("0125");
        ActivityDefault main = Robolectric.buildActivity(ActivityDefault.class).setup().get();
        TestHost.idle(1500);
        View b = rowButton(main, R.id.recyclerView, 0);
        System.out.println("videoList " + VideoListFragment2.videoList.size());
        b.performClick();
        choose(R.id.item_video_lock);
        System.out.println("videoList after " + VideoListFragment2.videoList.size() + " prefs " + RuntimeEnvironment.getApplication().getSharedPreferences("vmoms.playlits.hide", 0).getAll());
        PrivateFolderActivity priv = Robolectric.buildActivity(PrivateFolderActivity.class).setup().get();
        TestHost.idle(1500);
        System.out.println("private " + PrivateFolderActivity.videoList.size());
        rowButton(priv, R.id.recyclerView, 0).performClick();
        choose(R.id.item_video_unlock);
        System.out.println("private after " + PrivateFolderActivity.videoList.size() + " prefs " + RuntimeEnvironment.getApplication().getSharedPreferences("vmoms.playlits.hide", 0).getAll());
    }

    @Test
    public void explore3() throws Exception {
        ActivityDefault main = Robolectric.buildActivity(ActivityDefault.class).setup().get();
        TestHost.idle(1500);
        rowButton(main, R.id.recyclerView, 0).performClick();
        choose(R.id.item_video_lock);
        Intent next = shadowOf(main).getNextStartedActivityForResult().intent;
        System.out.println("for result " + next);
        ActivityEnterPassword lock = Robolectric.buildActivity(ActivityEnterPassword.class, next).setup().get();
        draw(lock, 0, 3, 6);
        draw(lock, 0, 3, 6);
        TestHost.idle(2000);
        System.out.println("finishing " + lock.isFinishing() + " result " + shadowOf(lock).getResultCode() + " next " + shadowOf(lock).getNextStartedActivity());
        shadowOf(main).receiveResult(next, Activity.RESULT_OK, null);
        TestHost.idle(500);
        System.out.println("videoList after " + VideoListFragment2.videoList.size() + " prefs " + RuntimeEnvironment.getApplication().getSharedPreferences("vmoms.playlits.hide", 0).getAll());
        // wrong pattern
        ActivityEnterPassword lock2 = Robolectric.buildActivity(ActivityEnterPassword.class).setup().get();
        draw(lock2, 0, 1, 2);
        System.out.println("msg " + ((android.widget.TextView) lock2.findViewById(R.id.text_message)).getText());
        TestHost.idle(1500);
        System.out.println("msg " + ((android.widget.TextView) lock2.findViewById(R.id.text_message)).getText() + " finishing " + lock2.isFinishing());
        draw(lock2, 0, 3, 6);
        System.out.println("finishing " + lock2.isFinishing() + " result " + shadowOf(lock2).getResultCode());
    }
}
