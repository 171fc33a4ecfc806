// Stand-in for merged library statics (R8 class x11): S = the kotlinx CoroutineExceptionHandler
// context key; x = ExoPlayer's default choice of what to exclude after a load error (another
// location for 5 minutes if one is left, else another track for 60 seconds, else nothing).
package com.google.android.gms.internal.ads;

import fallback.FallbackChoice;
import loading.LoadFailureInfo;
import overlay.OverlayBounds;

public final class x11 {
    public static final Object S = new Object();

    public static FallbackChoice x(OverlayBounds options, LoadFailureInfo info) {
        if (options.numberOfLocations - options.numberOfExcludedLocations > 1) {
            return new FallbackChoice(1, 300000L);
        }
        if (options.numberOfTracks - options.numberOfExcludedTracks > 1) {
            return new FallbackChoice(2, 60000L);
        }
        return null;
    }
}
