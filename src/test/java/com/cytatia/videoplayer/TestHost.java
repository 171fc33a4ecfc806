package com.cytatia.videoplayer;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import app.core.AppPreferences;
import app.dialog.PlaylistFragment;
import app.dialog.PlaylistsFragment;
import app.dialog.VideoListFragment;
import app.dialog.VideoListFragment2;
import app.player.PlaylistManager;
import com.android.providers.media.MediaProvider;
import com.cytatia.videoplayer.activity.ActivityVideoView;
import com.cytatia.videoplayer.activity.PrivateFolderActivity;
import com.cytatia.videoplayer.service.ServiceMedia;
import java.io.File;
import shape.HiddenPlaylistStore;
import java.time.Duration;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The host's part in tests: the device's media over a folder, media access granted, time passing. */
public final class TestHost {

    /**
     * Serves the folder as the device's MediaStore and grants media access, as on a set-up device,
     * to a new process of the app: its singletons and static lists start empty.
     */
    public static MediaProvider media(File folder) {
        freshProcess();
        MediaProvider provider = Robolectric.setupContentProvider(MediaProvider.class, "media");
        provider.scan(folder);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                "android.permission.READ_MEDIA_VIDEO", "android.permission.READ_MEDIA_AUDIO");
        return provider;
    }

    /** Robolectric keeps static fields between tests; a device starts each process with them new. */
    public static void freshProcess() {
        AppPreferences.instance = null;
        HiddenPlaylistStore.instance = null;
        PlaylistManager.instance = null;
        VideoListFragment2.videoList.clear();
        VideoListFragment.videoList.clear();
        PlaylistFragment.folderList.clear();
        PlaylistsFragment.items.clear();
        PrivateFolderActivity.videoList.clear();
        ServiceMedia.isFloatingMode = false;
        ServiceMedia.isRouteActive = false;
        ServiceMedia.isPlaying = false;
        ActivityVideoView.inPictureInPicture = false;
        AppPreferences.themeCache = -1;
        AppPreferences.backgroundIndexCache = -1;
        AppPreferences.colorAccentCache = 0;
        AppPreferences.colorIconCache = 0;
        AppPreferences.colorTextCache = 0;
        AppPreferences.colorBackgroundItemCache = 0;
        app.rating.RatingStore.quotaReached = false;
        app.premium.billing.FileCleanupHost.premiumUnlocked = false;
    }

    /** Lets main-looper time pass, in steps, giving the app's background threads time to post back. */
    public static void idle(long millis) throws InterruptedException {
        for (long passed = 0; passed < millis; passed += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(5);
        }
    }

    /** Mounts the folder as the device's primary shared storage (MediaStore volume "external_primary"). */
    public static void primaryStorage(File folder) {
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(android.os.storage.StorageManager.class))
                .addStorageVolume(new org.robolectric.shadows.StorageVolumeBuilder("primary", folder, "Internal storage",
                        android.os.UserHandle.CURRENT, android.os.Environment.MEDIA_MOUNTED).setIsPrimary(true).build());
    }
}
