/*
 * Video control bar that combines the SeekBar with position and duration labels, a floating time
 * label shown while scrubbing, and two draggable A and B markers. While attached, a Timer runs an
 * UpdateTimerTask every 500 ms; it is created in the constructor, recreated on attach when absent,
 * and cancelled on detach. refreshTimes copies the ContentVideoView's position and duration into
 * the labels and bar, except while a marker drag is in progress. When the inner view's
 * timerRunning flag is set, a touch on the A or B label drags that marker with preview seeks.
 * Release returns playback to the position saved at touch down. The owner forwards SeekBar
 * scrubbing through setDownTounch, setMove and setUpTounch.
 */
package com.cytatia.videoplayer.view;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cytatia.videoplayer.R;

import androidx.core.content.ContextCompat;

import java.util.Timer;

import app.callbacks.UpdateTimerTask;

import app.player.model.ExoMediaPlayer;

import app.dialog.BackgroundTask;

import app.core.AppPreferences;

import app.ui2.ProgressCallback;
import app.ui2.HideAnimatorListener;

import app.util.AppUtils;

public class SeekBarVideo extends LinearLayout {
    public static final int DEFAULT_FLAG = 0;
    public ContentVideoView videoView;
    /**
     * seeking stops refreshTimes during a marker drag. touchingSeekBar only keeps it from
     * resetting the bar's max and progress during a scrub.
     */
    public boolean draggingA, draggingB, seeking, touchingSeekBar;
    public final BackgroundTask hideHandler = new BackgroundTask(7, this);
    public TextView textFast, textA, textB, textProgress, textDuration;
    public Timer timer;
    public SeekBar seekBar;
    public int width;
    /**
     * Gap between the finger and the marker edge that marks its track point, so the marker doesn't
     * jump when grabbed.
     */
    public float touchOffset;
    public ProgressCallback changerAB;
    /**
     * Playback position saved when a marker drag starts and sought back to on release.
     */
    public long resumePosition;

    public SeekBarVideo(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.layout_seekbar_video, this);
        seekBar = findViewById(R.id.seekBar);
        textA = findViewById(R.id.text_play_a);
        textB = findViewById(R.id.text_play_b);
        textFast = findViewById(R.id.text_fash_progrees);
        textProgress = findViewById(R.id.text_progrees);
        textDuration = findViewById(R.id.text_duration);

        AppPreferences preferences = AppPreferences.getInstance(context);
        Drawable drawable = ContextCompat.getDrawable(context, R.drawable.ic_arrow);
        if (drawable != null)
            drawable.setColorFilter(AppUtils.createColorFilter(preferences.getBackgroundItemColor()));
        // If the drawable can't be loaded, the label gets a null background instead of an untinted
        // one.
        textFast.setBackground(drawable);
        textFast.setTextColor(preferences.getTextColor());

