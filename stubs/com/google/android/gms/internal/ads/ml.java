// Stand-in for the Mobile Ads rtb IAppOpenCallback AIDL interface (R8 name ml).
package com.google.android.gms.internal.ads;

public interface ml {
    void s(z5.e2_2 payload);
}
