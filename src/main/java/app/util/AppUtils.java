package app.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.format.DateFormat;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.view.menu.MenuBuilder;

import com.cytatia.videoplayer.R;
import com.cytatia.videoplayer.activity.ActivityDefault;
import com.cytatia.videoplayer.service.ServiceMedia;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.Locale;

import app.core.AppPreferences;
import media.MediaTask;

/**
 * The app's static helpers: MediaStore URIs and paths, list sort orders, actions sent to the
 * screens (internal broadcast) and to ServiceMedia, starting playback of folders and playlists,
 * formatting, colour filters, menu icons, dialogs and the empty-list image.
 */
public final class AppUtils {
    public static final String ACTION_MEDIA = "com.cytatia.videoplayer.ACTION_MEDIA";

    // ---- MediaStore URIs and paths ----

    public static Uri getVideoUri() {
        return MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
    }

    public static Uri getVideoUri(long id) {
        return ContentUris.withAppendedId(getVideoUri(), id);
    }

    public static Uri getAudioUri() {
        return MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
    }

    public static Uri getAudioUri(long id) {
        return ContentUris.withAppendedId(getAudioUri(), id);
    }

    /** MediaStore.Files of the external volume (videos, songs and any other file). */
    public static Uri getFilesUri() {
        return MediaStore.Files.getContentUri("external");
    }

    public static Uri getFilesUri(long id) {
        return ContentUris.withAppendedId(getFilesUri(), id);
    }

    /** The file path (_data) of a video row, or null when the row is gone. */
    public static String getVideoPath(Context context, long id) {
        return queryPath(context, getVideoUri(), id);
    }

    public static String getAudioPath(Context context, long id) {
        return queryPath(context, getAudioUri(), id);
    }

    /** The file path of a MediaStore.Files row (any media type). */
    public static String getFilePath(Context context, long id) {
        return queryPath(context, getFilesUri(), id);
    }

