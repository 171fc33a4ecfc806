/*
 * Produces items by calling emit on the given collector, possibly suspending.
 */
package flow;

import kotlin.coroutines.Continuation;

public interface FlowTransform {
    Object transform(FlowCollector emitter, Continuation continuation);
}
