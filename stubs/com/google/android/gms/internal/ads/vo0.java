// Stand-in for a Mobile Ads SDK internal value (R8 name vo0; type only).
package com.google.android.gms.internal.ads;

public class vo0 {
}
