// Stand-in for the Play Billing internal immutable list (copyOf).
package com.google.android.gms.internal.play_billing;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

public final class e_2 {
    public static List x(Collection c) {
        return Collections.unmodifiableList(new ArrayList(c));
    }
}
