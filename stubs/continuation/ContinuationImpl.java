// Stand-in for kotlin.coroutines.jvm.internal.ContinuationImpl under its renamed package: hands on
// to the kotlin-stdlib class, whose resumeWith runs invokeSuspend.
package continuation;

public abstract class ContinuationImpl extends kotlin.coroutines.jvm.internal.ContinuationImpl
        implements coroutines.Continuation {

    public ContinuationImpl(coroutines.Continuation completion) {
        super(completion);
    }
}
