// Stand-in for the kotlinx.coroutines internal marker symbols (a state slot's "no value yet").
package runtime;

public final class Sentinels {
    public static final Object UNDEFINED = new Object() {
        @Override
        public String toString() {
            return "UNDEFINED";
        }
    };
}