        // onAttachedToWindow checks for null first, so this timer isn't doubled on the first
        // attach.
        timer = new Timer();
        timer.schedule(new UpdateTimerTask(2, this), 0, 500);
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (timer == null) {
            timer = new Timer();
            timer.schedule(new UpdateTimerTask(2, this), 0, 500);
        }
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (timer != null) {
            // The timer is nulled after cancelling so a later attach starts a fresh one.
            timer.cancel();
            timer.purge();
            timer = null;
        }
    }

    @Override
    public final void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        width = (r - l);
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        // Needs setContentVideoView first. Unless timerRunning is set, every touch is consumed and
        // ignored.
        if (!videoView.videoView.timerRunning)
            return true;
        float x = event.getX();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (getParent() != null)
                    getParent().requestDisallowInterceptTouchEvent(true);
                draggingA = draggingB = false;
                // A is tested first, so where the labels overlap A wins. A sits left of its point
                // and B right of it. With A at x 100 and width 40, a touch at 130 gives offset 10,
                // and 130 + 10 = 140 is A's right edge.
                if ((x > textA.getX()) && (x < textA.getX() + textA.getWidth())) {
                    draggingA = true;
                    touchOffset = textA.getX() + textA.getWidth() - x;
                } else if ((x > textB.getX()) && (x < textB.getX() + textB.getWidth())) {
                    draggingB = true;
                    touchOffset = x - textB.getX();
                }
                if (draggingA || draggingB) {
                    // Stops refreshTimes from moving the labels during the drag. It also updates
                    // the player's play-when-ready state and saves the position to return to.
                    seeking = true;

                    ExoMediaPlayer exoMediaPlayer = videoView.videoView.player;
                    if (exoMediaPlayer != null) {
                        exoMediaPlayer.verifyApplicationThread();
                        int s = exoMediaPlayer.getPlaybackState();
                        exoMediaPlayer.updatePlayWhenReady(exoMediaPlayer.audioFocusManager.updateAudioFocus(s, false), 1, false);
                    }
                    resumePosition = videoView.getCurrentPosition();
                    if (changerAB != null)
                        changerAB.onProgressChanged(0);
                    seekToX(x);
                }

                break;
            case MotionEvent.ACTION_MOVE:
                seekToX(x);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // seeking is cleared first so later refreshes resume. The final seekToX still
                // applies because the dragging flags are reset only after it.
                seeking = false;
                seekToX(x);
                if (draggingA || draggingB) {
                    if (changerAB != null)
                        changerAB.onMinChanged(0);
                    // Leaves the marker set but returns playback to where it was, restarting it
                    // only when ContentVideoView.buttonPlay is set.
                    videoView.seekToPosition(resumePosition);
                    if (ContentVideoView.buttonPlay)
                        videoView.togglePlayback();
                }
                draggingA = draggingB = false;
                break;
        }
        return true;
    }

    public final void seekToX(float x) {
        if (!draggingA && !draggingB) return;
        // Recovers the marker's track point from the finger, then makes it relative to the track
        // start and clamps it to the track. With a margin of 80, a 500 px track and max 100000,
        // relX 330 gives 250 / 500 × 100000 = 50000.
        float relX = draggingA ? x + touchOffset : x - touchOffset;
        relX -= getMarginLeft();
        relX = Math.max(0, Math.min(relX, seekBar.getWidthProgress()));
        int progress = (int) ((relX / seekBar.getWidthProgress()) * seekBar.getMax());
        long newProgress = Math.max(0, Math.min(seekBar.getMax(), progress));
        // Only a changed value is stored, moves its label and triggers a preview seek.
        if (draggingA) {
            if (videoView.getPositionA() == newProgress) return;
            videoView.setPositionA(newProgress);
            positionTextA((int) videoView.getPositionA());
            videoView.seekToPosition(newProgress);
        } else if (draggingB) {
            if (videoView.getPositionB() == newProgress) return;
            videoView.setPositionB(newProgress);
            positionTextB((int) videoView.getPositionB());
            videoView.seekToPosition(newProgress);
        }
    }

    public final void positionTextA(int position) {
        float ratio = (float) position / seekBar.getMax();
        // A's right edge marks its point, so the label is shifted one width left. The clamp allows
        // x from one label width before the track start to the track end.
        float x = getMarginLeft() + ratio * seekBar.getWidthProgress() - textA.getWidth();
        x = Math.max(getMarginLeft() - textA.getWidth(), Math.min(getMarginLeft() + seekBar.getWidthProgress(), x));
        textA.setX(x);
    }

    private float getMarginLeft() {
        // Track start inside this layout: the textProgress width plus the SeekBar's thumb inset.
        return textProgress.getWidth() + seekBar.getMargin();
    }

    public final void positionTextB(int position) {
        float ratio = (float) position / seekBar.getMax();
        // B's left edge marks its point, clamped so the label starts within the track.
        float x = getMarginLeft() + ratio * seekBar.getWidthProgress();
        x = Math.max(getMarginLeft(), Math.min(getMarginLeft() + seekBar.getWidthProgress(), x));
        textB.setX(x);
    }

    public final void positionFastText(int progress) {
        float ratio = (float) progress / seekBar.getMax();
        float x = textProgress.getWidth() + ratio * seekBar.getWidthProgress() + seekBar.getMargin();
        // Centres the label on the point, keeping that point between the track start and the left
        // of textDuration. Each call also seeks, so every scrub move previews the frame.
        x = Math.max(textProgress.getWidth() + seekBar.getMargin(), Math.min(x, width - textDuration.getWidth()));
        textFast.setX(x - textFast.getWidth() / 2f);
        textFast.setText(AppUtils.formatDuration(progress));
        videoView.seekToPosition(progress);
    }

    public final void refreshTimes() {
        if (videoView == null || seeking)
            return;
        long time = videoView.getCurrentPosition();
        long totalTime = videoView.getDuration();
        textProgress.setText(AppUtils.formatDuration(time));
        textDuration.setText(AppUtils.formatDuration(totalTime));
        // During a scrub the bar keeps the user's position instead of jumping to playback time.
        // Millisecond values are cast to int here.
        if (!touchingSeekBar) {
            seekBar.setMax((int) totalTime);
            seekBar.setProgress((int) time);
        }
        // Marker labels follow the stored A and B positions only while timerRunning is set.
        if (videoView.videoView.timerRunning) {
            positionTextA((int) videoView.getPositionA());
            positionTextB((int) videoView.getPositionB());
        }
    }

    //--------------------------------------------------GETTER/SETTER
    public void setContentVideoView(ContentVideoView videoView) {
        this.videoView = videoView;
        // Fills the labels right away once the view is known.
        refreshTimes();
    }

    public void setMove(int progress) {
        positionFastText(progress);
    }

    /**
     * Updates the player's play-when-ready state before the scrub starts. The floating label
     * animates in only when timerRunning is off.
     */
    public void setDownTounch(int progress) {
        ExoMediaPlayer exoMediaPlayer = videoView.videoView.player;
        if (exoMediaPlayer != null) {
            exoMediaPlayer.verifyApplicationThread();
            int s = exoMediaPlayer.getPlaybackState();
            exoMediaPlayer.updatePlayWhenReady(exoMediaPlayer.audioFocusManager.updateAudioFocus(s, false), 1, false);
        }
        touchingSeekBar = true;
        if (!videoView.videoView.timerRunning) {
            seekBar.setMax((int) videoView.getDuration());
            textFast.setVisibility(VISIBLE);
            // Pivots on the bottom centre so the label grows upward over 300 ms.
            textFast.setPivotY(textFast.getHeight());
            textFast.setPivotX(textFast.getWidth() / 2f);
            ObjectAnimator animatorX = ObjectAnimator.ofFloat(this.textFast, SCALE_X, 0, 1);
            ObjectAnimator animatorY = ObjectAnimator.ofFloat(this.textFast, SCALE_Y, 0, 1);
            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.playTogether(animatorX, animatorY);
            animatorSet.setDuration(300);
            animatorSet.start();
        }
        positionFastText(progress);
    }

    public void setUpTounch(int progress) {
        // Restarts playback only when ContentVideoView.buttonPlay is set, then seeks to the chosen
        // point.
        if (ContentVideoView.buttonPlay)
            videoView.togglePlayback();
        touchingSeekBar = false;
        if (!videoView.videoView.timerRunning) {
            ObjectAnimator animatorX = ObjectAnimator.ofFloat(this.textFast, SCALE_X, 1, 0);
            ObjectAnimator animatorY = ObjectAnimator.ofFloat(this.textFast, SCALE_Y, 1, 0);
            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.playTogether(animatorX, animatorY);
            animatorSet.setDuration(300);
            // HideAnimatorListener is attached to the 300 ms shrink.
            animatorSet.addListener(new HideAnimatorListener(this));
            animatorSet.start();
        }
        videoView.seekToPosition(progress);
    }

    public void setOnChangerAB(ProgressCallback changerAB) {
        // At a marker drag's start this callback gets onProgressChanged(0), and at its end
        // onMinChanged(0).
        this.changerAB = changerAB;
    }

    public void setOnChangerSeekBar(ProgressCallback changerSeekBarListener) {
        // Forwarded straight to the inner SeekBar, which owns the scrubbing callbacks.
        seekBar.setOnChangerSeekBar(changerSeekBarListener);
    }
}
