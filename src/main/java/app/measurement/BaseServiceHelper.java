package app.measurement;

import app.measurement.a3_2;
import app.measurement.f2_2;
import app.measurement.f3_2;
import app.measurement.h2;
import app.measurement.i4_2;
import app.measurement.m4_2;
import app.measurement.t3_2;
import app.measurement.w4_2;

public abstract class BaseServiceHelper extends n0.k_2 {
    public BaseServiceHelper(f3_2 host) {
        super(host);
    }

    @Override
    public final void l() {
        a3_2 worker = ((f3_2) this.G).P;
        f3_2.f(worker);
        worker.l();
    }

    public final h2 getLogger() {
        f3_2 host = (f3_2) this.G;
        f3_2.c(host.Z);
        return host.Z;
    }

    public final t3_2 getMetaDataStore() {
        t3_2 store = ((f3_2) this.G).V;
        f3_2.c(store);
        return store;
    }

    public final i4_2 getAppMeasurement() {
        i4_2 measurement = ((f3_2) this.G).U;
        f3_2.c(measurement);
        return measurement;
    }

    public final w4_2 getEventMonitor() {
        w4_2 monitor = ((f3_2) this.G).Q;
        f3_2.c(monitor);
        return monitor;
    }

    public final f2_2 getAdapter() {
        return ((f3_2) this.G).p();
    }

    public final m4_2 getClock() {
        return ((f3_2) this.G).r();
    }
}
