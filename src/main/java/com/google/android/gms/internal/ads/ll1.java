/*
 * Callback pair: a receives an hm1 result, and e receives an ml1 failure.
 */
package com.google.android.gms.internal.ads;

public interface ll1 {
    void a(hm1 result);

    void e(ml1 failure);
}
