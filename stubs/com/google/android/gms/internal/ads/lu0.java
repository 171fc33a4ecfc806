// Stand-in for the Mobile Ads SDK's bundled ExoPlayer Util: a is the SDK level.
package com.google.android.gms.internal.ads;

import android.os.Build;

public final class lu0 {
    public static final int a = Build.VERSION.SDK_INT;
}
