// Stand-in for the user-consent SDK's OnConsentFormDismissedListener (one call, no error).
package app.settings;

public interface Action {
    void execute();
}
