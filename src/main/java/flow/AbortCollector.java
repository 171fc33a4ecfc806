package flow;

import coroutines.Continuation;
import kotlinx.coroutines.flow.internal.AbortFlowException;
import refs.ObjectRef;

/** Stores the emitted value and aborts the flow. */
public final class AbortCollector implements FlowCollector {
    public final ObjectRef ref;

    public AbortCollector(ObjectRef ref) {
        this.ref = ref;
    }

    @Override
    public final Object emit(Object item, Continuation continuation) {
        // The value is stored before throwing, so the caller can read it from ref after catching
        // the abort.
        this.ref.value = item;
        throw new AbortFlowException(this);
    }
}
