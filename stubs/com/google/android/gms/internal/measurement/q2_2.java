// Stand-in for a Google Analytics measurement config message (R8 name q2_2; type only).
package com.google.android.gms.internal.measurement;

public class q2_2 {
}
