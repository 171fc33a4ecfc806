// Stand-in for the Mobile Ads SDK config: every flag answers its default value.
package client;

import com.google.android.gms.internal.ads.sd;

public final class AdsConfig {
    public static final AdsConfig instance = new AdsConfig();

    public final Flags flags = new Flags();

    private AdsConfig() {
    }

    public static final class Flags {
        public Object get(Object flag) {
            return ((sd) flag).defaultValue;
        }
    }
}
