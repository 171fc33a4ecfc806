/*
 * Shared FlagSupplier instance whose getFlag returns one boolean flag's current value as an
 * Object.
 */
package app.measurement;

import com.google.android.gms.internal.measurement.e9_2;
import com.google.android.gms.internal.measurement.f9_2;
import com.google.android.gms.internal.measurement.h9_2;

import app.measurement.FlagSupplier;
import app.measurement.ExperimentFlags;

import java.util.List;

public final class StaticFlagProvider implements FlagSupplier {
    public static final StaticFlagProvider INSTANCE = new StaticFlagProvider();

    @Override
    public final Object getFlag() {
        // The registry read only ensures ExperimentFlags is initialized first; the value is
        // discarded.
        List ignored = ExperimentFlags.registry;
        ((h9_2) ((e9_2) f9_2.H.get())).getClass();
        return ((Boolean) h9_2.a.a()).booleanValue();
    }
}
