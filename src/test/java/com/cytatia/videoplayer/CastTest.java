/*
 * Robolectric tests for casting a video to a "TV" route and for the HTTP byte-range server that
 * feeds the route. setUp makes sample media and gives the Wi-Fi info the loopback address.
 * castFirstVideo opens the player, picks TV in the route dialog and uses deliver() to pass the
 * queued ServiceMedia intents to one service instance, started by a ServiceController, until the
 * route reports playing. stop() tears down the service, route selection and server afterwards,
 * because the route and server are reached through static members. The last test starts a
 * FileRangeServer on its own and checks its answers to whole-file, ranged, open-ended, suffix and
 * out-of-range requests.
 */
package com.cytatia.videoplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.widget.TextView;
import app.util.AppUtils;
import com.cytatia.videoplayer.activity.ActivityRemote;
import com.cytatia.videoplayer.activity.ActivityVideoView;
import com.cytatia.videoplayer.service.ServiceMedia;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.URL;
import java.nio.file.Files;
import java.util.Collections;
import java.util.function.BooleanSupplier;
import o1.RouteManager;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowWifiInfo;
import server.FileRangeServer;

/** Casting to the TV route (served over this machine's loopback) and the remote screen's controls. */
@RunWith(RobolectricTestRunner.class)
public class CastTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * This stays null until the first ServiceMedia intent is delivered, and later commands reuse
     * it.
     */
    private ServiceController<ServiceMedia> controller;

    @Before
    public void media() throws Exception {
        TestHost.media(SampleMedia.folder(folder.getRoot()));
        // The device's Wi-Fi address, as the cast URL reads it: this machine's loopback.
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setInetAddress(InetAddress.getLoopbackAddress());
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(info);
    }

    @After
    public void stop() {
        // It is null when a test never started the service.
        if (controller != null) {
            controller.destroy();
        }
        RouteManager.getInstance(app);
        // The default route is selected again and the server shut down, so the next test starts
        // without a cast.
        RouteManager.selectRoute(RouteManager.defaultRoute);
        FileRangeServer.shutdown();
    }

    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // The loop polls up to 100 times with 100 ms idles, about 10 s, and stops early once the
        // condition holds. The final assert fails if it never did.
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            TestHost.idle(100);
        }
        assertTrue(condition.getAsBoolean());
    }

    /** Hands the commands the app sent to ServiceMedia to the running service, as the system does. */
    private ServiceMedia deliver() {
        // The loop drains every queued service start, skipping intents for other services.
        for (Intent next; (next = shadowOf(app).getNextStartedService()) != null; ) {
            if (!ServiceMedia.class.getName().equals(next.getComponent().getClassName())) {
                continue;
            }
            if (controller == null) {
                // The first command creates the service with startId 1. A RunningServiceInfo is
                // then registered, so ActivityManager lists ServiceMedia as running.
                controller = Robolectric.buildService(ServiceMedia.class, next).create().startCommand(0, 1);
                ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
                running.service = new ComponentName(app, ServiceMedia.class);
                shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE))
                        .setServices(Collections.singletonList(running));
            } else {
                // Later commands go to the same instance with startId 2.
                controller.withIntent(next).startCommand(0, 2);
            }
        }
        return controller == null ? null : controller.get();
    }

    /** Opens the first video full screen, then picks the TV in the player's media-route item. */
    private ServiceMedia castFirstVideo() throws Exception {
        ActivityVideoView player = BackgroundPlaybackTest.openFirstVideo();
        assertTrue(player.mediaController.toolbar.getMenu().performIdentifierAction(R.id.media_route_menu_item, 0));
        AlertDialog routes = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("TV", routes.getListView().getAdapter().getItem(1).toString());
        // Item 1 of the route list is the TV, as asserted just above.
        shadowOf(routes).clickOnItem(1);
        ServiceMedia service = deliver();
        assertNotNull(service);
        // The player closes once playback moves to the route.
        assertTrue(player.isFinishing());
        waitFor(() -> service.routeController != null && service.routeController.playing);
        return service;
    }

    @Test
    public void choosingTheTvInThePlayerPlaysTheVideoOnItFromThisMachinesServer() throws Exception {
        ServiceMedia service = castFirstVideo();

        assertEquals(4, service.playMode);
        assertTrue(ServiceMedia.isRouteActive);
        assertEquals("TV", service.routeController.route.name);
        String path = AppUtils.getVideoPath(service, service.videoId);
        // The server must be serving the file of the video the service now holds.
        assertEquals(path, FileRangeServer.instance.filePath);
        assertTrue(FileRangeServer.instance.c.getInetAddress().isLoopbackAddress());
        // The foreground notification's text names the route after the replaying_to string.
        CharSequence subtitle = shadowOf(service).getLastForegroundNotification().extras.getCharSequence("android.text");
        assertEquals(service.getString(R.string.replaying_to) + " TV", subtitle.toString());
    }

    @Test
    public void remoteScreenShowsTheRouteAndItsButtonsControlTheTv() throws Exception {
        ServiceMedia service = castFirstVideo();
        // Binding to ServiceMedia now returns this instance's binder, so ActivityRemote attaches
        // to the running service.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, ServiceMedia.class), service.onBind(null));
        ActivityRemote remote = Robolectric.buildActivity(ActivityRemote.class).setup().get();
        TestHost.idle(1500);
        assertEquals("TV", ((android.widget.Toolbar) remote.findViewById(R.id.toolbar)).getTitle().toString());
        assertEquals(service.videoTitle, ((TextView) remote.findViewById(R.id.text_title)).getText().toString());
        assertEquals(service, remote.serviceMedia);

        // Each press sends a command through startService, so deliver() must run before waiting.
        // The first press pauses the route and the second resumes it.
        remote.findViewById(R.id.button_play).performClick();
        deliver();
        waitFor(() -> !service.routeController.playing);
        assertFalse(ServiceMedia.isPlaying);
        remote.findViewById(R.id.button_play).performClick();
        deliver();
        waitFor(() -> service.routeController.playing);

        // This calls the seek bar's drop handler at 30 000 ms. The check accepts up to 2 s of
        // playback after the seek.
        remote.onMinChanged(30000);
        TestHost.idle(300);
        long position = service.refreshPosition();
        assertTrue("the seek bar's drop moves the TV: " + position, position >= 30000 && position < 32000);

        String first = service.videoTitle;
        String firstPath = FileRangeServer.instance.filePath;
        remote.findViewById(R.id.button_next).performClick();
        deliver();
        // The server instance is checked for null while the next video takes over, and the wait
        // also requires that its path changed and the route is playing again.
        waitFor(() -> !first.equals(service.videoTitle) && FileRangeServer.instance != null
                && !firstPath.equals(FileRangeServer.instance.filePath) && service.routeController.playing);
        assertEquals(AppUtils.getVideoPath(service, service.videoId), FileRangeServer.instance.filePath);
    }

    /**
     * It returns the status code, the Content-Range header and the body. Codes of 400 and above
     * are read from the error stream, which can be null.
     */
    private static Object[] get(int port, String range) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL("http://127.0.0.1:" + port + "/").openConnection();
        if (range != null) {
            connection.setRequestProperty("Range", range);
        }
        int code = connection.getResponseCode();
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        InputStream in = code < 400 ? connection.getInputStream() : connection.getErrorStream();
        if (in != null) {
            in.transferTo(body);
        }
        return new Object[] {code, connection.getHeaderField("Content-Range"), body.toByteArray()};
    }

    private static byte[] slice(byte[] all, int from, int to) {
        // The end is inclusive, as in HTTP ranges, so slice(all, 10, 19) returns 10 bytes.
        return java.util.Arrays.copyOfRange(all, from, to + 1);
    }

    @Test
    public void serverAnswersByteRangesOfTheFile() throws Exception {
        File file = new File(folder.getRoot(), "Movies/Birthday.mp4");
        byte[] all = Files.readAllBytes(file.toPath());
        int last = all.length - 1;
        FileRangeServer server = new FileRangeServer(0);
        server.filePath = file.getPath();
        server.mimeType = "video/mp4";
        // Setting the static instance lets FileRangeServer.shutdown() reach this server.
        FileRangeServer.instance = server;
        server.f();
        int port = server.c.getLocalPort();

        Object[] whole = get(port, null);
        assertEquals(200, whole[0]);
        assertTrue(java.util.Arrays.equals(all, (byte[]) whole[2]));

        Object[] part = get(port, "bytes=10-19");
        assertEquals(206, part[0]);
        assertEquals("bytes 10-19/" + all.length, part[1]);
        assertTrue(java.util.Arrays.equals(slice(all, 10, 19), (byte[]) part[2]));

        Object[] open = get(port, "bytes=100-");
        // An open range runs to the last byte, length − 1.
        assertEquals("bytes 100-" + last + "/" + all.length, open[1]);
        assertTrue(java.util.Arrays.equals(slice(all, 100, last), (byte[]) open[2]));

        Object[] pastTheEnd = get(port, "bytes=100-" + (all.length + 500));
        // An end past the file is answered as if it were the last byte.
        assertEquals("bytes 100-" + last + "/" + all.length, pastTheEnd[1]);

        Object[] suffix = get(port, "bytes=-50");
        assertEquals(206, suffix[0]);
        // "-50" asks for the final 50 bytes, starting at length − 50.
        assertEquals("bytes " + (all.length - 50) + "-" + last + "/" + all.length, suffix[1]);
        assertTrue(java.util.Arrays.equals(slice(all, all.length - 50, last), (byte[]) suffix[2]));

        // A start 10 bytes past the end gets status 500.
        assertEquals(500, get(port, "bytes=" + (all.length + 10) + "-")[0]);
        FileRangeServer.shutdown();
        assertTrue(server.c.isClosed());
    }
}
