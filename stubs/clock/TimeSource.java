// Stand-in for the Google datatransport clock a provider hands out (type and constructor only).
package clock;

public class TimeSource {
    public TimeSource(int kind) {
    }
}
