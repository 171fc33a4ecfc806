/*
 * Resume state for a suspending block: invokeSuspend saves the result, sets label's top bit to
 * mark a resume, and invokes the stored Function2 with a null first argument and this
 * continuation.
 */
package flow;

import kotlin.jvm.functions.Function2;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;
import internal.Collector;

public final class FlowCollectContinuation extends ContinuationImpl {
    public int label;
    public Collector collector;
    public Object result;

    public final Function2 f;

    public FlowCollectContinuation(Function2 block, Continuation continuation) {
        super(continuation);
        this.f = block;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.f.invoke(null, this);
    }
}
