// Stand-in for the Mobile Ads show callback of the app-open ad (R8 name d_2). No app-open ad is
// ever loaded, so it is never called.
package com.google.ads.mediation;

public class d_2 extends app.core.q_2 {
    public d_2(Object manager, Object splashCallback) {
    }
}
