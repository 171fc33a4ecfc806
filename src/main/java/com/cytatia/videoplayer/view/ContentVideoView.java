/*
 * Hosts the video surface, a subtitle overlay and audio artwork in one FrameLayout, fits and pans
 * the video inside it, and turns touches into gestures for the hosting ActivityVideoView, which
 * must be the view's context because it is cast to that type. setVideoSource records the item id
 * and artist, picks a video or audio content URI, looks up any saved subtitle file and hands both
 * to the texture view. onLayout then places the video child from the shared VideoDimensions scale
 * and offsets, which setLayoutVideoView, setTypeScreen and the pan drag update. onTouchEvent feeds
 * the scale and double-tap detectors, pans when zoom is on, and maps vertical swipes to volume or
 * brightness overlays, scheduling the activity's handler runnables. Resume points and subtitle
 * choices in AppPreferences are keyed by the media id, or by the artist string when the id is -1.
 */
package com.cytatia.videoplayer.view;

import android.content.ContentUris;
import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.media.session.TransportControlsBase;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;
import android.widget.VideoView;

import com.google.android.exoplayer2.ui.SubtitleView;
import com.cytatia.videoplayer.activity.ActivityVideoView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.core.AppPreferences;
import app.core.EqualizerManager;
import app.callbacks.VideoViewTask;
import app.tracks.CaptionStyle;
import player.BaseMediaPlayer;
import app.player.model.ExoMediaPlayer;
import app.player.PlaylistManager;
import app.dialog.BackgroundTask;
import app.dialog.BackgroundTask2;
import app.ui2.DoubleTapOverlay;
import app.ui2.DoubleTapListener;
import app.ui2.ScaleGestureListener;
import app.ui2.SettingType;
import app.ui2.QuickSettingView;
import app.ui2.VideoDimensions;
import app.ui2.VideoTextureView;
import app.ui2.VideoViewCallback;
import app.ui2.ZoomOverlayView;
import text.StringUtils;
import androidx.core.graphics.ColorUtils;
import androidx.core.content.ContextCompat;
import geometry.OverlayBounds;
import app.util.AppUtils;
import cues.SubtitleCue;

public class ContentVideoView extends FrameLayout implements GestureDetector.OnGestureListener, VideoViewCallback {

    /**
     * Static, so one value is shared by every instance of this view; setButtonPlay writes it.
     */
    public static boolean buttonPlay = false;
    public VideoTextureView videoView;
    public SubtitleView subtitleView;
    public ImageView artworkView;
    public GestureDetector gestureDetector;
    public ScaleGestureDetector scaleDetector;
    /**
     * Holds the video's own size plus the current scale and top-left offset; onLayout reads them
     * to place the video child, while the fit logic and the pan drag write them.
     */
    public VideoDimensions dimensions;
    public Context context;
    public Toast errorToast;
    public boolean panEnabled;
    /**
     * Set on each single-finger ACTION_DOWN while panning to twice the touch position minus the
     * current offset, so a move gives offset = 2 * x - start and the video travels twice as far as
     * the finger.
     */
    public float startOffsetX;
    public float startOffsetY;
    /**
     * Reset to false on every ACTION_DOWN; while true, single-finger moves do not pan.
     */
    public boolean dragDisabled;
    /**
     * Together with the three fields below, caches the view size and video size used at the last
     * fit, so onLayout recomputes the fit only when one of them changes.
     */
    public int previousWidth;
    public int previousHeight;
    public int lastVideoWidth;
    public int lastVideoHeight;
    /**
     * View size, refreshed on every onLayout before anything else reads it.
     */
    public int width;
    public int height;
    /**
     * Advanced on each playback error and wrapped back to 0 once it passes the end of the
     * playlist.
     */
    public int playlistIndex;
    public ZoomOverlayView zoomOverlay;
    /**
     * While true, lifting a finger is not treated as a plain tap, so the double-tap overlay is not
     * interrupted.
     */
    public boolean doubleTap;
    public Uri videoUri;
    /**
     * When set, the detectors are not fed and move events are ignored.
     */
    public boolean locked;
    public String title;
    /**
     * A value of -1 switches the preference keys from the id to the artist string.
     */
    public long idVideo;
    /**
     * A non-empty value selects audio mode: artwork is shown, touch gestures are not fed to the
     * detectors, and getBitmap returns the artwork.
     */
    public String artist;
    /**
     * lastY moves forward at every counted swipe step, while downY keeps the ACTION_DOWN position
     * and decides whether the swipe started in the middle band.
     */
    public float lastY;
    public float downY;
    public boolean gestureActive;
    /**
     * While true, touches are ignored, subtitles stay hidden and onLayout refits the video on
     * every pass.
     */
    public boolean pictureInPicture;
    public EqualizerManager equalizer;
    /**
     * When true, onLayout keeps the current scale and offsets instead of refitting, except in
     * picture-in-picture.
     */
    public boolean scaleSize = false;
    /**
     * Chooses the skip direction used after a playback error: next when true, previous when false.
     */
    public boolean skipNext;
    public TransportControlsBase transportControls;
    /**
     * The screen that hosts this view (ActivityVideoView sets itself here in onCreate); it hears
     * the end of each item and every change of the video size.
     */
    public ActivityVideoView controller;
    /**
     * When set, the locked controller places its seek bar at the very bottom, without the default
     * margin; nothing sets it yet, so the margin is always kept.
     */
    public boolean compactSeekBar;
    /**
     * Bound to the looper of the thread that builds the view.
     */
    public final Handler handler = new Handler(Looper.myLooper());
    /**
     * Posted 800 ms after a finger lifts from a pan and removed on the next ACTION_DOWN, so it
     * runs only once dragging has stopped.
     */
    public final BackgroundTask backgroundTask = new BackgroundTask(5, this);

