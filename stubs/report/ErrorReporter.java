// Stand-in for Firebase Crashlytics (getInstance().recordException; R8 name d9.d_2): crash
// reports are written to the Android log only; nothing leaves the process.
package report;

import android.util.Log;

public final class ErrorReporter {
    private static final ErrorReporter INSTANCE = new ErrorReporter();

    private ErrorReporter() {
    }

    public static ErrorReporter getInstance() {
        return INSTANCE;
    }

    public void report(Throwable throwable) {
        Log.w("ErrorReporter", "non-fatal exception", throwable);
    }
}
