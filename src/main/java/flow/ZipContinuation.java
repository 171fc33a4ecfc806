/*
 * Resume state for ZipFlow.collect: invokeSuspend saves the result, sets the top bit of label to
 * mark a resume, and re-enters collect with this continuation.
 */
package flow;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;

public final class ZipContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public ZipFlow flow;
    public FlowCollector collector;

    public final ZipFlow owner;

    public ZipContinuation(ZipFlow owner, Continuation continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.owner.collect(null, this);
    }
}
