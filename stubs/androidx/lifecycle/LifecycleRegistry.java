// Stand-in for AndroidX LifecycleRegistry (androidx.lifecycle, lifecycle-runtime; the files name it
// androidx.lifecycle.u_2): the Lifecycle of an owner, moved by handleLifecycleEvent; each
// DefaultLifecycleObserver is walked through every step between its state and the new one.
package androidx.lifecycle;

import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * Delivers events only to a DefaultLifecycleObserver, unlike AndroidX, which also calls a
 * LifecycleEventObserver. No call checks that it runs on the main thread, which AndroidX enforces
 * by throwing IllegalStateException.
 */
public class LifecycleRegistry extends Lifecycle {
    private final LifecycleOwner owner;
    private final LinkedHashMap<LifecycleObserver, State> observers = new LinkedHashMap<>();
    private State state = State.INITIALIZED;

    public LifecycleRegistry(LifecycleOwner owner) {
        this.owner = owner;
    }

    @Override
    public void addObserver(LifecycleObserver observer) {
        if (observers.containsKey(observer)) return;
        observers.put(observer, state == State.DESTROYED ? State.DESTROYED : State.INITIALIZED);
        sync(observer);
    }

    public void handleLifecycleEvent(Event event) {
        state = event.getTargetState();
        for (LifecycleObserver observer : new ArrayList<>(observers.keySet())) {
            if (observers.containsKey(observer)) sync(observer);
        }
    }

    private void sync(LifecycleObserver observer) {
        State current = observers.get(observer);
        while (current != null && current != state) {
            Event event;
            if (current.compareTo(state) < 0) {
                event = current == State.INITIALIZED ? Event.ON_CREATE : current == State.CREATED ? Event.ON_START : Event.ON_RESUME;
            } else {
                event = current == State.RESUMED ? Event.ON_PAUSE : current == State.STARTED ? Event.ON_STOP : Event.ON_DESTROY;
            }
            current = event.getTargetState();
            observers.put(observer, current);
            dispatch(observer, event);
            current = observers.get(observer);
        }
    }

    private void dispatch(LifecycleObserver observer, Event event) {
        if (!(observer instanceof DefaultLifecycleObserver)) return;
        DefaultLifecycleObserver callbacks = (DefaultLifecycleObserver) observer;
        switch (event) {
            case ON_CREATE: callbacks.onCreate(owner); break;
            case ON_START: callbacks.onStart(owner); break;
            case ON_RESUME: callbacks.onResume(owner); break;
            case ON_PAUSE: callbacks.onPause(owner); break;
            case ON_STOP: callbacks.onStop(owner); break;
            case ON_DESTROY: callbacks.onDestroy(owner); break;
            default: break;
        }
    }
}
