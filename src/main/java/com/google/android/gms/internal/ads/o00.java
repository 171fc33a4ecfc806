/*
 * Returns the vo0 held in field b of the wrapped i00; d and a return the same value, and both
 * throw a NullPointerException when it is null.
 */
package com.google.android.gms.internal.ads;

public final class o00 implements ve1 {
    public final i00 a;

    public o00(i00 source) {
        this.a = source;
    }

    @Override
    public final Object d() {
        vo0 value = a.b;
        kotlin.jvm.internal.Intrinsics.checkNotNull(value);
        return value;
    }

    public final vo0 a() {
        vo0 value = a.b;
        kotlin.jvm.internal.Intrinsics.checkNotNull(value);
        return value;
    }
}
