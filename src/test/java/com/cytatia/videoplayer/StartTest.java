/*
 * Checks how the splash screen asks for media access and where it goes next, and how the main
 * screen's bottom tabs swap the list. Before each test the process state is reset through
 * TestHost, MediaProvider is registered under the "media" authority, and it scans the sample
 * folder. answer plays the user's reply to the last permission request and idles the main looper,
 * and opened drains the started-activity queue to return the last explicit target. The later-start
 * test clears the static reloadPending flags first, so its asserts show that the splash screen set
 * them.
 */
package com.cytatia.videoplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import androidx.fragment.app.Fragment;
import app.core.AppPreferences;
import app.dialog.PlaylistFragment;
import app.dialog.PlaylistsFragment;
import app.dialog.VideoListFragment;
import app.dialog.VideoListFragment2;
import com.android.providers.media.MediaProvider;
import com.cytatia.videoplayer.activity.ActivityDefault;
import com.cytatia.videoplayer.activity.SplashActivity;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import java.time.Duration;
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

/** The start with media access, and the main screen's tabs. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Before
    public void media() throws Exception {
        TestHost.freshProcess();
        Robolectric.setupContentProvider(MediaProvider.class, "media").scan(SampleMedia.folder(folder.getRoot()));
    }

    private static void answer(Activity activity, int result) {
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        if (result == PackageManager.PERMISSION_GRANTED) {
            // The shadow application is granted the permissions only on allow, so later permission
            // checks agree with the result passed to the callback.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        }
        int[] results = new int[request.requestedPermissions.length];
        // Every permission in the request gets the same answer.
        java.util.Arrays.fill(results, result);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        // A second of main-looper time lets any step the activity posted in response run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** The activity the screen opened last, past the system's permission screen. */
    private static String opened(Activity activity) {
        String last = null;
        for (Intent next; (next = shadowOf(activity).getNextStartedActivity()) != null; ) {
            // Intents with no component are skipped; the result is null when nothing explicit was
            // started.
            if (next.getComponent() != null) {
                last = next.getComponent().getClassName();
            }
        }
        return last;
    }

    @Test
    public void firstStartAsksForMediaAccessAndAllowOpensTheMainScreen() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        String[] asked = shadowOf(splash).getLastRequestedPermission().requestedPermissions;
        assertEquals("android.permission.READ_MEDIA_VIDEO", asked[0]);
        // The request asks for video access first and audio access second.
        assertEquals("android.permission.READ_MEDIA_AUDIO", asked[1]);

        answer(splash, PackageManager.PERMISSION_GRANTED);

        assertEquals(ActivityDefault.class.getName(), opened(splash));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void laterStartChecksTheMediaForChangesThenOpensTheMainScreen() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                "android.permission.READ_MEDIA_VIDEO", "android.permission.READ_MEDIA_AUDIO");
        // Both flags start false, so finding them true afterwards shows the splash screen set
        // them.
        VideoListFragment2.reloadPending = false;
        PlaylistsFragment.reloadPending = false;

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();

        // Access is already granted, so no permission request is made.
        assertNull(shadowOf(splash).getLastRequestedPermission());
        assertTrue("media newer than the last check marks the lists for reload", VideoListFragment2.reloadPending);
        assertTrue(PlaylistsFragment.reloadPending);
        // The splash screen records when it last checked the media, under "time_update_file".
        long checked = AppPreferences.getInstance(splash).prefs.getLong("time_update_file", 0);
        assertTrue(checked > 0);
        // The main screen opens only after this 400 ms of looper time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertEquals(ActivityDefault.class.getName(), opened(splash));
    }

    @Test
    public void refusedAccessShowsTheAppsOwnDialog() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        answer(splash, PackageManager.PERMISSION_DENIED);

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        // A refusal opens nothing.
        assertNull(opened(splash));
    }

    @Test
    public void mainScreenSwapsTheListForEachTabAndKeepsTheMiniControllerContainer() {
        ActivityDefault main = Robolectric.buildActivity(ActivityDefault.class).setup().get();
        BottomNavigationView tabs = main.findViewById(R.id.bottomNavigationView);
        assertEquals(4, tabs.getMenu().size());
        assertNotNull(main.findViewById(R.id.toolBar));
        assertNotNull(main.findViewById(R.id.content_mini_controller));

        Class<?>[] expected = {VideoListFragment2.class, PlaylistFragment.class, VideoListFragment.class, PlaylistsFragment.class};
        // Each tab's index is used as its item id. The loop runs from the last tab down to 0, so
        // every step changes the selection.
        for (int tab = 3; tab >= 0; tab--) {
            tabs.setSelectedItemId(tab);
            shadowOf(Looper.getMainLooper()).idle();
            Fragment shown = main.getSupportFragmentManager().findFragmentById(R.id.contentFragment);
            assertEquals(expected[tab], shown.getClass());
            // The container holds exactly one child, so the previous tab's list was removed rather
            // than stacked under the new one.
            assertEquals(1, ((android.view.ViewGroup) main.findViewById(R.id.contentFragment)).getChildCount());
        }
    }
}
