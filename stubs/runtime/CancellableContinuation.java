// Stand-in for kotlinx.coroutines.CancellableContinuationImpl under a renamed package: hands on to
// the kotlinx-coroutines class.
package runtime;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CancellableContinuationImpl;

public class CancellableContinuation {
    private final CancellableContinuationImpl<Object> impl;

    public CancellableContinuation(int resumeMode, Continuation<Object> delegate) {
        impl = new CancellableContinuationImpl<>(delegate, resumeMode);
    }

    public void initCancellability() {
        impl.initCancellability();
    }

    public void resume(Object value) {
        impl.resumeWith(value);
    }

    public Object getResult() {
        return impl.getResult();
    }
}
