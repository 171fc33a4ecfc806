// Stand-in for the Mobile Ads SDK FutureCallback: k = success, w = failure.
package com.google.android.gms.internal.ads;

public interface zz0 {
    void k(Object result);

    void w(Throwable t);
}
