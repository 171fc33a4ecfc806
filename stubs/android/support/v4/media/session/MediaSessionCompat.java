// Stand-in for the support library's android.support.v4.media.session.MediaSessionCompat (the app's
// build names it v_2, its session impl a0_2): a working session over android.media.session.
// MediaSession. The platform session carries state, metadata and media buttons to the system; the
// token also carries this session, so that controllers in this process reach its callback directly.
package android.support.v4.media.session;

import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.media.session.MediaSession;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.ResultReceiver;
import android.support.v4.media.MediaMetadataCompat;
import android.view.KeyEvent;

import java.util.ArrayList;

/**
 * Unlike the support library's session, this stub keeps the playback state (for the play/pause
 * key) but no metadata. Its token carries the session object itself, so controllers in this
 * process reach the callback without going through the platform.
 */
public class MediaSessionCompat {
    // The sessions of this process that are not released, oldest first.
    static final ArrayList<MediaSessionCompat> sessions = new ArrayList<>();

    final MediaSession platformSession;
    final Token token;
    MediaActionCallbackBase callback;
    Handler handler;
    PlaybackStateCompat playbackState;

    public MediaSessionCompat(Context context, String tag, ComponentName mediaButtonReceiver,
            PendingIntent mediaButtonIntent) {
        platformSession = new MediaSession(context, tag);
        // Below Android 12 the callers leave the media-button intent to the session.
        if (mediaButtonIntent == null && mediaButtonReceiver != null) {
            Intent intent = new Intent(Intent.ACTION_MEDIA_BUTTON);
            intent.setComponent(mediaButtonReceiver);
            mediaButtonIntent = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_IMMUTABLE);
        }
        if (mediaButtonIntent != null) {
            platformSession.setMediaButtonReceiver(mediaButtonIntent);
        }
        token = new Token(platformSession.getSessionToken(), this);
        synchronized (sessions) {
            sessions.add(this);
        }
    }

    public void setCallback(MediaActionCallbackBase callback, Handler handler) {
        if (handler == null) {
            handler = new Handler(Looper.myLooper() != null ? Looper.myLooper() : Looper.getMainLooper());
        }
        this.callback = callback;
        this.handler = handler;
        platformSession.setCallback(callback == null ? null : new PlatformCallback(), handler);
    }

    public void setActive(boolean active) {
        platformSession.setActive(active);
    }

    public boolean isActive() {
        return platformSession.isActive();
    }

    public Token getSessionToken() {
        return token;
    }

    public void setPlaybackState(PlaybackStateCompat state) {
        playbackState = state;
        platformSession.setPlaybackState(state == null ? null : state.toPlatform());
    }

    public void setMetadata(MediaMetadataCompat metadata) {
        platformSession.setMetadata(metadata == null ? null : metadata.toPlatform());
    }

    public void release() {
        synchronized (sessions) {
            sessions.remove(this);
        }
        platformSession.release();
    }

    // The session media buttons go to: the newest active one, else the newest one.
    public static MediaSessionCompat getMediaButtonSession() {
        synchronized (sessions) {
            for (int i = sessions.size() - 1; i >= 0; i--) {
                if (sessions.get(i).isActive()) {
                    return sessions.get(i);
                }
            }
            return sessions.isEmpty() ? null : sessions.get(sessions.size() - 1);
        }
    }

    // Turns a media key press into the callback call it stands for.
    public void dispatchMediaButton(KeyEvent event) {
        if (event.getAction() != KeyEvent.ACTION_DOWN) {
            return;
        }
        // Unlike the support library, which also handles fast-forward and rewind keys and turns a
        // double tap of the headset hook into a skip to next, this stub ignores those keys and
        // treats each press on its own.
        switch (event.getKeyCode()) {
            case KeyEvent.KEYCODE_MEDIA_PLAY:
                post(Command.PLAY, 0L, null);
                break;
            case KeyEvent.KEYCODE_MEDIA_PAUSE:
                post(Command.PAUSE, 0L, null);
                break;
            case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
            case KeyEvent.KEYCODE_HEADSETHOOK:
                boolean playing = playbackState != null && playbackState.state == 3;
                post(playing ? Command.PAUSE : Command.PLAY, 0L, null);
                break;
            case KeyEvent.KEYCODE_MEDIA_NEXT:
                post(Command.SKIP_TO_NEXT, 0L, null);
                break;
            case KeyEvent.KEYCODE_MEDIA_PREVIOUS:
                post(Command.SKIP_TO_PREVIOUS, 0L, null);
                break;
            case KeyEvent.KEYCODE_MEDIA_STOP:
                post(Command.STOP, 0L, null);
                break;
            default:
                break;
        }
    }

    enum Command { PLAY, PAUSE, PREPARE, SEEK_TO, SKIP_TO_NEXT, SKIP_TO_PREVIOUS, STOP, CUSTOM }

    // Runs a command on the callback's handler, as a controller's request would.
    void post(Command command, long position, String action) {
        Handler target = handler;
        if (target == null) {
            return;
        }
        target.post(() -> deliver(command, position, action));
    }

    void deliver(Command command, long position, String action) {
        MediaActionCallbackBase cb = callback;
        if (cb == null) {
            return;
        }
        switch (command) {
            case PLAY: cb.onPlay(); break;
            case PAUSE: cb.onPause(); break;
            case PREPARE: cb.onPrepare(); break;
            case SEEK_TO: cb.onSeekTo(position); break;
            case SKIP_TO_NEXT: cb.onSkipToNext(); break;
            case SKIP_TO_PREVIOUS: cb.onSkipToPrevious(); break;
            case STOP: cb.onStop(); break;
            case CUSTOM:
                // TransportControlsImpl sends prepare as this custom action.
                if ("android.support.v4.media.session.action.PREPARE".equals(action)) {
                    cb.onPrepare();
                } else {
                    cb.onCommand(action);
                }
                break;
        }
    }

    // Requests that reach the platform session (from the system or other apps).
    final class PlatformCallback extends MediaSession.Callback {
        @Override public void onPlay() { deliver(Command.PLAY, 0L, null); }
        @Override public void onPause() { deliver(Command.PAUSE, 0L, null); }
        @Override public void onPrepare() { deliver(Command.PREPARE, 0L, null); }
        @Override public void onSeekTo(long pos) { deliver(Command.SEEK_TO, pos, null); }
        @Override public void onSkipToNext() { deliver(Command.SKIP_TO_NEXT, 0L, null); }
        @Override public void onSkipToPrevious() { deliver(Command.SKIP_TO_PREVIOUS, 0L, null); }
        @Override public void onStop() { deliver(Command.STOP, 0L, null); }
        @Override public void onCustomAction(String action, Bundle extras) { deliver(Command.CUSTOM, 0L, action); }
    }

    // The session's token: the platform token, plus the session itself when it lives in this process.
    public static final class Token implements Parcelable {
        final Object inner;
        final Object extra;

        public Token(Object inner, Object extra) {
            this.inner = inner;
            this.extra = extra;
        }

        public MediaSession.Token getToken() {
            return (MediaSession.Token) inner;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Unlike the library's Token, this stub has no CREATOR, so a Token written here cannot be
         * read back as a Token.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeParcelable((Parcelable) inner, flags);
        }
    }

    public static final class QueueItem implements Parcelable {
        final MediaSession.QueueItem item;

        public QueueItem(Parcel source) {
            item = MediaSession.QueueItem.CREATOR.createFromParcel(source);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            item.writeToParcel(dest, flags);
        }
    }

    public static final class ResultReceiverWrapper implements Parcelable {
        final ResultReceiver receiver;

        public ResultReceiverWrapper(Parcel source) {
            receiver = ResultReceiver.CREATOR.createFromParcel(source);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            receiver.writeToParcel(dest, flags);
        }
    }
}
