// Stand-in for ExoPlayer's NetworkTypeObserver display-info callback (kind 0; kind 1 for the Mobile
// Ads copy): a 5G display type overrides the reported network type.
package media;

import android.telephony.TelephonyCallback;
import android.telephony.TelephonyDisplayInfo;

import com.google.android.gms.internal.ads.rp0;

/**
 * Reports network type 10 when the display override is LTE Advanced Pro, NR NSA or NR Advanced,
 * and 5 otherwise, to the target that kind selects.
 */
public class TelephonyCallbackListener extends TelephonyCallback implements TelephonyCallback.DisplayInfoListener {
    private static final int NETWORK_TYPE_4G = 5;
    private static final int NETWORK_TYPE_5G_NSA = 10;

    private final int kind;
    private final Object target;

    public TelephonyCallbackListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onDisplayInfoChanged(TelephonyDisplayInfo info) {
        int override = info.getOverrideNetworkType();
        boolean nsa = override == TelephonyDisplayInfo.OVERRIDE_NETWORK_TYPE_LTE_ADVANCED_PRO
                || override == TelephonyDisplayInfo.OVERRIDE_NETWORK_TYPE_NR_NSA
                || override == TelephonyDisplayInfo.OVERRIDE_NETWORK_TYPE_NR_ADVANCED;
        int type = nsa ? NETWORK_TYPE_5G_NSA : NETWORK_TYPE_4G;
        if (kind == 0) {
            NetworkTypeMonitor.updateNetworkType(type, (NetworkTypeMonitor) target);
        } else {
            rp0.e(type, (rp0) target);
        }
    }
}
