/*
 * Tests the player's subtitle menu on a sample media folder: listing and choosing a local subtitle
 * file, downloading one from a local subtitle server, and applying style choices. Before each
 * test, subtitle decoys are written into the media tree, and TestHost.media then scans it and
 * resets the app's static state. Each test opens the player on Holiday.mp4 and taps its menu entry
 * 13. The results of that entry arrive asynchronously, so checks go through waitFor or
 * TestHost.idle. The row and shows helpers find a list row by the text it shows, searching its
 * views depth first.
 */
package com.cytatia.videoplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Environment;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import app.core.AppPreferences;
import app.ui2.VideoTextureView;
import com.cytatia.videoplayer.activity.ActivityVideoView;
import com.google.android.exoplayer2.ui.SubtitleView;
import fi.iki.elonen.NanoHTTPD;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import subtitleserver.SubtitleServer;

/** Subtitles from the player's menu: a local file, a download from the subtitle server, the style. */
@RunWith(RobolectricTestRunner.class)
public class SubtitleTest {
    /**
     * One SubRip cue is written into every file, local and served, so the downloaded copy can be
     * compared byte for byte with it.
     */
    private static final String CUE = "1\n00:00:01,000 --> 00:00:03,000\nHello\n";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Before
    public void media() throws Exception {
        File root = SampleMedia.folder(folder.getRoot());
        // Three real subtitle extensions spread over two folders, plus two decoys (.txt and a
        // .srt.bak) that the list must leave out.
        for (String name : new String[]{"Movies/Holiday.vtt", "Movies/Holiday.srt", "Download/Holiday.ass",
                "Download/notes.txt", "Download/Holiday.srt.bak"}) {
            write(new File(root, name));
        }
        // Runs after the files are written, so the media scan sees them.
        TestHost.media(root);
    }

