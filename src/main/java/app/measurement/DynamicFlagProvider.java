package app.measurement;

import com.google.android.gms.internal.measurement.s8_2;
import com.google.android.gms.internal.measurement.t8_2;
import com.google.android.gms.internal.measurement.v8_2;

import app.measurement.c2_2;
import app.measurement.u_2;

import java.util.List;

public final class DynamicFlagProvider implements c2_2 {
    public static final DynamicFlagProvider INSTANCE = new DynamicFlagProvider();

    @Override
    public final Object a() {
        List ignored = u_2.a;
        ((v8_2) ((s8_2) t8_2.H.get())).getClass();
        return ((Boolean) v8_2.b.a()).booleanValue();
    }
}
