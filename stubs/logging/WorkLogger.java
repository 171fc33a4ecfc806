// Stand-in for WorkManager's Logger (androidx.work.Logger; the files name it logging.WorkLogger):
// debug messages go to the Android log.
package logging;

import android.util.Log;

public class WorkLogger {
    private static final WorkLogger INSTANCE = new WorkLogger();

    public static WorkLogger get() {
        return INSTANCE;
    }

    public void debug(String tag, String message) {
        Log.d(tag, message);
    }
}
