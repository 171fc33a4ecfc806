// Stand-in for the user-consent SDK's consent-update task queue.
package queue;

public final class TaskQueue {
    public final Object lock = new Object();
    public boolean started;
    public final executor.TaskExecutor taskExecutor = new executor.TaskExecutor();
}
