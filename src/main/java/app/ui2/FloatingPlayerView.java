/*
 * Draws a draggable overlay window that holds a TextureView for video, a hidden thumbnail image
 * and a hidden control bar. The constructor sizes the window from the smaller screen dimension
 * times sizeScale and adds itself to the WindowManager at the bottom-end corner. It also binds
 * each button to a FloatingControlListener with an action code. A short tap shows the controls,
 * and scheduleHide posts HideControlsTask to hide them three seconds later. The size button
 * changes sizeScale and then calls updateWindowSize, while drags move the window within bounds
 * computed when the finger goes down.
 */
package app.ui2;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.PixelFormat;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.TextureView;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.cytatia.videoplayer.R;
import app.player.model.HideControlsTask;

public final class FloatingPlayerView extends FrameLayout {
    public View controlView;
    public final HideControlsTask hideControlsTask;
    public ImageView thumbnailView;
    public WindowManager.LayoutParams windowParams;
    public WindowManager windowManager;
    public ImageButton playPauseButton, sizeButton;
    public TextureView textureView;
    /**
     * Width and height ratio of the video, 2:1 by default, used to derive the window height from
     * its width.
     */
    public int aspectWidth, aspectHeight;
    /**
     * Largest window offsets that keep the window on screen, recomputed on each ACTION_DOWN.
     */
    public int maxWindowX, maxWindowY, screenSize;
    public float startWindowX, startWindowY, touchRawX, touchRawY;
    public float sizeScale;

