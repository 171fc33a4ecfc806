package com.cytatia.videoplayer;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import app.core.AppPreferences;
import app.player.PlaylistManager;
import com.cytatia.videoplayer.activity.ActivityDefault;
import com.cytatia.videoplayer.activity.ActivityVideoView;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PlayerTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Before
    public void media() throws Exception {
        TestHost.media(SampleMedia.folder(folder.getRoot()));
    }

    static void dump(View v, String ind) {
        String s = ind + v.getClass().getSimpleName() + (v.getId() > 0 ? " #" + v.getResources().getResourceEntryName(v.getId()) : "") + " vis=" + v.getVisibility();
        if (v instanceof TextView) s += " '" + ((TextView) v).getText() + "'";
        System.out.println(s);
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) dump(((ViewGroup) v).getChildAt(i), ind + "  ");
    }

    @Test
    public void explore() throws Exception {
        org.robolectric.shadows.ShadowLog.stream = System.out;
        ActivityDefault main = Robolectric.buildActivity(ActivityDefault.class).setup().get();
        TestHost.idle(2000);
        RecyclerView list = main.findViewById(R.id.recyclerView);
        System.out.println("rows " + list.getAdapter().getItemCount() + " children " + list.getChildCount());
        list.getChildAt(0).performClick();
        TestHost.idle(200);
        Intent next = shadowOf(main).getNextStartedActivity();
        System.out.println("started " + next);
        ActivityVideoView player = Robolectric.buildActivity(ActivityVideoView.class, next).setup().get();
        TestHost.idle(3000);
        dump(player.getWindow().getDecorView(), "");
        System.out.println("uri " + player.videoView.videoView.videoUri + " player " + player.videoView.videoView.player + " toast " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        if (player.videoView.videoView.player != null) System.out.println("state " + player.videoView.videoView.player.getPlaybackState() + " pwr " + player.videoView.videoView.player.getPlayWhenReady());
        try { java.io.InputStream in = player.getContentResolver().openInputStream(player.videoView.videoView.videoUri); System.out.println("opened " + in.available()); } catch (Exception e) { e.printStackTrace(System.out); }
        try { java.lang.reflect.Method m = app.player.model.ExoMediaPlayer.class.getDeclaredMethod("readHeader", android.net.Uri.class); m.setAccessible(true); System.out.println("hdr " + java.util.Arrays.toString((long[]) m.invoke(player.videoView.videoView.player, player.videoView.videoView.videoUri))); } catch (Throwable e) { e.printStackTrace(System.out); }
        System.out.println("pos " + player.videoView.getCurrentPosition() + " dur " + player.videoView.getDuration() + " title " + player.videoView.getTitle());
    }
}
