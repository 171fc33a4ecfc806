/*
 * A Robolectric run that starts the app at its splash activity against a scanned media folder,
 * then prints the visible texts of the screen it ends on and renders that screen to a PNG. open
 * sets up each activity, grants any permission it requested, advances the main looper by one
 * second, and follows the next started activity while the current one is finishing. print walks
 * the view tree depth first, and save lays out the window at a fixed 1080 × 1920 before drawing
 * it.
 */
package com.cytatia.videoplayer;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.android.providers.media.MediaProvider;
import com.cytatia.videoplayer.activity.SplashActivity;
import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

/**
 * The start: does the host's part for the app, as Android does on a device. The application
 * comes from the manifest; the device's media provider serves the folder -Dmedia.dir (default:
 * a few made-up media files under target/); the permission dialog is answered with Allow; the
 * splash's delay passes; the screen it opens is started, printed and saved as target/app-start.png.
 * Run: mvn -q test -Dtest=AppStart -Dmedia.dir=FOLDER
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        String dir = System.getProperty("media.dir");
        // If media.dir is unset or empty, a generated sample folder is used instead. The provider
        // is registered under the authority "media" and scans the folder before the splash starts,
        // so the first screen finds the files.
        File media = dir != null && !dir.isEmpty() ? new File(dir) : SampleMedia.folder(new File("target/sample-media"));
        MediaProvider provider = Robolectric.setupContentProvider(MediaProvider.class, "media");
        provider.scan(media);

        Activity screen = open(new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class));
        print(screen);
        save(screen, new File("target/app-start.png"));
    }

    /** Starts an activity, answers its permission request with Allow, and follows where it goes. */
    public static Activity open(Intent intent) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The class comes from the intent's component, so the intent must name an explicit
        // component, and a class that is not an Activity fails in asSubclass.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        ShadowActivity shadow = shadowOf(activity);
        ShadowActivity.PermissionsRequest request = shadow.getLastRequestedPermission();
        if (request != null) {
            shadowOf(app).grantPermissions(request.requestedPermissions);
            // Every requested permission is granted in the application's shadow and reported as
            // granted in a single result, which matches tapping Allow once.
            int[] granted = new int[request.requestedPermissions.length];
            java.util.Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
            activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, granted);
        }
        // One second of idle time runs the main-looper tasks posted with delays up to that length,
        // which covers the splash's 400 ms post.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Intent next = shadow.getNextStartedActivity();
        // The recursion follows only when an activity was started and the current one is
        // finishing. An activity that starts another but stays open is returned as it is.
        return next == null || !activity.isFinishing() ? activity : open(next);
    }

    static void print(Activity activity) {
        System.out.println("Screen: " + activity.getClass().getSimpleName() + " - " + activity.getTitle());
        printTexts(activity.getWindow().getDecorView(), "  ");
    }

    private static void printTexts(View view, String indent) {
        // An invisible or gone view is skipped together with all of its children. Empty texts are
        // not printed, and the indent is the same at every depth.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i), indent);
            }
        }
    }

    static void save(Activity activity, File png) throws Exception {
        View root = activity.getWindow().getDecorView();
        // Exact measure specs force the window to 1080 × 1920 before layout and draw. The class's
        // native graphics mode makes the drawing real. The PNG quality value of 100 has no effect,
        // because PNG is lossless.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Saved " + png.getAbsolutePath());
    }
}