    public FloatingPlayerView(Context context) {
        super(context);
        aspectWidth = 200;
        aspectHeight = 100;
        sizeScale = 0.5f;
        startWindowX = 0.0f;
        startWindowY = 0.0f;
        touchRawX = 0.0f;
        touchRawY = 0.0f;
        maxWindowX = 0;
        maxWindowY = 0;
        hideControlsTask = new HideControlsTask(3, this);

        setKeepScreenOn(true);
        textureView = new TextureView(context);

        // -1 is MATCH_PARENT. The same params object is shared by the texture and thumbnail views.
        FrameLayout.LayoutParams fl = new FrameLayout.LayoutParams(-1, -1);
        textureView.setLayoutParams(fl);
        addView(textureView);

        thumbnailView = new ImageView(context);
        thumbnailView.setLayoutParams(fl);
        addView(thumbnailView);

        thumbnailView.setVisibility(GONE);
        thumbnailView.setScaleType(ImageView.ScaleType.CENTER_CROP);

        // Inflated with no parent, so the layout root's own layout attributes are not applied when
        // it is added.
        View inflate = LayoutInflater.from(context).inflate(R.layout.media_controller_floating, null);
        controlView = inflate;
        addView(inflate);

        controlView.setVisibility(GONE);

        DisplayMetrics systemDM = Resources.getSystem().getDisplayMetrics();
        screenSize = Math.min(systemDM.widthPixels, systemDM.heightPixels);
        // With a 1080-pixel smaller side and scale 0.5, w = 540 and h = 540 / 200 * 100 = 270.
        int w = (int) (screenSize * sizeScale);
        int h = (int) ((float) w / aspectWidth * aspectHeight);

        // Android 8.0 and later require TYPE_APPLICATION_OVERLAY for windows drawn over other
        // apps. Older versions use TYPE_SYSTEM_ALERT.
        int LAYOUT_OVERLAY = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;

        windowManager = (WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        // FLAG_NOT_FOCUSABLE keeps key input going to whatever window is behind the overlay.
        windowParams = new WindowManager.LayoutParams(w, h, LAYOUT_OVERLAY, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        windowParams.x = 0;
        windowParams.y = 0;
        // With END | BOTTOM gravity, x and y count inward from the right and bottom edges, which
        // is why dragging subtracts the raw coordinates.
        windowParams.gravity = Gravity.END | Gravity.BOTTOM;

        windowManager.addView(this, windowParams);

        ImageButton btnNext = (ImageButton) controlView.findViewById(R.id.button_skip_next);
        ImageButton btnPrevious = (ImageButton) controlView.findViewById(R.id.button_skip_previous);
        ImageButton btnFullScreen = (ImageButton) controlView.findViewById(R.id.button_full_screen);
        ImageButton btnStop = (ImageButton) controlView.findViewById(R.id.button_cancel);
        sizeButton = (ImageButton) controlView.findViewById(R.id.button_size);
        sizeButton.setOnClickListener(new FloatingControlListener(this, 0));
        btnStop.setOnClickListener(new FloatingControlListener(this, 1));
        btnNext.setOnClickListener(new FloatingControlListener(this, 2));
        btnPrevious.setOnClickListener(new FloatingControlListener(this, 3));
        btnFullScreen.setOnClickListener(new FloatingControlListener(this, 4));
        playPauseButton = (ImageButton) controlView.findViewById(R.id.button_play_pause);
        playPauseButton.setOnClickListener(new FloatingControlListener(this, 5));
    }

    public final void scheduleHide() {
        // Removing first means each tap restarts the three-second countdown instead of stacking
        // callbacks.
        getHandler().removeCallbacks(hideControlsTask);
        getHandler().postDelayed(hideControlsTask, 3000);
    }

    public final void updateWindowSize() {
        int w = (int) (screenSize * sizeScale);
        int h = (int) ((float) w / aspectWidth * aspectHeight);
        // Tall videos would make the window taller than wide, so the height is capped at the width
        // and the width is rederived. For a 9:16 video at w = 540, h = 960 becomes 540 and w
        // becomes 303.
        if (h > w) {
            h = w;
            w = (int) ((float) h / aspectHeight * aspectWidth);
        }

        windowParams.width = w;
        windowParams.height = h;
        windowManager.updateViewLayout(this, windowParams);
    }

    // Dragging moves the floating window; a short tap shows the controls
    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        if (action == MotionEvent.ACTION_DOWN) {
            touchRawX = event.getRawX();
            touchRawY = event.getRawY();
            startWindowX = windowParams.x;
            startWindowY = windowParams.y;
            // The window's left screen edge plus its right-based offset equals the screen width
            // minus the window width. For a 1080-wide screen, a 540-wide window, startX 0 and a
            // touch at local x 100 (raw 640), the result is 540.
            maxWindowX = (int) (touchRawX - event.getX() + startWindowX);
            maxWindowY = (int) (touchRawY - event.getY() + startWindowY);
        } else if (action == MotionEvent.ACTION_MOVE) {
            // Moving the finger right lowers x because x is measured from the right edge. From a
            // down at raw 640 to raw 540, x becomes 100.
            int currentX = (int) (touchRawX - event.getRawX() + startWindowX);
            int currentY = (int) (touchRawY - event.getRawY() + startWindowY);
            if (currentX < 0) {
                currentX = 0;
            } else if (currentX > maxWindowX) {
                currentX = maxWindowX;
            }

            if (currentY < 0) {
                currentY = 0;
            } else if (currentY > maxWindowY) {
                currentY = maxWindowY;
            }

            windowParams.x = (int) currentX;
            windowParams.y = (int) currentY;
            windowManager.updateViewLayout(this, windowParams);
        } else if (action == MotionEvent.ACTION_UP && Math.abs(event.getRawX() - touchRawX) < 100.0f && Math.abs(event.getRawY() - touchRawY) < 100.0f) {
            controlView.setVisibility(VISIBLE);
            scheduleHide();
        }
        // Always consuming the event keeps the MOVE and UP events coming to this view.
        return true;
    }

    public void setButtonPlayPause(boolean isPlaying) {
        if (isPlaying) {
            playPauseButton.setImageResource(R.drawable.ic_floating_pause);
        } else {
            playPauseButton.setImageResource(R.drawable.ic_floating_play);
        }
    }

    /**
     * Exposes the surface the player renders into.
     */
    public TextureView getTextureView() {
        return textureView;
    }
}
