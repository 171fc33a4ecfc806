// Stand-in for a Google Analytics measurement flag group (R8 name h9_2): every flag is off.
package com.google.android.gms.internal.measurement;

public final class h9_2 implements e9_2 {
    public static final MeasurementFlag a = new MeasurementFlag();
}
