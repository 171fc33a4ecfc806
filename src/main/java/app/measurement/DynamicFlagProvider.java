/*
 * Singleton FlagSupplier that returns the current value of one boolean flag, boxed as an Object.
 */
package app.measurement;

import com.google.android.gms.internal.measurement.s8_2;
import com.google.android.gms.internal.measurement.t8_2;
import com.google.android.gms.internal.measurement.v8_2;

import app.measurement.FlagSupplier;
import app.measurement.ExperimentFlags;

import java.util.List;

public final class DynamicFlagProvider implements FlagSupplier {
    public static final DynamicFlagProvider INSTANCE = new DynamicFlagProvider();

    @Override
    public final Object getFlag() {
        // Reading this static field forces ExperimentFlags to be initialized before the flag value
        // is fetched; the local itself is never used.
        List ignored = ExperimentFlags.registry;
        ((v8_2) ((s8_2) t8_2.H.get())).getClass();
        return ((Boolean) v8_2.b.a()).booleanValue();
    }
}
