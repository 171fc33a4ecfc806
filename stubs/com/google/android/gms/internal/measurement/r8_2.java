// Stand-in for a Google Analytics measurement flag group (R8 name r8_2).
package com.google.android.gms.internal.measurement;

public interface r8_2 {
}
