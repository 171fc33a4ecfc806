// Stand-in for a Google Analytics measurement flag value: every flag is off.
package com.google.android.gms.internal.measurement;

public final class MeasurementFlag {
    public Object a() {
        return Boolean.FALSE;
    }
}
