// Stand-in for kotlin.coroutines.CoroutineContext under the renamed package ab (type only).
package ab;

public interface h_2 {
}
