// Stand-in for the Play Billing ProxyBillingActivity: the activity that would host the store's
// purchase screen. Billing is not rebuilt; it only holds the result receiver.
package com.android.billingclient.api;

import android.app.Activity;
import android.os.ResultReceiver;

public class ProxyBillingActivity extends Activity {
    public ResultReceiver b0;
}
