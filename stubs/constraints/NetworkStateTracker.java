// Stand-in for WorkManager's pre-N NetworkStateTracker (androidx.work; the files name it
// constraints.NetworkStateTracker): keeps whether the device is connected, read from the
// ConnectivityManager on each connectivity broadcast.
package constraints;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkStateTracker {
    public static final String TAG = "NetworkStateTracker";
    private final Context context;
    public Object state;

    public NetworkStateTracker(Context context) {
        this.context = context;
    }

    @SuppressWarnings("deprecation")
    public Object readNetworkState() {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public void setState(Object state) {
        this.state = state;
    }
}
