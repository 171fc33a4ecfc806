// Stand-in for a Google Analytics measurement flag group (R8 name l8_2).
package com.google.android.gms.internal.measurement;

public interface l8_2 {
}
