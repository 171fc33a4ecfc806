// Stand-in for a Google Analytics measurement flag group (R8 name e9_2).
package com.google.android.gms.internal.measurement;

public interface e9_2 {
}
