// Stand-in for a Google Analytics measurement flag-group supplier (R8 name o8_2).
package com.google.android.gms.internal.measurement;

import java.util.function.Supplier;

public final class o8_2 {
    public static final Supplier<Object> H = q8_2::new;
}
