/*
 * Receives one emitted item; the continuation lets emit suspend.
 */
package flow;

import kotlin.coroutines.Continuation;

public interface FlowCollector {
    Object emit(Object item, Continuation continuation);
}
