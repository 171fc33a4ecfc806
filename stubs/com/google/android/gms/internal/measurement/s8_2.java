// Stand-in for a Google Analytics measurement flag group (R8 name s8_2).
package com.google.android.gms.internal.measurement;

public interface s8_2 {
}
