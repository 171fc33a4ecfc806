// Stand-in for a Mobile Ads SDK internal value (R8 name hm1; type only).
package com.google.android.gms.internal.ads;

public class hm1 {
}
