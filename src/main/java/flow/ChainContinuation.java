/*
 * Holds ChainFlow.run's state across suspension: the fields keep values that must survive a
 * suspend. invokeSuspend stores the resumed result, sets label's top bit to mark a resume, and
 * calls run again with this object.
 */
package flow;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;
import runtime.ResultSlot;

public final class ChainContinuation extends ContinuationImpl {
    public int label;
    public Object item;
    public Object value;
    public FlowCollector collector;
    public ResultSlot resultSlot;
    public ChainFlow flow;

    public final ChainFlow owner;
    public SharedSlotFlow slot;

    public ChainContinuation(ChainFlow owner, Continuation continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.value = result;
        this.label |= Integer.MIN_VALUE;
        return this.owner.run(null, this);
    }
}
