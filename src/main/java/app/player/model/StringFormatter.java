package app.player.model;

/**
 * Outlined string concatenations (cache keys "i_" + id, table names "table_" + id, messages).
 */
public final class StringFormatter {
    public static String join(String first, String second, String third) {
        return first + second + third;
    }

    public static String concat(String prefix, long value) {
        return prefix + value;
    }
}