    private static String queryPath(Context context, Uri uri, long id) {
        String path = null;
        Cursor cursor = context.getContentResolver().query(uri, new String[]{"_data"}, "_id=?",
                new String[]{String.valueOf(id)}, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                path = cursor.getString(0);
            }
            cursor.close();
        }
        return path;
    }

    /** Documents/Video Player/file_private, where the older private-folder version kept files. */
    public static File getPrivateFolder(Context context) {
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS), "Video Player");
        return new File(folder, "file_private");
    }

    // ---- sort orders (prefs sorted_<list>: 0 name, 1 duration, 2 date; reverse_position_<list>) ----

    /**
     * As the private folder orders its list (DispatchTask 4): date added newest first, name and
     * duration ascending, ignoring case; reverse_position_<list> turns the order round.
     */
    private static String sortOrder(Context context, String list, String nameColumn) {
        AppPreferences prefs = AppPreferences.getInstance(context);
        int sort = prefs.prefs.getInt("sorted_" + list, 2);
        boolean reverse = prefs.prefs.getBoolean("reverse_position_" + list, false);
        String column = sort == 0 ? nameColumn : sort == 1 ? "duration" : "date_added";
        boolean descending = sort == 0 || sort == 1 ? reverse : !reverse;
        return column + " COLLATE NOCASE" + (descending ? " DESC" : " ASC");
    }

    /** Video tab (list 0). */
    public static String videoSortOrder(Context context) {
        return sortOrder(context, "0", "_display_name");
    }

    /** Song tab (list 2). */
    public static String audioSortOrder(Context context) {
        return sortOrder(context, "2", "title");
    }

    /** Videos of Recently added (ActivityRecently's own setting, sorted_recently). */
    public static String getVideoSortOrder(Context context) {
        return sortOrder(context, "recently", "_display_name");
    }

    /** Songs of Recently added (sorted_recently). */
    public static String getSongSortOrder(Context context) {
        return sortOrder(context, "recently", "title");
    }

    /** Videos of one folder (the folder screen shares "recently"). */
    public static String folderSortOrder(Context context) {
        return sortOrder(context, "recently", "_display_name");
    }

    /** Rows of one playlist table: sorted_playlist 0 custom (position), 1 name, 2 duration, 3 date. */
    public static String playlistSortOrder(Context context) {
        AppPreferences prefs = AppPreferences.getInstance(context);
        int sort = prefs.prefs.getInt("sorted_playlist", 0);
        boolean reverse = prefs.prefs.getBoolean("reverse_position_playlist", false);
        switch (sort) {
            case 1:
                return "title" + (reverse ? " DESC" : " ASC");
            case 2:
                return "duration" + (reverse ? " ASC" : " DESC");
            case 3:
                return "date_added" + (reverse ? " ASC" : " DESC");
            default:
                return "position" + (reverse ? " DESC" : " ASC");
        }
    }

    /** The rows of table_playlist (Playlists tab, list 3): by name or by creation date. */
    public static String playlistsSortOrder(Context context) {
        AppPreferences prefs = AppPreferences.getInstance(context);
        int sort = prefs.prefs.getInt("sorted_3", 2);
        boolean reverse = prefs.prefs.getBoolean("reverse_position_3", false);
        if (sort == 0) {
            return "title" + (reverse ? " DESC" : " ASC");
        }
        return "date_added" + (reverse ? " DESC" : " ASC");
    }

    // ---- actions to the screens and to the media service ----

    /** The commands ServiceMedia.onStartCommand takes as "key_type". */
    private static boolean isServiceCommand(String action) {
        switch (action) {
            case "shuffle":
            case "action_play_pause":
            case "action_skip_previous":
            case "action_skip_next":
            case "button_play_floating":
            case "button_background_play":
            case "action_stop_service":
            case "action_stop_send_seekto":
            case "action_play_position":
            case "button_play_cast":
                return true;
            default:
                return false;
        }
    }

    /**
     * Service commands go to ServiceMedia while it runs (the "button_" commands also start it);
     * every other action, and the player commands while no service runs (the video screen then
     * plays), goes to the screens as the internal ACTION_MEDIA broadcast.
     */
    public static void sendAction(Context context, String action) {
        if (isServiceCommand(action) && (action.startsWith("button_") || isServiceRunning(context))) {
            sendServiceAction(context, action);
        } else {
            notifyAction(context, action);
        }
    }

    /** Internal broadcast com.cytatia.videoplayer.ACTION_MEDIA with extra key_type (DispatchReceiver). */
    public static void notifyAction(Context context, String action) {
        Intent intent = new Intent(ACTION_MEDIA);
        intent.setPackage(context.getPackageName());
        intent.putExtra("key_type", action);
        context.sendBroadcast(intent);
    }

    /** Starts ServiceMedia with the command as "key_type". */
    public static void sendServiceAction(Context context, String action) {
        Intent intent = new Intent(context, ServiceMedia.class);
        intent.putExtra("key_type", action);
        if (Build.VERSION.SDK_INT >= 26 && !isServiceRunning(context)) {
            context.startForegroundService(intent);
        } else {
            context.startService(intent);
        }
    }

    public static boolean isServiceRunning(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo info : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (ServiceMedia.class.getName().equals(info.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    /** ServiceMedia runs and plays on a remote (cast) route. */
    public static boolean isRemoteMode(Context context) {
        return isServiceRunning(context) && ServiceMedia.isRouteActive;
    }

    public static boolean isAppForeground(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        java.util.List<ActivityManager.RunningAppProcessInfo> processes = manager.getRunningAppProcesses();
        if (processes == null) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo info : processes) {
            if (info.processName.equals(context.getPackageName())) {
                return info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
            }
        }
        return false;
    }

    /** A context that can still show UI: not null, and not a finishing or destroyed activity. */
    public static boolean isActivityAlive(Context context) {
        if (context == null) {
            return false;
        }
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            return !activity.isFinishing() && !activity.isDestroyed();
        }
        return true;
    }

    // ---- playing folders and playlists (media.MediaTask) ----

    /** Plays the videos of the selected folders (FolderItem values), in the background if asked. */
    public static void playFolders(ActivityDefault activity, LinkedHashMap selection, boolean background) {
        new Thread(new MediaTask(new ArrayList(selection.values()), activity, background)).start();
    }

    /** Plays the media of the selected playlists (MediaItem values), in the background if asked. */
    public static void playItems(ActivityDefault activity, LinkedHashMap selection, boolean background) {
        new Thread(new MediaTask(activity, new ArrayList(selection.values()), background)).start();
    }

    // ---- formatting ----

    /** Milliseconds as m:ss, or h:mm:ss from one hour. */
    public static String formatDuration(long millis) {
        long seconds = millis / 1000L;
        long hours = seconds / 3600L;
        long minutes = seconds / 60L % 60L;
        seconds = seconds % 60L;
        if (hours > 0) {
            return String.format(Locale.getDefault(), "%d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.getDefault(), "%02d:%02d", minutes, seconds);
    }

    public static String formatSize(long bytes) {
        if (bytes < 1024L) {
            return bytes + " B";
        }
        double kb = bytes / 1024.0;
        if (kb < 1024.0) {
            return String.format(Locale.getDefault(), "%.1f KB", kb);
        }
        double mb = kb / 1024.0;
        if (mb < 1024.0) {
            return String.format(Locale.getDefault(), "%.1f MB", mb);
        }
        return String.format(Locale.getDefault(), "%.2f GB", mb / 1024.0);
    }

    public static String formatDate(Context context, Calendar calendar) {
        return DateFormat.getDateFormat(context).format(calendar.getTime()) + " "
                + DateFormat.getTimeFormat(context).format(calendar.getTime());
    }

    public static int dpToPx(Context context, float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    /** Width in pixels the list thumbnails are scaled to. */
    public static float getThumbnailSize(Context context) {
        return dpToPx(context, 180.0f);
    }

    // ---- colours, menus, dialogs, views ----

    public static PorterDuffColorFilter createColorFilter(int color) {
        return new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN);
    }

    /** Shows the icons of a popup menu and tints every icon with the theme's icon colour. */
    public static void tintMenuIcons(Context context, Menu menu) {
        if (menu instanceof MenuBuilder) {
            ((MenuBuilder) menu).setOptionalIconsVisible(true);
        }
        int color = AppPreferences.getInstance(context).getIconColor();
        for (int i = 0; i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            Drawable icon = item.getIcon();
            if (icon != null) {
                icon.mutate().setColorFilter(createColorFilter(color));
            }
        }
    }

    /** Transparent window background and 90 % of the screen width, for the app's dialogs. */
    public static void setupDialog(Context context, Dialog dialog) {
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            int width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.9f);
            window.setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }

    /** orientation_screen: 0 follows the sensor, 1 landscape, 2 portrait. */
    public static void applyScreenOrientation(Activity activity, int type) {
        switch (type) {
            case 1:
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
                break;
            case 2:
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
                break;
            default:
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        }
    }

    /** Adds the faded "no video" image (id image_no_video) centred in an empty list's frame. */
    public static void showEmptyView(Context context, FrameLayout container) {
        int size = dpToPx(context, 150.0f);
        ImageView image = (ImageView) LayoutInflater.from(context).inflate(R.layout.layout_no_video, null);
        image.setImageResource(R.drawable.ic_image_video);
        image.setColorFilter(AppPreferences.getInstance(context).getIconColor());
        image.setAlpha(0.3f);
        image.setLayoutParams(new FrameLayout.LayoutParams(size, size, 17));
        container.addView(image);
    }
}
