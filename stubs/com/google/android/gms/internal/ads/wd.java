// Stand-in for the Mobile Ads SDK flag registry: the flags the code reads, all at their off
// defaults (no ad SDK runs).
package com.google.android.gms.internal.ads;

import android.content.Context;

public final class wd {
    public static final sd Q3 = new sd(Boolean.FALSE);
    public static final sd P3 = new sd(Boolean.FALSE);
    public static final sd H9 = new sd(Boolean.FALSE);
    public static final sd y8 = new sd(Boolean.FALSE);
    public static final sd z8 = new sd(Integer.valueOf(0));

    /** Loads the flags; the defaults stay. */
    public static void a(Context context) {
    }
}
