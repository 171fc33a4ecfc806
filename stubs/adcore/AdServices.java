// Stand-in for the Mobile Ads SDK service holder.
package adcore;

import adutil.IntentLauncher;

public final class AdServices {
    public static final AdServices instance = new AdServices();

    public final IntentLauncher intentLauncher = new IntentLauncher();

    private AdServices() {
    }
}
