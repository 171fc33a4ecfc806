/*
 * Resume state for MergeFlow.merge: invokeSuspend stores the result, sets label's top bit so the
 * re-entered call sees a resume, and calls merge with this continuation.
 */
package flow;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;

public final class MergeContinuation extends ContinuationImpl {
    public int label;
    public Object result;
    public Object value;
    public MergeFlow flow;

    public final MergeFlow owner;

    public MergeContinuation(MergeFlow owner, Continuation continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.owner.merge(null, this);
    }
}
