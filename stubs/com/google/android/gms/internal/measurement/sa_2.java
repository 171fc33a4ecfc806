// Stand-in for a Google Analytics measurement flag group (R8 name sa_2): every flag is off.
package com.google.android.gms.internal.measurement;

public final class sa_2 implements ta_2 {
    public static final MeasurementFlag a = new MeasurementFlag();
    public static final MeasurementFlag c = new MeasurementFlag();
}
