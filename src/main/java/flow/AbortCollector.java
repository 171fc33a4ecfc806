/*
 * Captures the first emitted value into a shared Ref.ObjectRef, then throws AbortFlowException
 * carrying itself, so the caller can stop collection after one item.
 */
package flow;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.internal.AbortFlowException;
import kotlin.jvm.internal.Ref;

/** Stores the emitted value and aborts the flow. */
public final class AbortCollector implements FlowCollector {
    public final Ref.ObjectRef ref;

    public AbortCollector(Ref.ObjectRef ref) {
        this.ref = ref;
    }

    @Override
    public final Object emit(Object item, Continuation continuation) {
        this.ref.element = item;
        throw new AbortFlowException(this);
    }
}
