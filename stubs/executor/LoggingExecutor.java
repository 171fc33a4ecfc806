// Stand-in for the Google datatransport SafeLoggingExecutor: runs tasks on the given executor and
// logs what they throw.
package executor;

import android.util.Log;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

public class LoggingExecutor implements Executor {
    private final ExecutorService delegate;

    public LoggingExecutor(int kind, ExecutorService delegate) {
        this.delegate = delegate;
    }

    @Override
    public void execute(Runnable command) {
        delegate.execute(() -> {
            try {
                command.run();
            } catch (Exception e) {
                Log.e("Executor", "Background execution failure.", e);
            }
        });
    }
}
