// Stand-in for the Google Analytics measurement Handler (R8 name p0_2).
package com.google.android.gms.internal.measurement;

import android.os.Handler;
import android.os.Looper;

public class p0_2 extends Handler {
    public p0_2(Looper looper) {
        super(looper);
    }
}
