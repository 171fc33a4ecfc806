// Stand-in for kotlin.coroutines.AbstractCoroutineContextElement under the renamed package ab:
// an element of a coroutine context, stored under its key.
package ab;

public abstract class a_2 implements h_2 {
    public a_2(Object key) {
    }
}
