// Stand-in for kotlin.coroutines.intrinsics (intercepted) under a renamed package; nothing to do
// with HTTP. Hands on to kotlin-stdlib.
package requests;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

public final class HttpRequests {
    public static Continuation<Object> intercepted(Continuation<Object> continuation) {
        return IntrinsicsKt.intercepted(continuation);
    }
}
