// Stand-in for the Play services Tasks OnCanceledListener.
package tasks;

public interface CancelListener {
    void onCanceled();
}
