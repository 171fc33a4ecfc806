// Stand-in for merged library statics (R8 class x11): S = the kotlinx CoroutineExceptionHandler
// context key.
package com.google.android.gms.internal.ads;

public final class x11 {
    public static final Object S = new Object();

    private x11() {
    }
}
