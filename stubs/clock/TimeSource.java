// Stand-in for the Google datatransport clock (kind 1 = uptime clock).
package clock;

import android.os.SystemClock;

public class TimeSource {
    private final int kind;

    public TimeSource(int kind) {
        this.kind = kind;
    }

    public long getTime() {
        return kind == 1 ? SystemClock.elapsedRealtime() : System.currentTimeMillis();
    }
}
