// Stand-in for the Google Analytics measurement open-failure timer.
package app.backoff;

public class FailureTimer {
    public long lastFailureTime;
    /** A DefaultClock. */
    public final Object clock = new app.clock.DefaultClock();
}
