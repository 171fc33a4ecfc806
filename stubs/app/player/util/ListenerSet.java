// Stand-in for ExoPlayer's ListenerSet: the player's listeners, each event handed to all of them.
package app.player.util;

import java.util.concurrent.CopyOnWriteArrayList;

public final class ListenerSet {
    private final CopyOnWriteArrayList<Object> listeners = new CopyOnWriteArrayList<>();

    public void add(Object listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void clear() {
        listeners.clear();
    }

    public void sendEvent(int eventFlag, ListenerAction event) {
        for (Object listener : listeners) {
            event.accept(listener);
        }
    }
}
