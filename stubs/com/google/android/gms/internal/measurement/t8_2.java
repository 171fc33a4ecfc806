// Stand-in for a Google Analytics measurement flag-group supplier (R8 name t8_2).
package com.google.android.gms.internal.measurement;

import java.util.function.Supplier;

public final class t8_2 {
    public static final Supplier<Object> H = v8_2::new;
}
