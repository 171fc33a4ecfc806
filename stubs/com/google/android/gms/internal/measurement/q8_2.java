// Stand-in for a Google Analytics measurement flag group (R8 name q8_2): every flag is off.
package com.google.android.gms.internal.measurement;

public final class q8_2 implements r8_2 {
    public static final MeasurementFlag a = new MeasurementFlag();
}
