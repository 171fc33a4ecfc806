// Stand-in for the Mobile Ads settings client; settings are only kept here.
package app.adsruntime;

import android.os.RemoteException;

public final class AdsClient {
    public boolean appMuted;

    public void setAppMuted(boolean muted) throws RemoteException {
        appMuted = muted;
    }
}
