// Stand-in for the Mobile Ads AdLoadCallback (R8 name u5.a_2).
package app.adcallbacks;

import app.adload.LoadError;

public abstract class LoadCallback {
    public abstract void onAdFailedToLoad(LoadError error);

    public abstract void onAdLoaded(Object ad);
}
