// Stand-in for the Firebase Installations token-expiry margin.
package app.installations;

public final class TokenTimeUtils {
    public static final long BUFFER_SECONDS = 3600L;
}
