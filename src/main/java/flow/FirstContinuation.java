/*
 * Resume state for Flows.first, keeping the AbortCollector and its ref across suspension;
 * invokeSuspend saves the result, flags label's top bit, and re-enters first.
 */
package flow;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;
import operators.Flows;
import kotlin.jvm.internal.Ref;

public final class FirstContinuation extends ContinuationImpl {
    public int label;
    public AbortCollector collector;
    public Ref.ObjectRef ref;
    public Object result;

    public FirstContinuation(Continuation continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return Flows.first(null, this);
    }
}
