/*
 * Supplies one boolean flag through a single shared INSTANCE. The value is read again on every
 * getFlag call, with no cached copy kept here.
 */
package app.measurement;

import com.google.android.gms.internal.measurement.qa_2;
import com.google.android.gms.internal.measurement.sa_2;
import com.google.android.gms.internal.measurement.ta_2;

import java.util.List;

public final class ExperimentFlagThree implements FlagSupplier {
    public static final ExperimentFlagThree INSTANCE = new ExperimentFlagThree();

    @Override
    public final Object getFlag() {
        List list = ExperimentFlags.registry;
        ((sa_2) (ta_2) qa_2.H.get()).getClass();
        // The primitive is boxed back to a Boolean because getFlag returns Object. The getClass
        // call above only dereferences the fetched holder.
        return ((Boolean) sa_2.a.a()).booleanValue();
    }
}
