// Stand-in for WorkManager's pre-N NetworkStateTracker (androidx.work; the files name it
// constraints.NetworkStateTracker): reads whether the device is connected from the
// ConnectivityManager; the state handed to it is not kept.
package constraints;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkStateTracker {
    public static final String TAG = "NetworkStateTracker";
    private final Context context;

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
    }
}
