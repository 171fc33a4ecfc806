// Stand-in for the Play Billing service connection (R8 name p_2); never bound here.
package y2;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

public class p_2 implements ServiceConnection {
    public final Object G = new Object();
    public boolean H;
    public Object I;

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
    }
}
