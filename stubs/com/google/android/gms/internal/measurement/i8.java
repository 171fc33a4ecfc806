// Stand-in for a Google Analytics measurement flag-group supplier (R8 name i8).
package com.google.android.gms.internal.measurement;

import java.util.function.Supplier;

public final class i8 {
    public static final Supplier<Object> H = k8_2::new;

    /** Flag initialiser; nothing to do. */
    public static void a() {
    }
}
