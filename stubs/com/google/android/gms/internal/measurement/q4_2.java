// Stand-in for an R8-merged class: Play Billing ProductDetailsParams.Builder (H details, I offer
// token; I also holds a player listener elsewhere) and the billing log, which records nothing.
package com.google.android.gms.internal.measurement;

public class q4_2 {
    public Object H;
    public Object I;

    public q4_2(com.google.android.gms.internal.ads.pv0 unused) {
    }

    /** Billing log record; nothing is recorded or sent. */
    public void A(Object record) {
    }

    /** Billing log record; nothing is recorded or sent. */
    public void C(Object record) {
    }
}
