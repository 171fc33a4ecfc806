// Stand-in for a library's in-process broadcast fan-out (the files name it
// localbroadcast.LocalBroadcasts): DispatchReceiver kind 10 hands a broadcast to each receiver whose
// filter has its action.
package localbroadcast;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;

import java.util.HashMap;

public class LocalBroadcasts {
    public final HashMap<BroadcastReceiver, IntentFilter> receiverFilters = new HashMap<>();
}
