/*
 * Wraps an IBinder under the app-open callback descriptor; s writes its payload into the parcel
 * from Z via o9_2.c, then hands it to e3 with code 4.
 */
package com.google.android.gms.internal.ads;

import android.os.IBinder;
import android.os.Parcel;

public final class ll extends m9_2 implements ml {
    @Override
    public final void s(z5.e2_2 payload) {
        Parcel parcel = Z();
        o9_2.c(parcel, payload);
        e3(parcel, 4);
    }

    public ll(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.ads.internal.mediation.client.rtb.IAppOpenCallback", 0);
    }
}
