// Stand-in for the Crashlytics CurrentTimeProvider handed to the settings parser (type only).
package model;

public class ParseContext {
}
