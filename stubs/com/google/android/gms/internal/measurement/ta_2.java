// Stand-in for a Google Analytics measurement flag group (R8 name ta_2).
package com.google.android.gms.internal.measurement;

public interface ta_2 {
}
