// Stand-in for the user-consent SDK's executor holder; runs tasks at once on the calling thread.
package executor;

import java.util.concurrent.Executor;

public final class TaskExecutor {
    /** An Executor. */
    public final Object executor = (Executor) Runnable::run;
}
