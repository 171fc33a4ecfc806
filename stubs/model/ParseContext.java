// Stand-in for the Crashlytics CurrentTimeProvider handed to the settings parser.
package model;

public class ParseContext {
    public long getCurrentTimeMillis() {
        return System.currentTimeMillis();
    }
}
