// Stand-in for the null check the shrinker emits (Kotlin Intrinsics / Objects.requireNonNull);
// the app's build names it util.StringUtils.
package util;

public final class StringUtils {
    public static void check(Object value) {
        if (value == null) {
            throw new NullPointerException();
        }
    }
}
