/*
 * Supplies one boolean flag through a single shared INSTANCE, reading it again on every getFlag
 * call.
 */
package app.measurement;

import com.google.android.gms.internal.measurement.o8_2;
import com.google.android.gms.internal.measurement.q8_2;
import com.google.android.gms.internal.measurement.r8_2;

public final class ExperimentFlagTwo implements FlagSupplier {
    public static final ExperimentFlagTwo INSTANCE = new ExperimentFlagTwo();

    @Override
    public final Object getFlag() {
        ((q8_2) (r8_2) o8_2.H.get()).getClass();
        // Boxed back to a Boolean because getFlag returns Object.
        return ((Boolean) q8_2.a.a()).booleanValue();
    }
}
