// Stand-in for a Google Analytics measurement flag group (R8 name k8_2): every flag is off.
package com.google.android.gms.internal.measurement;

public final class k8_2 implements l8_2 {
    public static final MeasurementFlag b = new MeasurementFlag();
}
