// Stand-in for WorkManager's BroadcastReceiverConstraintTracker (androidx.work; the files name it
// constraints.BroadcastConstraintTracker): hears the broadcasts of one constraint. WorkManager is not
// used by the app, so nothing creates one.
package constraints;

import android.content.Intent;

public abstract class BroadcastConstraintTracker {
    public abstract void onBroadcastReceive(Intent intent);
}
