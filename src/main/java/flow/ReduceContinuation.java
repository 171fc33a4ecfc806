/*
 * Resume state for Flows.reduce, keeping the accumulator ref across suspension; invokeSuspend
 * saves the result, flags label's top bit, and re-enters reduce.
 */
package flow;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;
import operators.Flows;
import kotlin.jvm.internal.Ref;

public final class ReduceContinuation extends ContinuationImpl {
    public Ref.ObjectRef ref;
    public Object result;
    public int label;

    public ReduceContinuation(Continuation continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return Flows.reduce(this, null, null);
    }
}
