// Stand-in for the string-building helper that R8 outlined out of the app and its libraries (the
// files name it text.StringUtils, text.StringHelper, strings.StringUtils, app.text.StringUtils,
// app.text.Texts and a0.h_2): joins strings with a StringBuilder.
package text;

public final class StringUtils {
    public static String concat(Object... parts) {
        StringBuilder builder = new StringBuilder();
        for (Object part : parts) builder.append(part);
        return builder.toString();
    }

    public static String concat(StringBuilder builder, Object... parts) {
        for (Object part : parts) builder.append(part);
        return builder.toString();
    }

    public static StringBuilder newBuilder(String start, String... more) {
        StringBuilder builder = new StringBuilder(start);
        for (String part : more) builder.append(part);
        return builder;
    }

    public static String appendToString(StringBuilder builder, String first, String second) {
        return builder.append(first).append(second).toString();
    }

    public static void check(Object value) {
        if (value == null) throw new NullPointerException();
    }
}
