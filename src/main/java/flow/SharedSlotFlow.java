/*
 * Keeps one atomically updated state slot in the volatile _state field, changed through a static
 * AtomicReferenceFieldUpdater. awaitSlot lets a ChainContinuation wait for that state to change.
 * It wraps the continuation as a cancellable one and tries to install it while the slot still
 * holds UNDEFINED. It returns COROUTINE_SUSPENDED when parked and Unit otherwise.
 */
package flow;

import internal.AbstractSharedFlow;
import kotlin.Unit;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import runtime.CancellableContinuation;
import runtime.Sentinels;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public final class SharedSlotFlow extends AbstractSharedFlow {
    public static final AtomicReferenceFieldUpdater updater;

    private volatile Object _state;

    /** Parks the continuation in the state; resumes it at once if the state has already changed. */
    public final Object awaitSlot(ChainContinuation continuation) {
        CancellableContinuation cancellableContinuation = new CancellableContinuation(1, IntrinsicsKt.intercepted(continuation));
        CancellableContinuation cancellableContinuation1 = cancellableContinuation;
        cancellableContinuation1.initCancellability();
        Object object = Sentinels.UNDEFINED;
        boolean installed = false;
        // The CAS is retried only while the slot still reads UNDEFINED; any other value means the
        // state already moved on, so the loop exits without installing.
        while (true) {
            if (updater.compareAndSet(this, object, cancellableContinuation1)) {
                installed = true;
                break;
            }
            if (updater.get(this) != object) {
                installed = false;
                break;
            }
        }
        Unit unitValue = Unit.INSTANCE;
        // Resuming before getResult makes getResult return Unit at once instead of suspending.
        if (!installed)
            cancellableContinuation.resume(unitValue);
        object = cancellableContinuation.getResult();
        if (object == CoroutineSingletons.COROUTINE_SUSPENDED)
            return object;
        return unitValue;
    }

    static {
        // The updater is bound to the field by the name "_state", so renaming the field breaks
        // class initialization.
        updater = AtomicReferenceFieldUpdater.newUpdater(SharedSlotFlow.class, Object.class, "_state");
    }
}
