// Stand-in for Google Analytics measurement work posted to its scheduler; the stand-in scheduler
// drops it, and running it does nothing.
package tasks;

public class TaskRunnable implements Runnable {
    public TaskRunnable(int kind, Object target) {
    }

    @Override
    public void run() {
    }
}
