// Stand-in for kotlinx.coroutines.flow.FlowKt (first, reduce) under a renamed package: hands on to
// the kotlinx-coroutines operators.
package operators;

import kotlin.jvm.functions.Function3;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;

public final class Flows {
    @SuppressWarnings("unchecked")
    public static Object reduce(kotlin.coroutines.Continuation continuation, Object flow, Object operation) {
        return FlowKt.reduce((Flow<Object>) flow,
                (Function3<Object, Object, kotlin.coroutines.Continuation<Object>, Object>) operation, continuation);
    }

    @SuppressWarnings("unchecked")
    public static Object first(Object flow, kotlin.coroutines.Continuation continuation) {
        return FlowKt.first((Flow<Object>) flow, continuation);
    }
}
