// Stand-in for the Crashlytics rollout-assignment JSON encoder: writes a RolloutEntry's fields
// under the names RolloutParser reads back.
package app.rollout;

import java.io.IOException;

import r9.b_2;
import r9.c_2;
import r9.d_2;

public final class RolloutEncoder implements c_2 {
    public static final RolloutEncoder INSTANCE = new RolloutEncoder();

    private RolloutEncoder() {
    }

    @Override
    public void a(Object value, Object context) throws IOException {
        if (value instanceof RolloutEntry) {
            RolloutEntry entry = (RolloutEntry) value;
            d_2 out = (d_2) context;
            out.a(new b_2("rolloutId"), entry.rolloutId);
            out.a(new b_2("parameterKey"), entry.parameterKey);
            out.a(new b_2("parameterValue"), entry.parameterValue);
            out.a(new b_2("variantId"), entry.variantId);
            out.c(new b_2("templateVersion"), entry.templateVersion);
        }
    }
}
