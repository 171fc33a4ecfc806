// Stand-in for a Google Analytics measurement flag-group supplier (R8 name f9_2).
package com.google.android.gms.internal.measurement;

import java.util.function.Supplier;

public final class f9_2 {
    public static final Supplier<Object> H = h9_2::new;
}
