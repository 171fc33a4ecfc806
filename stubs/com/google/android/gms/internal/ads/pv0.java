// Stand-in for an R8 leftover utility class (string concatenation; also the type of a null
// constructor marker).
package com.google.android.gms.internal.ads;

public final class pv0 {
    public static String k(String s, int i) {
        return s + i;
    }
}
