/*
 * Abstract base that fixes the superclass constructor argument to 0.
 */
package com.google.android.gms.internal.ads;

public abstract class l11 extends gc.l_2 {
    public l11() {
        super(0);
    }
}
