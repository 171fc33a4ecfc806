// Stand-in for the Play services Tasks Continuation.
package tasks;

public interface TaskContinuation {
    Object then(PendingTask task);
}
