// Stand-in for the Google Analytics measurement log (R8 names h2, Storage, MeasurementLogger):
// channels that write to the Android log only; nothing leaves the process.
package app.measurement;

import android.util.Log;

public class MeasurementLog {
    public final Channel warning = new Channel(Log.WARN);
    public final Channel verbose = new Channel(Log.VERBOSE);
    public final Channel logger = new Channel(Log.WARN);
    public final Channel errorChannel = new Channel(Log.ERROR);

    public static final class Channel {
        private final int priority;

        Channel(int priority) {
            this.priority = priority;
        }

        public void log(String message) {
            Log.println(priority, "Measurement", message);
        }

        public void log(Object value, String message) {
            Log.println(priority, "Measurement", message + ": " + value);
        }

        public void error(Object value, String message) {
            Log.println(Log.ERROR, "Measurement", message + ": " + value);
        }
    }
}
