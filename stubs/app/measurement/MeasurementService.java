// Stand-in for the Google Analytics measurement service. Plain stand-in: no flag is on, scheduled
// work is dropped, nothing leaves the process.
package app.measurement;

public class MeasurementService {
    public final MeasurementRuntime runtime = new MeasurementRuntime();
    public final MeasurementLog logs = runtime.logger;
    public final Config config = new Config();
    public final Scheduler scheduler = new Scheduler();

    public Scheduler getScheduler() {
        return scheduler;
    }

    public static void checkInitialized(Object part) {
        MeasurementRuntime.ensureInitialized(part);
    }

    public static final class Scheduler {
        /** Measurement work; dropped. */
        public void post(Runnable task) {
        }
    }
}
