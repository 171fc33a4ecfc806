// Stand-in for a Google Analytics measurement flag initialiser (R8 name x9_2); nothing to do.
package com.google.android.gms.internal.measurement;

public final class x9_2 {
    public static void a() {
    }
}