    /**
     * Children are added in order video, subtitles, artwork, so the artwork draws over the video
     * in audio mode; onLayout stretches every child except the video to the full view.
     */
    public ContentVideoView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.context = context;
        this.videoView = new VideoTextureView(context);
        addView(videoView);
        videoView.setVideoViewCallback(this);
        subtitleView = new SubtitleView(context, null);
        addView(subtitleView);
        artworkView = new ImageView(context);
        artworkView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(artworkView);
        // The style is applied before the subtitle view is handed to the texture view.
        applySubtitleStyle(); // apply subtitle style
        videoView.setSubtitleView(subtitleView);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureListener(this));
        gestureDetector = new GestureDetector(context, this);
        // The plain gesture listener callbacks below do nothing; this detector exists for its
        // double-tap listener.
        gestureDetector.setOnDoubleTapListener(new DoubleTapListener(this));
        dimensions = new VideoDimensions();
    }

    /**
     * Creates the DoubleTapOverlay on the activity the first time, flags a double tap so the
     * finger lift is not taken as a plain tap, then fills in the icon, seek bar and time labels.
     */
    public static void showDoubleTapOverlay(ContentVideoView view, int iconId, long duration, long currentPosition) {
        ActivityVideoView activity = (ActivityVideoView) view.context;
        if (activity == null) return;

        if (activity.gestureHelper == null) {
            activity.resetVideoView();
            DoubleTapOverlay overlay = new DoubleTapOverlay(activity);
            activity.gestureHelper = overlay;
            activity.controllerContainer.addView(activity.gestureHelper);
            activity.videoView.setDoubeTap(true);
        }

        DoubleTapOverlay overlay = activity.gestureHelper;
        overlay.iconView.setImageResource(iconId);
        overlay.seekBar.setMax((int) duration);
        overlay.seekBar.setProgress((int) currentPosition);
        overlay.progressText.setText(AppUtils.formatDuration(currentPosition));
        overlay.durationText.setText(AppUtils.formatDuration(duration));

        Handler handler = activity.handler;
        VideoViewTask startTask = activity.startPlaybackRunnable;
        // Removing before posting means repeated double taps keep pushing the start-playback
        // runnable one second further out.
        handler.removeCallbacks(startTask);
        handler.postDelayed(startTask, 1000);
    }

    // Computes the video scale for the given screen type and centers it in the view
    private void setLayoutVideoView(int mode) {
        int videoHeight = dimensions.height;
        int videoWidth = dimensions.width;

        // Mode 1 covers the view: scale to width, and if that leaves the video shorter than the
        // view, scale to height instead. Mode 2 fits width, mode 3 fits height, and any other mode
        // fits the whole video inside the view.
        switch (mode) {
            case 1:
                dimensions.scale = (float) width / videoWidth;
                if (dimensions.getScaledHeight() < height) {
                    dimensions.scale = (float) height / videoHeight;
                }
                break;
            case 2:
                dimensions.scale = (float) width / videoWidth;
                break;
            case 3:
                dimensions.scale = (float) height / videoHeight;
                break;
            default:
                dimensions.scale = (float) width / videoWidth;
                if (dimensions.getScaledHeight() > height) {
                    dimensions.scale = (float) height / videoHeight;
                }
                break;
        }

        // Centres the scaled video; for a 1920-wide view and a 1440-wide scaled video, offsetX is
        // 960 - 720 = 240, and a scaled size larger than the view gives a negative offset.
        dimensions.offsetX = (width / 2) - (dimensions.getScaledWidth() / 2);
        dimensions.offsetY = (height / 2) - (dimensions.getScaledHeight() / 2);
    }

    /**
     * Returns false when no player exists.
     */
    public final boolean isPlayerActive() {
        BaseMediaPlayer player = videoView.player;
        return player != null && player.isPlaying();
    }

    /**
     * Callers in this view pass 3 for a plain tap and 4 for the end of a swipe. Type 1 cancels
     * both pending runnables and resets the activity's view; type 2 and any type above 4 do
     * nothing.
     */
    public final void runGestureAction(int type) {
        ActivityVideoView activity = (ActivityVideoView) context;
        if (activity == null) return;

        if (type == 0) {
            throw null;
        }

        Handler mainLooperHandler = activity.handler;
        VideoViewTask hideUi = activity.hideSystemUiRunnable;
        VideoViewTask startPlayback = activity.startPlaybackRunnable;

        switch (type - 1) {
            case 0:
                mainLooperHandler.removeCallbacks(startPlayback);
                mainLooperHandler.removeCallbacks(hideUi);
                activity.resetVideoView();
                break;
            case 1:
            default:
                break;
            case 2:
                // With no media controller yet, a tap resets the view and hides the system UI 100
                // ms later; with one, it only resets.
                if (activity.mediaController == null) {
                    mainLooperHandler.removeCallbacks(startPlayback);
                    activity.resetVideoView();
                    mainLooperHandler.postDelayed(hideUi, 100);
                } else {
                    activity.resetVideoView();
                }
                break;
            case 3:
                // After a volume or brightness swipe, playback start is scheduled one second
                // later.
                mainLooperHandler.postDelayed(startPlayback, 1000);
                break;
        }
    }

    /**
     * Clears the failed item's saved subtitle and resume point, then advances the playlist index.
     * While the new index is still inside the playlist it skips in the skipNext direction; past
     * the end it wraps the index to 0 without skipping. For a playlist of 3 at index 2, the next
     * index 3 is not below 3, so the index becomes 0.
     */
    public final void handlePlaybackError() {
        clearSubtitleOffset();
        clearSeekPosition();

        int nextIndex = playlistIndex + 1;
        playlistIndex = nextIndex;
        ArrayList uris = (ArrayList) PlaylistManager.getInstance(context).playlist;

        if (nextIndex < uris.size()) {
            if (skipNext) {
                transportControls.skipToNext();
            } else {
                transportControls.skipToPrevious();
            }
        } else {
            playlistIndex = 0;
        }

        // Cancelling the previous toast keeps repeated errors from stacking messages.
        Toast toast = this.errorToast;
        if (toast != null) toast.cancel();

        this.errorToast = Toast.makeText(this.context,
                getResources().getString(com.cytatia.videoplayer.R.string.error_cannot_play_this_video), 0);
        this.errorToast.show();
    }

    /**
     * Requests playback rather than flipping it: playWhenReady is passed as true after the audio
     * focus manager answers for the current playback state. The application-thread check runs
     * first, so callers must be on the player's thread.
     */
    public final void togglePlayback() {
        ExoMediaPlayer player = videoView.player;
        if (player != null) {
            player.verifyApplicationThread();
            int flag = player.audioFocusManager.updateAudioFocus(player.getPlaybackState(), true);

            int state = 1;
            if (flag != 1) {
                state = 2;
            }
            player.updatePlayWhenReady(flag, state, true);
        }
    }

    // Stops play-when-ready (the counterpart of togglePlayback); does nothing without a player.
    public final void pause() {
        ExoMediaPlayer player = videoView.player;
        if (player != null) {
            player.verifyApplicationThread();
            player.updatePlayWhenReady(player.audioFocusManager.updateAudioFocus(player.getPlaybackState(), false), 1, false);
        }
    }

    /**
     * The current item played to its end: its saved resume point is dropped, so the next time it
     * starts from the beginning.
     */
    public final void onCompletion() {
        clearSeekPosition();
    }

    /**
     * The player is released and nulled, so isPlayerActive, togglePlayback and seekToPosition do
     * nothing until a new one is set. The equalizer is released and nulled, so getEqualizer builds
     * a fresh one later.
     */
    public final void releasePlayer() {
        VideoTextureView view = videoView;
        if (view.player != null) {
            view.player.release();
            view.player = null;
        }
        view.setProgressTracking(false);
        EqualizerManager eq = equalizer;
        if (eq != null) eq.release();
        equalizer = null;
    }

    /**
     * Removes "seek_to_" plus the artist when the id is -1, otherwise "seek_to_" plus the id
     * written as text.
     */
    public final void clearSeekPosition() {
        String key;
        if (idVideo == -1) {
            AppPreferences prefs = AppPreferences.getInstance(getContext());
            key = "seek_to_" + artist;
            prefs.edit().remove(key).apply();
        } else {
            AppPreferences prefs = AppPreferences.getInstance(getContext());
            StringBuilder sb = new StringBuilder();
            key = StringUtils.concat(sb, idVideo, "");
            prefs.edit().remove("seek_to_" + key).apply();
        }
    }

    /**
     * Capture the currently visible video frame as a Bitmap.
     * When in audio mode (artwork shown), captures artwork instead of video texture.
     * When in video mode, captures texture directly.
     */
    public Bitmap getBitmap() {
        if (TextUtils.isEmpty(artist)) {
            // Video mode - capture texture directly
            return videoView.getBitmap();
        }

        // Audio mode - capture artwork
        artworkView.invalidate();
        // Returns null when the artwork is missing or is not a bitmap drawable.
        if (!(artworkView.getDrawable() instanceof BitmapDrawable)) return null;
        return ((BitmapDrawable) artworkView.getDrawable()).getBitmap();
    }

    /**
     * The session id is read on every call but used only when the equalizer is first created; the
     * cached instance is kept until releasePlayer.
     */
    public EqualizerManager getEqualizer() {
        int sessionId = videoView.getAudioSessionId();
        if (equalizer == null) {
            equalizer = new EqualizerManager(context, sessionId);
        }
        return equalizer;
    }

    /**
     * Uses the same key choice as clearSeekPosition: the artist when the id is -1, otherwise the
     * id as text.
     */
    public final void clearSubtitleOffset() {
        if (idVideo == -1) {
            AppPreferences.getInstance(getContext()).clearSubtitle(artist);
        } else {
            AppPreferences.getInstance(getContext()).clearSubtitle("" + idVideo);
        }
    }


    /**
     * Saves the texture view's current position under the artist or the id, as clearSeekPosition
     * does.
     */
    public final void savePosition() {
        long position = videoView.getCurrentPosition();
        if (idVideo == -1) {
            AppPreferences.getInstance(context).putSeekTo(artist, position);
        } else {
            AppPreferences.getInstance(context)
                    .putSeekTo(StringUtils.concat(new StringBuilder(), idVideo, ""), position);
        }
    }

    /**
     * The paused flag is cleared even when no player exists, in which case nothing is sought.
     */
    public final void seekToPosition(long position) {
        VideoTextureView view = videoView;
        view.paused = false;
        BaseMediaPlayer player = view.player;
        if (player != null) {
            player.seekTo(5, position);
        }
    }

    public final void setVideoSource(String artist, long videoId) {
        Uri subtitleUri;
        String mimeType;

        this.idVideo = videoId;
        this.artist = artist;
        // The stored value is used as a MediaStore Files row id; a negative value means no
        // subtitle file is chosen.
        long subtitleOffset = AppPreferences.getInstance(context).getSubtitleOffset("" + videoId);
        if (TextUtils.isEmpty(artist)) {
            artworkView.setVisibility(GONE);
            videoUri = AppUtils.getVideoUri(videoId);
        } else {
            videoUri = AppUtils.getAudioUri(videoId);
            artworkView.setVisibility(VISIBLE);
            Uri finalVideoUri = videoUri;
            // Artwork is loaded on a one-shot single-thread executor; shutdown lets the queued
            // task finish and then ends the thread.
            ExecutorService es = Executors.newSingleThreadExecutor();
            es.execute(new BackgroundTask2(this, finalVideoUri, 5));
            es.shutdown();
        }
        subtitleUri = null;
        mimeType = null;

        if (subtitleOffset >= 0) {
            subtitleUri = ContentUris.withAppendedId(Build.VERSION.SDK_INT >= 29
                    ? MediaStore.Files.getContentUri("external")
                    : MediaStore.Files.getContentUri("external"), subtitleOffset);
            subtitleView.setVisibility(VISIBLE);

            // Reads the file path from the "_data" column; a missing cursor or an empty result
            // leaves the path null.
            Cursor cursor = context.getContentResolver().query(subtitleUri, new String[]{"_data"}, null, null, null);
            String path;
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    path = cursor.getString(cursor.getColumnIndex("_data"));
                } else path = null;
                cursor.close();
            } else path = null;

            if (path != null) {
                // The extension picks the MIME type, matched case-sensitively: "movie.vtt" gives
                // WebVTT, ".ass" or ".ssa" gives SSA, ".xml" gives TTML, and anything else, such
                // as "movie.srt" or "MOVIE.VTT", falls back to SubRip.
                if (path.endsWith(".vtt")) {
                    mimeType = "text/vtt";
                } else if (path.endsWith(".ass") || path.endsWith(".ssa")) {
                    mimeType = "text/x-ssa";
                } else if (path.endsWith(".xml")) {
                    mimeType = "application/ttml+xml";
                } else {
                    mimeType = "application/x-subrip";
                }
            } else {
                mimeType = null;
            }

            // When the path cannot be read, the saved subtitle choice is cleared so the next load
            // will not look it up again.
            if (mimeType == null) clearSubtitleOffset();
        } else {
            subtitleView.setVisibility(GONE);
        }

        // Picture-in-picture overrides any visibility chosen above.
        if (pictureInPicture) subtitleView.setVisibility(GONE);

        VideoTextureView tv = videoView;
        // The subtitle URI and MIME type are stored on the texture view before setVideoURI starts
        // loading.
        tv.mediaUri = subtitleUri;
        tv.subtitleLanguage = mimeType;
        tv.setVideoURI(videoUri);
    }

    public final void applySubtitleStyle() {
        AppPreferences ap = AppPreferences.getInstance(context);

        // The stored opacity is clamped to 0..255 and applied to black: 300 becomes opaque black,
        // -5 becomes fully transparent, and the default 0 shows no background.
        int alpha = Math.max(0, Math.min(255, ap.prefs.getInt("background_subtitle", 0)));
        int bgColor = ColorUtils.setAlphaComponent(0xFF000000, alpha);

        int defaultColor = ContextCompat.getColor(ap.context, com.cytatia.videoplayer.R.color.color_subtitle_1);
        int textColor = ap.prefs.getInt("color_subtitle", defaultColor);

        CaptionStyle style = new CaptionStyle(textColor, bgColor, 0, 1, 0xFF000000, null);
        subtitleView.setStyle(style);

        int sizeSp = ap.prefs.getInt("size_subtitle", 17);
        SubtitleView sv = subtitleView;
        Context ctx = sv.getContext();
        Resources res = ctx == null ? Resources.getSystem() : ctx.getResources();
        // Converts the stored size from dp to pixels with the view's display metrics, or the
        // system ones when the view has no context; 17 dp at density 2.0 gives 34 px.
        float sizeTp = TypedValue.applyDimension(1, sizeSp, res.getDisplayMetrics());
        sv.I = 2;
        sv.J = sizeTp;
        sv.c();
    }

    /**
     * Draws a mini-map at one tenth of the view while panning is on, creating the overlay on first
     * use. The frame is the visible window and the inner rectangle is the whole scaled video. For
     * a 1920x1080 view, the frame sits at (216,108) and is 192x108; a 3840x2160 video at offset
     * (-960,-540) becomes a 384x216 rectangle at (120,54).
     */
    public final void updateZoomOverlay() {
        if (!panEnabled) return;

        if (zoomOverlay == null) {
            zoomOverlay = new ZoomOverlayView(context);
            addView(zoomOverlay);
        }

        ZoomOverlayView overlay = zoomOverlay;
        int totalW = width;
        int totalH = height;
        VideoDimensions dims = dimensions;

        int minDim = Math.min(totalW, totalH);

        OverlayBounds strokeBounds = overlay.strokeRect;
        strokeBounds.x = (int) (0.2f * minDim);
        strokeBounds.y = (int) (0.1f * minDim);
        strokeBounds.width  = (int) (totalW * 0.1f);
        strokeBounds.height = (int) (totalH * 0.1f);

        int r = Math.min(strokeBounds.width, strokeBounds.height);
        overlay.strokeRadius = r * 0.1f;

        float scaledW = dims.getScaledWidth() * 0.1f;
        float scaledH = dims.getScaledHeight() * 0.1f;

        OverlayBounds inner = overlay.backgroundRect;
        inner.width  = (int) scaledW;
        inner.height = (int) scaledH;
        inner.x = strokeBounds.x + (int) (dims.offsetX * 0.1f);
        inner.y = strokeBounds.y + (int) (dims.offsetY * 0.1f);

        overlay.backgroundRadius = Math.min(inner.width, inner.height) * 0.06f;

        overlay.invalidate();
    }


    @Override
    public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        this.width = right - left;
        this.height = bottom - top;

        // Without scaleSize, the fit is recomputed only when the view or video size changed since
        // the last pass; with scaleSize, a pinch-set scale survives layouts. Picture-in-picture
        // always refits, using the stored screen-type preference.
        if (!this.scaleSize) {
            if (previousHeight != height || previousWidth != width
                    || lastVideoWidth != dimensions.width || lastVideoHeight != dimensions.height) {
                int typeScreenVideo = AppPreferences.getInstance(context).prefs.getInt("type_screen_video", 0);
                setLayoutVideoView(typeScreenVideo);
                previousWidth = width;
                previousHeight = height;
                lastVideoWidth = dimensions.width;
                lastVideoHeight = dimensions.height;

            } else if (pictureInPicture) {
                int typeScreenVideo = AppPreferences.getInstance(context).prefs.getInt("type_screen_video", 0);
                setLayoutVideoView(typeScreenVideo);
                previousWidth = width;
                previousHeight = height;
                lastVideoWidth = dimensions.width;
                lastVideoHeight = dimensions.height;

            }
        } else if (pictureInPicture) {
            int typeScreenVideo = AppPreferences.getInstance(context).prefs.getInt("type_screen_video", 0);
            setLayoutVideoView(typeScreenVideo);
            previousWidth = width;
            previousHeight = height;
            lastVideoWidth = dimensions.width;
            lastVideoHeight = dimensions.height;
        }


        int i = 0;

        while (i < getChildCount()) {
            View child = getChildAt(i);

            if (!(child instanceof VideoTextureView) && !(child instanceof VideoView)) {
                child.layout(0, 0, width, height);

            } else {
                int scaledWidth = dimensions.getScaledWidth();
                int scaledHeight = dimensions.getScaledHeight();
                int offsetX = dimensions.offsetX;
                int offsetY = dimensions.offsetY;

                // A scaled size of zero or less, for example before the video size is known, falls
                // back to filling the view.
                if (scaledWidth <= 0) {
                    scaledWidth = width;
                }

                if (scaledHeight <= 0) {
                    scaledHeight = height;
                }

                // On an axis where the video is smaller than the view it is centred; where it is
                // larger, the offset is clamped so no gap shows. For a 1000-wide view and a
                // 1500-wide video at offsetX -700, the right edge would be at 800, so offsetX
                // becomes -500.
                if (scaledWidth <= width) {
                    offsetX = (int) (width / 2.0f - scaledWidth / 2.0f);

                } else {
                    if (offsetX > 0) {
                        offsetX = 0;
                    } else {
                        if (offsetX + scaledWidth < width) {
                            offsetX = width - scaledWidth;
                        }
                    }
                }

                if (scaledHeight < height) {
                    offsetY = (int) (height / 2.0f - scaledHeight / 2.0f);
                } else {

                    if (offsetY > 0) {
                        offsetY = 0;
                    } else {
                        if (offsetY + scaledHeight < height) {
                            offsetY = height - scaledHeight;
                        }

                    }

                }
                child.layout(offsetX, offsetY, scaledWidth + offsetX, scaledHeight + offsetY);
            }
            i++;
        }
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        // Returning false in picture-in-picture lets touches pass to other views.
        if (pictureInPicture) return false;

        if (!locked && TextUtils.isEmpty(artist)) {
            scaleDetector.onTouchEvent(event);
            gestureDetector.onTouchEvent(event);
        }

        // Every branch returns true so the view keeps receiving the gesture. Actions other than
        // down, up and move, including cancel and extra fingers going down or up, are accepted and
        // do nothing.
        int action = event.getAction();
        BackgroundTask runnable = backgroundTask;

        if (action != MotionEvent.ACTION_DOWN) {
            if (action != MotionEvent.ACTION_UP) {
                if (action != MotionEvent.ACTION_MOVE) {
                    return true;
                } else {
                    if (locked) {
                        return true;
                    }
                    // Multi-finger moves are left to the scale detector.
                    if (event.getPointerCount() != 1) {
                        return true;
                    }
                    if (panEnabled) {
                        if (!dragDisabled) {
                            // The pan applies only on an axis where the video is larger than the
                            // view and clamps the offset between view size minus scaled size and
                            // 0. A down at x=100 with offsetX -300 gives a start of 500; moving to
                            // x=150 gives -200, so the video moves 100 px for 50 px of finger.
                            int newX = (int) (event.getX() * 2.0f - startOffsetX);
                            int scaledW = dimensions.getScaledWidth();

                            if (scaledW > width) {
                                dimensions.offsetX = Math.min(newX, 0);
                                if (newX + scaledW < width) {
                                    dimensions.offsetX = width - scaledW;
                                }
                            }

                            int newY = (int) (event.getY() * 2.0f - startOffsetY);
                            int scaledH = dimensions.getScaledHeight();

                            if (scaledH > height) {
                                dimensions.offsetY = Math.min(newY, 0);
                                if (newY + scaledH < height) {
                                    dimensions.offsetY = height - scaledH;
                                }
                            }

                            updateZoomOverlay();
                            requestLayout();
                        }

                    } else {
                        float startY = downY;
                        // Swipes count only when they start in the middle 60% of the view's
                        // height.
                        boolean isVertical = startY > 0.2f * height && startY < 0.8f * height;

                        if (isVertical) {
                            float currentY = event.getY();
                            float deltaY = lastY - currentY;
                            // Each step needs more than 5% of the smaller side, about 54 px on a
                            // 1080 view, and lastY restarts at each step, so one long swipe yields
                            // several steps.
                            int threshold = (int) (Math.min(width, height) * 0.05f);

                            if (Math.abs(deltaY) > threshold) {
                                lastY = currentY;
                                gestureActive = true;

                                // Right side? → volume. Left side? → brightness.
                                SettingType type = SettingType.VOLUME;
                                if (event.getX() < width / 2.0f) {
                                    type = SettingType.BRIGHT;
                                }

                                // Swipe up? → increase. Swipe down? → decrease.
                                boolean isIncreasing = deltaY > 0.0f;

                                ActivityVideoView context = (ActivityVideoView) this.context;
                                if (context != null) {
                                    Handler handler = context.handler;
                                    VideoViewTask task = context.startPlaybackRunnable;
                                    // Pending start-playback is cancelled while the swipe
                                    // continues; the quick-setting overlay is created on the
                                    // activity on first use and then reused.
                                    handler.removeCallbacks(task);

                                    if (context.playlistHelper == null) {
                                        context.resetVideoView();
                                        QuickSettingView overlay = new QuickSettingView(context);
                                        context.playlistHelper = overlay;
                                        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(-1, -1);
                                        overlay.setLayoutParams(lp);
                                        context.controllerContainer.addView(context.playlistHelper);
                                    }

                                    QuickSettingView helper = context.playlistHelper;
                                    helper.setType(type);
                                    helper.setProgress(isIncreasing);
                                }
                            }
                        }
                    }
                    return true;
                }
            }

            // Only finger-lift events reach this point.
            if (event.getPointerCount() != 1) {
                return true;
            }

            if (panEnabled) {
                // Ending a pan schedules the background task 800 ms later; a new touch cancels it.
                postDelayed(runnable, 800L);
            } else {
                // A volume/brightness swipe has ended
                if (gestureActive) {
                    runGestureAction(4);
                } else {
                    // A plain tap that is not part of a double tap
                    if (!doubleTap) {
                        runGestureAction(3);
                    }
                }
            }
            return true;
        } else {
            // A new touch starts a fresh gesture: the swipe flag is cleared, both Y values
            // restart, and while panning the drag start is recorded and any pending background
            // task is cancelled.
            gestureActive = false;
            lastY = event.getY();
            downY = lastY; // Update both start and last Y

            if (panEnabled && event.getPointerCount() == 1) {
                startOffsetX = (event.getX() * 2.0f) - dimensions.offsetX;
                startOffsetY = (event.getY() * 2.0f) - dimensions.offsetY;
                removeCallbacks(runnable);
            }
            dragDisabled = false;
            return true;
        }
    }


    /**
     * Subtitles are hidden in picture-in-picture and made visible on leaving it, whatever their
     * earlier visibility.
     */
    public void setPictueInPictue(boolean pictockMode) {
        pictureInPicture = pictockMode;
        if (pictureInPicture) subtitleView.setVisibility(GONE);
        else subtitleView.setVisibility(VISIBLE);

    }


    /**
     * Style preferences are re-read on every cue update, so a changed setting shows on the next
     * cue list.
     */
    public void setStyleSubtitle(List<SubtitleCue> cuesList) {
        applySubtitleStyle();
        subtitleView.setCues(cuesList);
        subtitleView.setVisibility(pictureInPicture ? View.GONE : View.VISIBLE);
    }

    /**
     * Applies the mode straight away; a later onLayout with a changed size refits using the stored
     * preference instead.
     */
    public void setTypeScreen(int type) {
        setLayoutVideoView(type);
        requestLayout();
    }

    @Override
    public final boolean onDown(MotionEvent event) {
        return false;
    }

    @Override
    public final void onShowPress(MotionEvent event) {
    }

    @Override
    public final boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return false;
    }

    @Override
    public final void onLongPress(MotionEvent event) {
    }

    @Override
    public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }

    @Override
    public final boolean onSingleTapUp(MotionEvent event) {
        return false;
    }


    public static void setButtonPlay(boolean check) {
        buttonPlay = check;
    }

    public String getArtist() {
        return artist;
    }

    public long getCurrentPosition() {
        return videoView.getCurrentPosition();
    }

    public long getDuration() {
        return videoView.getDuration();
    }

    public long getIdVideo() {
        return idVideo;
    }

    public long getPositionA() {
        return videoView.getCurentPositionA();
    }

    public long getPositionB() {
        return videoView.getCurentPositionB();
    }

    public float getSpeed() {
        return videoView.getSpeed();
    }

    public String getTitle() {
        return title;
    }

    public TransportControlsBase getTransportControls() {
        return transportControls;
    }

    public Uri getUriVideo() {
        return videoUri;
    }

    public VideoTextureView getVideoView() {
        return videoView;
    }

    public void setArtist(String artist) {
        this.artist = artist;
    }

    /**
     * Read when a finger lifts; it stays set until a caller clears it.
     */
    public void setDoubeTap(boolean check) {
        doubleTap = check;
    }

    public void setLock(boolean check) {
        locked = check;
    }

    public void setPositionA(long position) {
        videoView.setCurentPositionA(position);
    }

    public void setPositionB(long position) {
        videoView.setCurentPositionB(position);
    }

    public void setPositionCurrent(long position) {
        videoView.setPositionCurent(position);
    }

    /**
     * See scaleSize for how onLayout treats it.
     */
    public void setScaleSize(boolean b) {
        scaleSize = b;
    }

    public void setSkipNext(boolean skipNext) {
        this.skipNext = skipNext;
    }

    public void setSpeed(float speed) {
        videoView.setSpeed(speed);
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTransportControls(TransportControlsBase session) {
        this.transportControls = session;
    }

    /**
     * The single value is passed straight to the texture view.
     */
    public void setVolume(float left) {
        videoView.setVolume(left);
    }

}
