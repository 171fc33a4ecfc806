// Stand-in for the Play services Task (a result that may have failed).
package tasks;

public class PendingTask {
    private final Exception exception;

    public PendingTask(Exception exception) {
        this.exception = exception;
    }

    public boolean isSuccessful() {
        return exception == null;
    }

    public Exception getException() {
        return exception;
    }
}
