// Stand-in for the engine's merged listener-event lambdas; kind 1 tells listeners that skip-silence
// changed.
package app.player.model;

import app.player.util.ListenerAction;
import player.PlayerEventListener;

public final class ListenerEvent implements ListenerAction {
    private final boolean value;

    public ListenerEvent(int kind, boolean value) {
        this.value = value;
    }

    @Override
    public void accept(Object listener) {
        ((PlayerEventListener) listener).onSkipSilenceEnabledChanged(value);
    }
}
