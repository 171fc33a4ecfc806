package com.cytatia.videoplayer;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import com.android.providers.media.MediaProvider;
import java.io.File;
import java.time.Duration;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The host's part in tests: the device's media over a folder, media access granted, time passing. */
public final class TestHost {

    /** Serves the folder as the device's MediaStore and grants media access, as on a set-up device. */
    public static MediaProvider media(File folder) {
        MediaProvider provider = Robolectric.setupContentProvider(MediaProvider.class, "media");
        provider.scan(folder);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                "android.permission.READ_MEDIA_VIDEO", "android.permission.READ_MEDIA_AUDIO");
        return provider;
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
