package com.cytatia.videoplayer;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentUris;
import android.content.Intent;
import android.provider.MediaStore;
import androidx.fragment.app.Fragment;
import app.ui2.MediaControllerView;
import com.android.providers.media.MediaProvider;
import com.cytatia.videoplayer.activity.ActivityVideoView;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class PlayerToolsTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    MediaProvider provider;

    @Before
    public void media() throws Exception {
        provider = TestHost.media(SampleMedia.folder(folder.getRoot()));
    }

    ActivityVideoView player() throws Exception {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), ActivityVideoView.class)
                .setData(ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, 1));
        ActivityVideoView a = Robolectric.buildActivity(ActivityVideoView.class, open).setup().get();
        TestHost.idle(1500);
        a.addMediaController(false);
        return a;
    }

    @Test
    public void shot() throws Exception {
        ActivityVideoView a = player();
        System.out.println("TV " + a.videoView.videoView.getWidth() + "x" + a.videoView.videoView.getHeight() + " avail " + a.videoView.videoView.isAvailable());
        a.videoView.videoView.setSurfaceTexture(new android.graphics.SurfaceTexture(0));
        System.out.println("TV avail " + a.videoView.videoView.isAvailable() + " bmp " + a.videoView.getBitmap());
        a.addMediaController(false);
        a.mediaController.performAction(3);
        TestHost.idle(500);
        System.out.println("SHOT " + ShadowDialog.getLatestDialog() + " toast " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        ShadowDialog.getLatestDialog().findViewById(R.id.button_share).performClick();
        TestHost.idle(1500);
        System.out.println("SHOT toast " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast() + " started " + shadowOf(a).getNextStartedActivity());
        android.database.Cursor c = a.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{"_data", "relative_path", "_size"}, null, null, null);
        while (c.moveToNext()) System.out.println("SHOT row " + c.getString(0) + " " + c.getString(1) + " " + new java.io.File(c.getString(0)).length());
    }

    @Test
    public void explore() throws Exception {
        ActivityVideoView a = player();
        for (int id : new int[]{3, 4, 8, 9, 10, 13}) {
            try {
                a.addMediaController(false);
                a.mediaController.performAction(id);
                TestHost.idle(500);
                System.out.println("MENU " + id + " -> " + ShadowDialog.getLatestDialog() + " toast " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
            } catch (Throwable t) {
                System.out.println("MENU " + id + " FAILED");
                t.printStackTrace(System.out);
            }
        }
    }
}
