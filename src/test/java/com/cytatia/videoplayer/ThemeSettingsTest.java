package com.cytatia.videoplayer;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import app.core.AppPreferences;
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

/** J29 (theme and tabs) and J30 (settings and about). */
@RunWith(RobolectricTestRunner.class)
public class ThemeSettingsTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Before
    public void setUp() throws Exception {
        AppPreferences.instance = null;
        AppPreferences.themeCache = -1;
        AppPreferences.backgroundIndexCache = -1;
        AppPreferences.colorAccentCache = 0;
        AppPreferences.colorIconCache = 0;
        AppPreferences.colorTextCache = 0;
        AppPreferences.colorBackgroundItemCache = 0;
        TestHost.media(SampleMedia.folder(folder.getRoot()));
    }

    @Test
    public void exploreTheme() throws Exception {
        ActivityController<ActivityDefault> c = Robolectric.buildActivity(ActivityDefault.class).setup();
        ActivityDefault main = c.get();
        shadowOf(main).clickMenuItem(R.id.item_theme);
        Intent next = shadowOf(main).getNextStartedActivityForResult().intent;
        out("theme intent " + next);
        ActivityTheme theme = Robolectric.buildActivity(ActivityTheme.class, next).setup().get();
        RecyclerView rv = theme.findViewById(R.id.recyclerView);
        out("theme rows " + rv.getChildCount());
        rv.scrollToPosition(5);
        TestHost.idle(100);
        for (int i = 0; i < rv.getChildCount(); i++) {
            out("child " + i + " pos " + rv.getChildViewHolder(rv.getChildAt(i)).getAdapterPosition());
            if (rv.getChildViewHolder(rv.getChildAt(i)).getAdapterPosition() == 5) rv.getChildAt(i).performClick();
        }
        theme.findViewById(R.id.item_folder).performClick();
        shadowOf(theme).clickMenuItem(android.R.id.home);
        out("finishing " + theme.isFinishing() + " result " + shadowOf(theme).getResultCode());
        out("prefs " + AppPreferences.getInstance(theme).prefs.getAll());
        shadowOf(main).receiveResult(next, shadowOf(theme).getResultCode(), null);
        TestHost.idle(500);
        ActivityDefault now = c.get();
        out("same " + (now == main));
        BottomNavigationView tabs = now.findViewById(R.id.bottomNavigationView);
        out("tabs " + tabs.getMenu().size() + " bg " + tabs.getBackground());
        out("bgcolor " + (tabs.getBackground() instanceof ColorDrawable ? Integer.toHexString(((ColorDrawable) tabs.getBackground()).getColor()) : "?")
            + " expected " + Integer.toHexString(now.getColor(R.color.color_background_item_5)));
        out("navbar " + Integer.toHexString(now.getWindow().getNavigationBarColor()));
    }

    @Test
    public void exploreSettings() throws Exception {
        ActivityDefault main = Robolectric.buildActivity(ActivityDefault.class).setup().get();
        shadowOf(main).clickMenuItem(R.id.item_setting);
        Intent next = shadowOf(main).getNextStartedActivity();
        ActivitySetting s = Robolectric.buildActivity(ActivitySetting.class, next).setup().get();
        out("version " + ((android.widget.TextView) s.findViewById(R.id.item_version)).getText());
        s.findViewById(R.id.item_headphone).performClick();
        s.findViewById(R.id.item_continue_playing).performClick();
        out("prefs " + AppPreferences.getInstance(s).prefs.getAll());
        s.findViewById(R.id.item_privacy_policy).performClick();
        out("pp " + shadowOf(s).getNextStartedActivity());
        s.findViewById(R.id.item_share_app).performClick();
        Intent sh = shadowOf(s).getNextStartedActivity();
        out("share " + sh + " " + sh.getExtras());
        s.findViewById(R.id.item_open_source).performClick();
        out("dialog " + org.robolectric.shadows.ShadowDialog.getLatestDialog());
    }

    @Test
    public void explorePlayer() throws Exception {
        ActivityDefault main = Robolectric.buildActivity(ActivityDefault.class).setup().get();
        TestHost.idle(1500);
        RecyclerView rv = main.findViewById(R.id.recyclerView);
        rv.getChildAt(0).performClick();
        TestHost.idle(500);
        Intent next = shadowOf(main).getNextStartedActivity();
        out("play " + next);
        AppPreferences p = AppPreferences.getInstance(main);
        out("prefs " + p.prefs.getAll());
        p.putSeekTo("" + p.getIdVideoPlay(), 30000);
        ActivityVideoView v = Robolectric.buildActivity(ActivityVideoView.class, next).setup().get();
        TestHost.idle(1500);
        out("active " + v.videoView.isPlayerActive() + " pos " + v.videoView.getCurrentPosition());
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(AudioManager.ACTION_AUDIO_BECOMING_NOISY));
        TestHost.idle(500);
        out("active after noisy " + v.videoView.isPlayerActive() + " pos " + v.videoView.getCurrentPosition());
    }

    static void out(String s) {
        try (java.io.FileWriter w = new java.io.FileWriter("/tmp/jd/out.txt", true)) { w.write(s + "\n"); } catch (Exception e) { }
    }
}
