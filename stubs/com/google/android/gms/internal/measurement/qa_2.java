// Stand-in for a Google Analytics measurement flag-group supplier (R8 name qa_2).
package com.google.android.gms.internal.measurement;

import java.util.function.Supplier;

public final class qa_2 {
    public static final Supplier<Object> H = sa_2::new;
}
