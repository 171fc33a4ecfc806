/*
 * Resume state for CombineFlow.combine: invokeSuspend saves the result, sets the top bit of label
 * to flag a resume, and re-enters combine with this continuation.
 */
package flow;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;

public final class CombineContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public CombineFlow flow;

    public final CombineFlow owner;

    public CombineContinuation(CombineFlow owner, Continuation continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.owner.combine(null, this);
    }
}
