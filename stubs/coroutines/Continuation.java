// Stand-in for kotlin.coroutines.Continuation under its renamed package: the Kotlin runtime's own
// Continuation, so values and resumptions go through kotlin-stdlib.
package coroutines;

public interface Continuation extends kotlin.coroutines.Continuation<Object> {
}
