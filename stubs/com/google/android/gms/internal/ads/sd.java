// Stand-in for a Mobile Ads SDK config flag: a key with its default value.
package com.google.android.gms.internal.ads;

public final class sd {
    public final Object defaultValue;

    public sd(Object defaultValue) {
        this.defaultValue = defaultValue;
    }
}
