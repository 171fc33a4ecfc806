// Stand-in for a Mobile Ads SDK internal provider interface (R8 name ve1).
package com.google.android.gms.internal.ads;

public interface ve1 {
    Object d();
}
