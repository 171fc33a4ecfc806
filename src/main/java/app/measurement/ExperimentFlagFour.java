/*
 * Supplies one boolean flag through a single shared INSTANCE. The value is read again on every
 * getFlag call, with no cached copy kept here.
 */
package app.measurement;

import com.google.android.gms.internal.measurement.i8;
import com.google.android.gms.internal.measurement.k8_2;
import com.google.android.gms.internal.measurement.l8_2;

import java.util.List;

public final class ExperimentFlagFour implements FlagSupplier {
    public static final ExperimentFlagFour INSTANCE = new ExperimentFlagFour();

    @Override
    public final Object getFlag() {
        List list = ExperimentFlags.registry;
        ((k8_2) (l8_2) i8.H.get()).getClass();
        // The primitive is boxed back to a Boolean because getFlag returns Object. The getClass
        // call above only dereferences the fetched holder.
        return ((Boolean) k8_2.b.a()).booleanValue();
    }
}
