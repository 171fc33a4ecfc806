// Stand-in for kotlin.coroutines.intrinsics.CoroutineSingletons under its renamed package: the
// kotlin-stdlib COROUTINE_SUSPENDED marker itself.
package intrinsics;

public final class CoroutineState {
    public static final Object COROUTINE_SUSPENDED =
            kotlin.coroutines.intrinsics.IntrinsicsKt.getCOROUTINE_SUSPENDED();
}
