// Stand-in for the support library's android.support.v4.media.session.PlaybackStateCompat: the
// session's playback state, handed on to the platform as android.media.session.PlaybackState.
package android.support.v4.media.session;

import android.media.session.PlaybackState;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * Unlike the support library class, this stub parcels itself in
 * android.media.session.PlaybackState's layout and keeps no error code. Its CustomAction is not
 * Parcelable.
 */
public class PlaybackStateCompat implements Parcelable {
    final int state;
    final long position;
    final long bufferedPosition;
    final float speed;
    final long actions;
    final CharSequence errorMessage;
    final long updateTime;
    final List<CustomAction> customActions;
    final long activeItemId;
    final Bundle extras;

    /**
     * The errorCode argument is dropped here, whereas the support library keeps it.
     */
    public PlaybackStateCompat(int state, long position, long bufferedPosition, float speed, long actions,
            int errorCode, CharSequence errorMessage, long updateTime, List customActions, long activeItemId,
            Bundle extras) {
        this.state = state;
        this.position = position;
        this.bufferedPosition = bufferedPosition;
        this.speed = speed;
        this.actions = actions;
        this.errorMessage = errorMessage;
        this.updateTime = updateTime;
        this.customActions = new ArrayList<>(customActions);
        this.activeItemId = activeItemId;
        this.extras = extras;
    }

    public PlaybackStateCompat(Parcel source) {
        this(PlaybackState.CREATOR.createFromParcel(source));
    }

    private PlaybackStateCompat(PlaybackState state) {
        this(state.getState(), state.getPosition(), state.getBufferedPosition(), state.getPlaybackSpeed(),
                state.getActions(), 0, state.getErrorMessage(), state.getLastPositionUpdateTime(),
                new ArrayList(), state.getActiveQueueItemId(), state.getExtras());
        for (PlaybackState.CustomAction action : state.getCustomActions()) {
            customActions.add(new CustomAction(action.getAction(), action.getName(), action.getIcon(), action.getExtras()));
        }
    }

    public PlaybackState toPlatform() {
        PlaybackState.Builder builder = new PlaybackState.Builder()
                .setState(state, position, speed, updateTime)
                .setBufferedPosition(bufferedPosition)
                .setActions(actions)
                .setErrorMessage(errorMessage)
                .setActiveQueueItemId(activeItemId)
                .setExtras(extras);
        for (CustomAction action : customActions) {
            builder.addCustomAction(new PlaybackState.CustomAction.Builder(action.action, action.name, action.icon)
                    .setExtras(action.extras).build());
        }
        return builder.build();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        toPlatform().writeToParcel(dest, flags);
    }

    // A custom action the session's controllers can send back (onCommand).
    public static final class CustomAction {
        final String action;
        final CharSequence name;
        final int icon;
        final Bundle extras;

        public CustomAction(String action, CharSequence name, int icon, Bundle extras) {
            this.action = action;
            this.name = name;
            this.icon = icon;
            this.extras = extras;
        }
    }
}