    private static File write(File file) throws Exception {
        // Movies and Download may not exist yet under the root; the result is ignored because an
        // existing folder is fine.
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), CUE.getBytes(StandardCharsets.UTF_8));
        return file;
    }

    private static void waitFor(BooleanSupplier condition) throws Exception {
        // Up to 100 rounds of 50 ms of main-looper time, about 5 s in all, stopping as soon as the
        // condition holds; the final assert fails the test if it never did.
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            TestHost.idle(50);
        }
        assertTrue(condition.getAsBoolean());
    }

    /** The list row showing the text, or null. */
    private static View row(RecyclerView list, String text) {
        // Only laid-out children are searched, so a row scrolled off screen gives null.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (shows(list.getChildAt(i), text)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    private static boolean shows(View view, String text) {
        if (view instanceof TextView) {
            // Uses contains rather than equals, so a row that shows the text with more around it
            // still matches.
            return ((TextView) view).getText().toString().contains(text);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void listShowsOnlySubtitleFilesAndTheChosenOneGoesWithTheVideo() throws Exception {
        ActivityVideoView player = PlayerToolsTest.player("Holiday.mp4");
        RecyclerView list = PlayerToolsTest.menu(player, 13).findViewById(R.id.recyclerView);
        // The subtitle list fills in the background, so the test waits for the first row before
        // reading the fragment's subtitles field.
        waitFor(() -> list.getChildCount() > 0);
        java.util.List<app.ui.list.MediaEntry> listed = ((app.dialog.SubtitleDialogFragment)
                player.getSupportFragmentManager().findFragmentByTag("Fragment_subtitles")).subtitles;
        java.util.Set<String> names = new java.util.HashSet<>();
        listed.forEach(entry -> names.add(entry.title));
        // A set, so the order in which the files are listed does not matter.
        assertEquals("srt, vtt, ass; not txt or .srt.bak", java.util.Set.of("Holiday.vtt", "Holiday.srt", "Holiday.ass"), names);

        // Row 0 is taken to be listed.get(0), so the adapter order must follow the fragment's
        // list.
        list.getChildAt(0).performClick();
        TestHost.idle(200);
        app.ui.list.MediaEntry chosen = listed.get(0);
        long video = PlayerToolsTest.id("Holiday.mp4");
        // After the click, the preference read through getSubtitleOffset under the video's id (as
        // a string) holds the chosen entry's media id.
        assertEquals(chosen.id, AppPreferences.getInstance(player).getSubtitleOffset("" + video));
        VideoTextureView view = player.videoView.videoView;
        // The expected MIME type follows the extension: .vtt gives text/vtt, .ass gives
        // text/x-ssa, and anything else (here .srt) gives application/x-subrip.
        assertEquals(chosen.title.endsWith(".vtt") ? "text/vtt" : chosen.title.endsWith(".ass") ? "text/x-ssa"
                : "application/x-subrip", view.subtitleLanguage);
        // The subtitle URI handed to the view must end in the chosen entry's id.
        assertTrue(view.mediaUri.toString().endsWith("/" + chosen.id));
    }

    @Test
    public void searchDownloadsFromTheSubtitleServerAndUsesTheFile() throws Exception {
        File served = folder.newFolder("server");
        for (String name : new String[]{"Holiday.en.srt", "Holiday.fr.srt", "Birthday.en.srt"}) {
            write(new File(served, name));
        }
        // Port 0 lets the system pick a free port, which is read back with getListeningPort.
        SubtitleServer server = new SubtitleServer(served, 0);
        // With true as the second argument, the server thread runs as a daemon.
        server.start(NanoHTTPD.SOCKET_READ_TIMEOUT, true);
        // Points the app at the local server; the finally block clears it so later tests do not
        // see it.
        System.setProperty("subtitle.server", "http://127.0.0.1:" + server.getListeningPort());
        try {
            ActivityVideoView player = PlayerToolsTest.player("Holiday.mp4");
            PlayerToolsTest.menu(player, 13).findViewById(R.id.button_download).performClick();
            TestHost.idle(300);
            Dialog search = ShadowDialog.getLatestDialog();
            // The query box is prefilled with the video's title without its extension.
            assertEquals("Holiday", ((TextView) search.findViewById(R.id.edit_text_query)).getText().toString());
            search.findViewById(R.id.button_search).performClick();

            // The OK button only exists once the search has returned, so the test waits for it
            // before reading the results.
            waitFor(() -> search.findViewById(R.id.button_ok) != null);
            RecyclerView results = search.findViewById(R.id.recyclerView);
            waitFor(() -> results.getChildCount() > 0);
            // Three files are served, and only Holiday.en.srt matches both the query and the
            // device language, so exactly one result is listed.
            assertEquals("the query and the device's language (en)", 1, results.getAdapter().getItemCount());
            row(results, "Holiday.en.srt").performClick();
            search.findViewById(R.id.button_ok).performClick();

            long video = PlayerToolsTest.id("Holiday.mp4");
            // Waits until the stored id is non-negative, that is, until the download has been
            // saved and chosen.
            waitFor(() -> AppPreferences.getInstance(player).getSubtitleOffset("" + video) >= 0);
            // The downloaded file lands in Downloads/Subtitles under the served name, prefixed
            // with the language in brackets.
            File saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
                    "Subtitles/(English)Holiday.en.srt");
            assertEquals(CUE, new String(Files.readAllBytes(saved.toPath()), StandardCharsets.UTF_8));
            waitFor(() -> "application/x-subrip".equals(player.videoView.videoView.subtitleLanguage));
            assertTrue(player.videoView.videoView.mediaUri.toString().endsWith(
                    "/" + AppPreferences.getInstance(player).getSubtitleOffset("" + video)));
        } finally {
            server.stop();
            // Runs even when an assertion fails, so the server and the property never outlive this
            // test.
            System.clearProperty("subtitle.server");
        }
    }

    @Test
    public void styleChoicesReachTheSubtitleView() throws Exception {
        ActivityVideoView player = PlayerToolsTest.player("Holiday.mp4");
        PlayerToolsTest.menu(player, 13).findViewById(R.id.button_setting).performClick();
        TestHost.idle(300);
        Dialog style = ShadowDialog.getLatestDialog();
        CardView color = style.findViewById(R.id.color_subtitle_3);
        color.performClick();
        // A swipe from the left edge to the right edge at mid height should set the size to 50.
        PlayerToolsTest.swipe(style.findViewById(R.id.seekBar_size), 0f, 0.5f, 1f, 0.5f);
        // A swipe to half width sets the background to about half of 255; the delta of 2 allows
        // for rounding of the touch position.
        PlayerToolsTest.swipe(style.findViewById(R.id.seekBar_background), 0f, 0.5f, 0.5f, 0.5f);
        TestHost.idle(100);

        AppPreferences prefs = AppPreferences.getInstance(player);
        // The expected colour is read from the tapped card itself, so the test does not hard-code
        // the palette.
        int chosen = color.getCardBackgroundColor().getDefaultColor();
        assertEquals(chosen, prefs.prefs.getInt("color_subtitle", 0));
        assertEquals(50, prefs.prefs.getInt("size_subtitle", 0));
        int background = prefs.prefs.getInt("background_subtitle", 0);
        assertEquals(127, background, 2);

        SubtitleView view = player.videoView.subtitleView;
        assertEquals(chosen, view.style.foregroundColor);
        // The stored background value becomes the alpha of the view's background colour.
        assertEquals(background, Color.alpha(view.style.backgroundColor));
        // The expected size is 50 dp converted to pixels with the test display's metrics, within
        // 0.01.
        assertEquals(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, player.getResources().getDisplayMetrics()), view.J, 0.01f);
    }
}
