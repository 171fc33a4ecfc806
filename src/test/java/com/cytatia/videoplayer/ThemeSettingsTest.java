/*
 * Tests the theme screen, the settings screen and the effect of two settings on the player,
 * driving the activities as the user would. Robolectric does not launch a started activity, so
 * each helper builds the next activity from the intent the shadow recorded. The back helper also
 * hands the theme screen's result code to the main screen by hand. Each test starts from
 * TestHost.media, which scans a fresh sample folder and resets the app's singletons and static
 * lists. The player tests rely on the Video tab having loaded (the 1500 ms idle) before play taps
 * its first row.
 */
package com.cytatia.videoplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.view.Menu;
import android.webkit.WebView;
import android.widget.TextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;
import app.core.AppPreferences;
import app.dialog.VideoListFragment2;
import com.cytatia.videoplayer.activity.ActivityDefault;
import com.cytatia.videoplayer.activity.ActivitySetting;
import com.cytatia.videoplayer.activity.ActivityTheme;
import com.cytatia.videoplayer.activity.ActivityVideoView;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** Theme and tabs, and settings with what the player makes of them. */
@RunWith(RobolectricTestRunner.class)
public class ThemeSettingsTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Before
    public void setUp() throws Exception {
        // The sample folder and the reset static state keep preferences, playlists and lists from
        // leaking between tests.
        TestHost.media(SampleMedia.folder(folder.getRoot()));
    }

    /** Opens the theme screen from the main screen's menu. */
    private static ActivityTheme openThemes(ActivityDefault main) {
        shadowOf(main).clickMenuItem(R.id.item_theme);
        // The click only records a start-for-result request; its intent is used here to build the
        // theme screen.
        Intent intent = shadowOf(main).getNextStartedActivityForResult().intent;
        return Robolectric.buildActivity(ActivityTheme.class, intent).setup().get();
    }

    /** Leaves the theme screen by its up button and hands its result to the main screen. */
    private static void back(ActivityDefault main, ActivityTheme theme) throws InterruptedException {
        // The up button must finish the theme screen and set its result code; the next line checks
        // that it is finishing.
        shadowOf(theme).clickMenuItem(android.R.id.home);
        assertTrue(theme.isFinishing());
        // Delivers the result the way onActivityResult would, with the theme screen's own result
        // code and no data.
        shadowOf(main).receiveResult(new Intent(main, ActivityTheme.class), shadowOf(theme).getResultCode(), null);
        // Gives the main screen time to act on the result, for example to recreate itself.
        TestHost.idle(500);
    }

    private static void pickTheme(ActivityTheme theme, int id) {
        RecyclerView list = theme.findViewById(R.id.recyclerView);
        // A RecyclerView only creates views for rows on screen, so the test scrolls to the row and
        // idles the looper so that it is laid out.
        list.getLayoutManager().scrollToPosition(id);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        for (int i = 0; i < list.getChildCount(); i++) {
            // Matches on adapter position rather than child index, because after scrolling child 0
            // is no longer position 0.
            if (list.getChildViewHolder(list.getChildAt(i)).getAdapterPosition() == id) {
                list.getChildAt(i).performClick();
            }
        }
    }

    @Test
    public void chosenThemeAndTabsReachTheRecreatedMainScreen() throws Exception {
        ActivityController<ActivityDefault> controller = Robolectric.buildActivity(ActivityDefault.class).setup();
        ActivityDefault main = controller.get();
        ActivityTheme theme = openThemes(main);

        pickTheme(theme, 5);
        // Taps the two tab toggles, which leave two tabs on the main screen.
        theme.findViewById(R.id.item_folder).performClick();
        theme.findViewById(R.id.item_songs).performClick();
        assertNull("theme 5 is open while isEnabledByDefault() holds", ShadowDialog.getLatestDialog());
        back(main, theme);

        ActivityDefault now = controller.get();
        // Recreation gives the controller a new activity instance, which is why an identity check
        // is enough here.
        assertTrue("RESULT_OK recreates the main screen", now != main);
        // The expected colours and background come from the resources numbered 5, the same number
        // as the picked theme.
        int item = now.getColor(R.color.color_background_item_5);
        BottomNavigationView tabs = now.findViewById(R.id.bottomNavigationView);
        assertEquals(item, ((ColorDrawable) tabs.getBackground()).getColor());
        assertEquals(item, now.getWindow().getNavigationBarColor());
        assertEquals(R.drawable.background_5, shadowOf(now.findViewById(R.id.background).getBackground()).getCreatedFromResId());
        Menu shown = tabs.getMenu();
        // The toggles leave two tabs, found by their item ids 0 and 3.
        assertEquals(2, shown.size());
        assertNotNull(shown.findItem(0));
        assertNotNull(shown.findItem(3));
    }

    @Test
    public void leavingWithNothingChangedKeepsTheMainScreen() throws Exception {
        ActivityController<ActivityDefault> controller = Robolectric.buildActivity(ActivityDefault.class).setup();
        ActivityDefault main = controller.get();
        ActivityTheme theme = openThemes(main);
        back(main, theme);
        // An untouched theme screen returns RESULT_CANCELED, so the main screen keeps its instance
        // and no my_theme key is written.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(theme).getResultCode());
        assertSame(main, controller.get());
        assertFalse(AppPreferences.getInstance(main).prefs.contains("my_theme"));
    }

    @Test
    public void settingsScreenTogglesAndAboutRows() throws Exception {
        ActivityDefault main = Robolectric.buildActivity(ActivityDefault.class).setup().get();
        shadowOf(main).clickMenuItem(R.id.item_setting);
        // Settings is started with a plain startActivity, so the test uses getNextStartedActivity
        // rather than the for-result variant.
        ActivitySetting settings = Robolectric.buildActivity(ActivitySetting.class, shadowOf(main).getNextStartedActivity()).setup().get();
        AppPreferences prefs = AppPreferences.getInstance(settings);
        // The version row shows its label followed by " : 1.0".
        assertEquals(settings.getString(R.string.version) + " : 1.0", ((TextView) settings.findViewById(R.id.item_version)).getText().toString());

        settings.findViewById(R.id.item_headphone).performClick();
        settings.findViewById(R.id.item_continue_playing).performClick();
        // One tap turns each switch off, so both start on; the default of true shows that false
        // was actually stored.
        assertFalse(prefs.prefs.getBoolean("headphone_pause", true));
        assertFalse(prefs.isContinuePlaying());
        assertFalse(((SwitchCompat) settings.findViewById(R.id.item_headphone).findViewById(R.id.switch_on_off)).isChecked());
        // A second tap stores true, and the default of false shows that the key was written.
        settings.findViewById(R.id.item_headphone).performClick();
        assertTrue(prefs.prefs.getBoolean("headphone_pause", false));

        settings.findViewById(R.id.item_privacy_policy).performClick();
        // The privacy row opens an ACTION_VIEW intent; its URL is not checked.
        Intent policy = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, policy.getAction());
        settings.findViewById(R.id.item_share_app).performClick();
        // Sharing goes through a chooser, whose EXTRA_INTENT carries the send intent with a store
        // link for this package.
        Intent share = shadowOf(settings).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("details?id=" + settings.getPackageName()));
        settings.findViewById(R.id.item_open_source).performClick();
        // The licences open in a dialog whose custom panel holds a WebView as its first child.
        AlertDialog licences = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(licences.isShowing());
        WebView page = (WebView) ((android.view.ViewGroup) licences.findViewById(android.R.id.custom)).getChildAt(0);
        assertEquals("file:///android_asset/open_source_licenses.html", shadowOf(page).getLastLoadedUrl());
        // Also checks that the asset really exists and lists OkHttp.
        try (java.io.InputStream html = settings.getAssets().open("open_source_licenses.html")) {
            assertTrue(new String(html.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8).contains("OkHttp"));
        }
    }

    /** Taps the first video of the Video tab and starts the player screen it asks for. */
    private static ActivityController<ActivityVideoView> play(ActivityDefault main) throws InterruptedException {
        ((RecyclerView) main.findViewById(R.id.recyclerView)).getChildAt(0).performClick();
        // Lets the click post its start request before it is read from the shadow.
        TestHost.idle(300);
        ActivityController<ActivityVideoView> player = Robolectric.buildActivity(ActivityVideoView.class, shadowOf(main).getNextStartedActivity()).setup();
        // Gives the player time to prepare the video and apply any saved position.
        TestHost.idle(1500);
        return player;
    }

    @Test
    public void continuePlayingResumesAtTheSavedPositionOnlyWhenOn() throws Exception {
        ActivityDefault main = Robolectric.buildActivity(ActivityDefault.class).setup().get();
        // Lets the Video tab load VideoListFragment2.videoList, so get(0) is the first video.
        TestHost.idle(1500);
        AppPreferences prefs = AppPreferences.getInstance(main);
        // Saves a position of 30000 ms for the first video, keyed by its id as a string.
        prefs.putSeekTo("" + VideoListFragment2.videoList.get(0).id, 30000);
        ActivityController<ActivityVideoView> player = play(main);
        // Continue playing is on by default, so playback resumes at or past the saved position.
        assertTrue(player.get().videoView.getCurrentPosition() >= 30000);
        // The first player is torn down before the second one is opened.
        player.pause().stop().destroy();

        // A separate settings screen switches continue playing off through the same preferences.
        Robolectric.buildActivity(ActivitySetting.class).setup().get().findViewById(R.id.item_continue_playing).performClick();
        // Saved again, so the second run starts from the same stored position whatever the first
        // player stored on leaving.
        prefs.putSeekTo("" + VideoListFragment2.videoList.get(0).id, 30000);
        // With the setting off, playback starts before the saved position.
        assertTrue(play(main).get().videoView.getCurrentPosition() < 30000);
    }

    @Test
    public void unpluggedHeadphonesPauseThePlayerOnlyWhenOn() throws Exception {
        ActivityDefault main = Robolectric.buildActivity(ActivityDefault.class).setup().get();
        TestHost.idle(1500);
        ActivityController<ActivityVideoView> player = play(main);
        assertTrue(player.get().videoView.isPlayerActive());
        // ACTION_AUDIO_BECOMING_NOISY is the platform broadcast sent when audio output such as
        // headphones is unplugged.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(AudioManager.ACTION_AUDIO_BECOMING_NOISY));
        TestHost.idle(300);
        assertFalse(player.get().videoView.isPlayerActive());
        player.pause().stop().destroy();

        // A tap on the headphone row turns pausing on unplug off.
        Robolectric.buildActivity(ActivitySetting.class).setup().get().findViewById(R.id.item_headphone).performClick();
        player = play(main);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(AudioManager.ACTION_AUDIO_BECOMING_NOISY));
        TestHost.idle(300);
        // With the setting off, the same broadcast leaves the player active.
        assertTrue(player.get().videoView.isPlayerActive());
    }
}
