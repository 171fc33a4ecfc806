// Stand-in for ExoPlayer's ExoPlayerImpl (also app.player.model.h0_2 and o3.h0_2), the engine the
// player screen, the floating player and the background service drive. It decodes and renders
// nothing: it reads the media file's header for the duration and the picture size (MP4's mvhd and
// tkhd boxes; other formats through MediaMetadataRetriever where it answers, else unknown), goes
// idle, buffering, ready and ended, and moves its position with the main looper's clock
// (SystemClock.uptimeMillis) while playing, stopping at the duration. A file that can't be read is
// reported to the listeners as an error.
package app.player.model;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.TextureView;

import app.player.util.ListenerSet;
import com.google.android.exoplayer2.ExoPlaybackException;
import player.BaseMediaPlayer;
import player.PlaybackParams;
import player.PlayerEventListener;
import video.VideoSize;

import m5.i_2;

import java.io.DataInputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public final class ExoMediaPlayer extends BaseMediaPlayer implements g2_2 {
    public static final long TIME_UNSET = -9223372036854775807L;

    // State of the playback the app reads: its parameters (speed and pitch).
    public static final class PlaybackInfo {
        public PlaybackParams playbackParameters = new PlaybackParams(1.0F, 1.0F);
    }

    // Audio focus is handled by the app itself; this only turns the request into a player command
    // (1 = play when ready, -1 = do not play).
    public static final class AudioFocusManager {
        public int updateAudioFocus(int playbackState, boolean playWhenReady) {
            return playWhenReady ? 1 : -1;
        }
    }

    // Wake and Wi-Fi locks: nothing is decoded, so nothing is held.
    public static final class LockManager {
        public void setEnabled(boolean enabled) {
        }
    }

    public final ListenerSet listeners = new ListenerSet();
    public final PlaybackInfo playbackInfo = new PlaybackInfo();
    public final AudioFocusManager audioFocusManager = new AudioFocusManager();
    public final LockManager wakeLockManager = new LockManager();
    public final LockManager wifiLockManager = new LockManager();
    public int audioSessionId;
    // Skip-silence option.
    public boolean optionEnabled;

    private final Context context;
    private final Handler handler;
    private final Runnable endCheck = this::checkEnded;
    private MediaEntry mediaItem;
    private int playbackState = 1;
    private boolean playWhenReady;
    private long durationMs = TIME_UNSET;
    private long positionMs;
    private long clockBaseMs;
    private int loadToken;
    private i_2 trackSelectionParameters = i_2.DEFAULT;

    public ExoMediaPlayer(v_2 builder) {
        this.context = builder.context;
        Looper looper = Looper.myLooper();
        this.handler = new Handler(looper != null ? looper : Looper.getMainLooper());
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        this.audioSessionId = audioManager != null ? audioManager.generateAudioSessionId() : 0;
    }

    // The stand-in makes no thread checks.
    public void verifyApplicationThread() {
    }

    /**
     * The view is ignored, so no picture is ever drawn, unlike ExoPlayer, which renders video into
     * the view's surface.
     */
    public void setVideoTextureView(TextureView view) {
    }

    /**
     * Seek parameters are dropped and every seek lands on the exact asked position, where
     * ExoPlayer can use them to snap to a nearby sync point.
     */
    public void setSeekParameters(p2_2 parameters) {
    }

    // Every command is available.
    public boolean isCommandAvailable(int command) {
        // ExoPlayer would instead answer from its current set of available commands, which changes
        // with the timeline.
        return true;
    }

    public i_2 getTrackSelectionParameters() {
        return trackSelectionParameters;
    }

    public void setTrackSelectionParameters(i_2 parameters) {
        // Only stored: no tracks are reselected and listeners get no event, unlike ExoPlayer,
        // which notifies them when the value changes.
        this.trackSelectionParameters = parameters;
    }

    public void setMediaItem(MediaEntry item) {
        this.mediaItem = item;
        this.loadToken++;
        this.durationMs = TIME_UNSET;
        this.positionMs = 0L;
        this.clockBaseMs = SystemClock.uptimeMillis();
        listeners.sendEvent(1, l -> ((PlayerEventListener) l).onMediaItemChanged(item, 3));
        // A prepared player loads the new item at once; an idle one waits for prepare().
        if (playbackState != 1) {
            startLoading();
        }
    }

    public void prepare() {
        if (playbackState == 1) {
            startLoading();
        }
    }

    private void startLoading() {
        if (mediaItem == null || mediaItem.uri == null) {
            setPlaybackState(4);
            return;
        }
        setPlaybackState(2);
        final int token = ++loadToken;
        final Uri uri = mediaItem.uri;
        handler.post(() -> load(token, uri));
    }

    private void load(int token, Uri uri) {
        if (token != loadToken) {
            return;
        }
        long[] info;
        try {
            info = readHeader(uri);
        } catch (Exception e) {
            ExoPlaybackException error = new ExoPlaybackException("Source error: " + uri, e);
            setPlaybackState(1);
            listeners.sendEvent(10, l -> ((PlayerEventListener) l).onPlayerErrorChanged(error));
            listeners.sendEvent(10, l -> ((PlayerEventListener) l).onPlaybackError(error));
            return;
        }
        durationMs = info[0];
        if (durationMs != TIME_UNSET && positionMs > durationMs) {
            positionMs = durationMs;
        }
        if (info[1] > 0 && info[2] > 0) {
            VideoSize size = new VideoSize((int) info[1], (int) info[2]);
            listeners.sendEvent(25, l -> ((PlayerEventListener) l).onVideoSizeChanged(size));
        }
        setPlaybackState(3);
    }

    public int getPlaybackState() {
        return playbackState;
    }

    public boolean getPlayWhenReady() {
        return playWhenReady;
    }

    // playerCommand -1 means "do not play"; reason is passed to the listeners.
    public void updatePlayWhenReady(int playerCommand, int reason, boolean playWhenReady) {
        // Only -1 stops play here, so a command of 0 (wait for focus) still plays, while ExoPlayer
        // keeps playWhenReady but suppresses playback for the transient focus loss.
        boolean value = playWhenReady && playerCommand != -1;
        if (value == this.playWhenReady) {
            return;
        }
        boolean wasPlaying = isPlaying();
        rebaseClock();
        this.playWhenReady = value;
        listeners.sendEvent(5, l -> ((PlayerEventListener) l).onPlayWhenReadyChanged(reason, value));
        playingChanged(wasPlaying);
    }

    public void seekTo(int seekCommand, long position) {
        long target = Math.max(0L, position);
        if (durationMs != TIME_UNSET) {
            target = Math.min(target, durationMs);
        }
        positionMs = target;
        clockBaseMs = SystemClock.uptimeMillis();
        if (playbackState == 4 && (durationMs == TIME_UNSET || target < durationMs)) {
            setPlaybackState(3);
        }
        scheduleEndCheck();
    }

    public long getCurrentPosition() {
        if (!isPlaying()) {
            return positionMs;
        }
        long position = positionMs
                + (long) ((SystemClock.uptimeMillis() - clockBaseMs) * playbackInfo.playbackParameters.speed);
        return durationMs != TIME_UNSET ? Math.min(position, durationMs) : position;
    }

    public long getDuration() {
        return durationMs;
    }

    public void setPlaybackParameters(PlaybackParams parameters) {
        rebaseClock();
        playbackInfo.playbackParameters = parameters;
        listeners.sendEvent(12, l -> ((PlayerEventListener) l).onPlaybackParametersChanged(parameters));
        scheduleEndCheck();
    }

    /**
     * Ignored: there is no audio output, and listeners get no volume event as ExoPlayer would
     * send.
     */
    public void setVolume(float volume) {
    }

    public void release() {
        loadToken++;
        handler.removeCallbacks(endCheck);
        rebaseClock();
        playWhenReady = false;
        playbackState = 1;
        listeners.clear();
    }

    private void setPlaybackState(int state) {
        if (state == playbackState) {
            return;
        }
        boolean wasPlaying = isPlaying();
        rebaseClock();
        playbackState = state;
        listeners.sendEvent(4, l -> ((PlayerEventListener) l).onPlaybackStateChanged(state));
        playingChanged(wasPlaying);
    }

    private void playingChanged(boolean wasPlaying) {
        boolean playing = isPlaying();
        if (playing != wasPlaying) {
            listeners.sendEvent(7, l -> ((PlayerEventListener) l).onIsPlayingChanged(playing));
        }
        scheduleEndCheck();
    }

    // Fixes the position reached so far, so the clock counts again from now.
    private void rebaseClock() {
        positionMs = getCurrentPosition();
        clockBaseMs = SystemClock.uptimeMillis();
    }

    private void scheduleEndCheck() {
        handler.removeCallbacks(endCheck);
        if (isPlaying() && durationMs != TIME_UNSET) {
            float speed = playbackInfo.playbackParameters.speed;
            // The end is found by this timer, not by renderers reaching end of stream: 6000 ms
            // left at speed 2 waits 3000 ms, and a speed of 0 is treated as 1.
            long delay = (long) Math.ceil((durationMs - positionMs) / (speed > 0 ? speed : 1.0F));
            handler.postDelayed(endCheck, Math.max(0L, delay));
        }
    }

    private void checkEnded() {
        if (isPlaying() && durationMs != TIME_UNSET && getCurrentPosition() >= durationMs) {
            positionMs = durationMs;
            setPlaybackState(4);
        } else {
            scheduleEndCheck();
        }
    }

    // Returns {duration ms or TIME_UNSET, width, height}; throws when the file can't be read.
    private long[] readHeader(Uri uri) throws IOException {
        long[] info = {TIME_UNSET, 0, 0};
        boolean mp4;
        InputStream in = open(uri);
        if (in == null) {
            throw new IOException("Cannot open " + uri);
        }
        try {
            mp4 = readMp4(new DataInputStream(in), info);
        } finally {
            // Closed quietly: the header is read, a failing close changes nothing for playback.
            try {
                in.close();
            } catch (IOException | RuntimeException ignored) {
            }
        }
        if (!mp4) {
            readWithRetriever(uri, info);
        }
        return info;
    }

    private InputStream open(Uri uri) throws IOException {
        if ("file".equals(uri.getScheme()) || uri.getScheme() == null) {
            return new FileInputStream(new File(uri.getPath()));
        }
        return context.getContentResolver().openInputStream(uri);
    }

    private void readWithRetriever(Uri uri, long[] info) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(context, uri);
            String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            String width = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
            String height = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
            if (duration != null) {
                info[0] = Long.parseLong(duration);
            }
            if (width != null && height != null) {
                info[1] = Long.parseLong(width);
                info[2] = Long.parseLong(height);
            }
        } catch (RuntimeException e) {
            // No metadata: the duration stays unknown.
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }

    // Walks the top-level boxes to moov; false when the file is not MP4/QuickTime.
    /** info: duration ms, width, height; also read by the media provider stand-in. */
    public static boolean readMp4(DataInputStream in, long[] info) throws IOException {
        boolean first = true;
        while (true) {
            long size;
            int type;
            try {
                size = in.readInt() & 0xFFFFFFFFL;
                type = in.readInt();
            } catch (EOFException e) {
                return !first;
            }
            long header = 8;
            if (size == 1) {
                size = in.readLong();
                header = 16;
            }
            if (first && type != box("ftyp") && type != box("moov") && type != box("mdat")
                    && type != box("free") && type != box("wide") && type != box("skip")) {
                return false;
            }
            first = false;
            if (type == box("moov")) {
                if (size == 0 || size - header > Integer.MAX_VALUE) {
                    return true;
                }
                byte[] body = new byte[(int) (size - header)];
                in.readFully(body);
                parseContainer(body, 0, body.length, info);
                return true;
            }
            if (size == 0) {
                return true;
            }
            skipFully(in, size - header);
        }
    }

    private static void parseContainer(byte[] b, int start, int end, long[] info) {
        int pos = start;
        while (pos + 8 <= end) {
            long size = readUInt(b, pos);
            int type = (int) readUInt(b, pos + 4);
            int header = 8;
            if (size == 1 && pos + 16 <= end) {
                size = ((long) (int) readUInt(b, pos + 8) << 32) | readUInt(b, pos + 12);
                header = 16;
            } else if (size == 0) {
                size = end - pos;
            }
            if (size < header || pos + size > end) {
                return;
            }
            int bodyStart = pos + header;
            int bodyEnd = (int) (pos + size);
            if (type == box("trak")) {
                parseContainer(b, bodyStart, bodyEnd, info);
            } else if (type == box("mvhd") && bodyEnd - bodyStart >= 20) {
                int version = b[bodyStart] & 0xFF;
                long timescale;
                long duration;
                if (version == 1 && bodyEnd - bodyStart >= 32) {
                    timescale = readUInt(b, bodyStart + 20);
                    duration = (readUInt(b, bodyStart + 24) << 32) | readUInt(b, bodyStart + 28);
                } else {
                    timescale = readUInt(b, bodyStart + 12);
                    duration = readUInt(b, bodyStart + 16);
                }
                if (timescale > 0 && duration != 0xFFFFFFFFL && duration >= 0) {
                    // The length comes from the mvhd box here, not from an extractor: a timescale
                    // of 600 and a duration of 90000 give 90000 * 1000 / 600 = 150000 ms.
                    info[0] = duration * 1000L / timescale;
                }
            } else if (type == box("tkhd") && info[1] == 0) {
                int version = b[bodyStart] & 0xFF;
                // width and height (16.16 fixed point) close the box after the matrix
                int sizeOffset = bodyStart + (version == 1 ? 88 : 76);
                if (sizeOffset + 8 <= bodyEnd) {
                    long width = readUInt(b, sizeOffset) >> 16;
                    long height = readUInt(b, sizeOffset + 4) >> 16;
                    if (width > 0 && height > 0) {
                        info[1] = width;
                        info[2] = height;
                    }
                }
            }
            pos = bodyEnd;
        }
    }

    private static long readUInt(byte[] b, int pos) {
        return ((b[pos] & 0xFFL) << 24) | ((b[pos + 1] & 0xFFL) << 16) | ((b[pos + 2] & 0xFFL) << 8) | (b[pos + 3] & 0xFFL);
    }

    private static int box(String name) {
        return (name.charAt(0) << 24) | (name.charAt(1) << 16) | (name.charAt(2) << 8) | name.charAt(3);
    }

    private static void skipFully(InputStream in, long count) throws IOException {
        while (count > 0) {
            long skipped = in.skip(count);
            if (skipped <= 0) {
                if (in.read() < 0) {
                    throw new EOFException();
                }
                skipped = 1;
            }
            count -= skipped;
        }
    }
}
