/*
 * Compact now-playing bar that shows the current title, cover, position and duration, with
 * play/pause, previous, next, playlist and cancel buttons. Its view is inflated once and cached in
 * rootView, and every tap target gets a ControllerClickListener whose index picks the action.
 * refreshViews reads the now-playing state from AppPreferences and the static flags of
 * ServiceMedia, so the bar reflects that state only as of the last refreshViews call. The activity
 * field captured at inflation is shared with the click listeners, which use it to start screens
 * and send actions.
 */
package app.dialog;

import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytatia.videoplayer.R;
import com.cytatia.videoplayer.service.ServiceMedia;

import app.callbacks.ListenerHolder;
import app.core.AppPreferences;
import app.util.AppUtils;

public class MiniControllerFragment extends androidx.fragment.app.Fragment {
    public static final int NONE = 0;
    /**
     * Captured in onCreateView and null before then; refreshViews and the click listeners depend
     * on it.
     */
    public fragment.ActivityHost activity;
    public long mediaId;
    public String mediaPath;
    public TextView titleText;
    public ImageView coverImage;
    public TextView durationText;
    public View actionButtons;
    public l.CoverLoader imageLoader;
    public ImageButton cancelButton;
    public ImageButton previousButton;
    public ImageButton playPauseButton;
    public ImageButton nextButton;
    public ImageButton playlistsButton;
    public View rootView;
    public boolean stopped;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A cached view is returned unchanged, so listeners and colors are set only on the first
        // call, and refreshViews does not run again here.
        if (rootView == null) {
            activity = getHost();
            rootView = inflater.inflate(R.layout.layout_mini_controller, container, false);
            AppPreferences pref = AppPreferences.getInstance(activity);
            cancelButton = (ImageButton) rootView.findViewById(R.id.button_cancel);
            playPauseButton = (ImageButton) rootView.findViewById(R.id.button_play_pause);
            nextButton = (ImageButton) rootView.findViewById(R.id.button_skip_next);
            previousButton = (ImageButton) rootView.findViewById(R.id.button_skip_previous);
            playlistsButton = (ImageButton) rootView.findViewById(R.id.button_playlists);
            playlistsButton.setColorFilter(pref.getIconColor());
            cancelButton.setColorFilter(pref.getIconColor());
            playPauseButton.setColorFilter(pref.getIconColor());
            nextButton.setColorFilter(pref.getIconColor());
            previousButton.setColorFilter(pref.getIconColor());
            titleText = (TextView) rootView.findViewById(R.id.text_title);
            coverImage = (ImageView) rootView.findViewById(R.id.image_view);
            // The icon color fills the cover's background until an image is drawn over it.
            coverImage.setBackgroundColor(pref.getIconColor());
            durationText = (TextView) rootView.findViewById(R.id.text_duration);
            actionButtons = rootView.findViewById(R.id.content_button_action);
            imageLoader = new l.CoverLoader(activity, 0);
            // These indices must match the cases in ControllerClickListener: 0 is the root tap, 1
            // cancel, 2 playlists, 3 play/pause, 4 previous and 5 next.
            rootView.setOnClickListener(new ControllerClickListener(this, 0));
            cancelButton.setOnClickListener(new ControllerClickListener(this, 1));
            playlistsButton.setOnClickListener(new ControllerClickListener(this, 2));
            playPauseButton.setOnClickListener(new ControllerClickListener(this, 3));
            previousButton.setOnClickListener(new ControllerClickListener(this, 4));
            nextButton.setOnClickListener(new ControllerClickListener(this, 5));
            refreshViews();
        }
        return rootView;
    }

    @Override
    public final void onDestroy() {
        stopped = true;
        resumed = true;
    }

    /**
     * Needs onCreateView to have run first, because it writes into the inflated views.
     */
    public final void refreshViews() {
        AppPreferences pref = AppPreferences.getInstance(activity);
        mediaId = pref.getIdVideoPlay();
        mediaPath = pref.getArtistPlay();
        String title = pref.getTitleVideoPlay();
        // While a route is active, the title is prefixed with the replaying_to text and the
        // selected route's name in parentheses.
        if (ServiceMedia.isRouteActive) {
            o1.RouteManager.getInstance(activity);
            routing.CastRoute replay = o1.RouteManager.getSelectedRoute();
            title = "(" + activity.getString(R.string.replaying_to) + " " + replay.name + ") " + title;
        }
        titleText.setText(title);
        titleText.setSelected(true);
        String key = ListenerHolder.mediaKey(mediaId);
        // The value from getSeekTo, keyed by the media id as a string, becomes the left half of
        // the duration text.
        long duration = pref.getSeekTo(mediaId + "");
        // A cached cover is shown at once. On a cache miss, a background thread is started with
        // task 2 and the current image stays in place.
        Bitmap bitmap = ListenerHolder.getInstance().getBitmap(key);
        coverImage.clearColorFilter();
        if (bitmap != null) {
            coverImage.setImageBitmap(bitmap);
        } else {
            Thread thread = new Thread(new BackgroundTask(2, this));
            thread.start();
        }
        if (ServiceMedia.isPlaying) {
            playPauseButton.setImageResource(R.drawable.ic_mini_controller_pause);
        } else {
            playPauseButton.setImageResource(R.drawable.ic_mini_controller_play);
        }
        // Remote mode shows the extra transport buttons and hides the duration. Local mode hides
        // those buttons and shows the duration only in portrait.
        if (AppUtils.isRemoteMode(activity)) {
            cancelButton.setImageResource(R.drawable.ic_mini_controller_cancel);
            durationText.setVisibility(View.GONE);
            actionButtons.setVisibility(View.VISIBLE);
        } else {
            cancelButton.setImageResource(R.drawable.ic_controller_music);
            actionButtons.setVisibility(View.GONE);
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                durationText.setVisibility(View.GONE);
            } else {
                durationText.setVisibility(View.VISIBLE);
            }
        }
        // Formatted as position/total, where the total comes from duration_video_play and is 0
        // when that key is absent.
        String text = AppUtils.formatDuration(duration) + "/"
                + AppUtils.formatDuration(pref.prefs.getLong("duration_video_play", 0L));
        durationText.setText(text);
    }
}
