/*
 * Gives measurement components typed access to the shared MeasurementRuntime that the superclass
 * stores in G. Most getters pass the component through MeasurementRuntime.ensureInitialized before
 * returning it, so a subclass gets the check without repeating it. The adapter and clock instead
 * come from the runtime's p() and r() methods.
 */
package app.measurement;

import app.measurement.a3_2;
import app.measurement.f2_2;
import app.measurement.MeasurementRuntime;
import app.measurement.MeasurementLog;
import app.measurement.i4_2;
import app.measurement.m4_2;
import app.measurement.t3_2;
import app.measurement.w4_2;

public abstract class BaseServiceHelper extends n0.k_2 {
    public BaseServiceHelper(MeasurementRuntime host) {
        super(host);
    }

    @Override
    public final void l() {
        // l() checks the runtime's a3_2 worker and then hands the call on to that worker's own
        // l(), so the check always runs before the delegated work.
        a3_2 worker = ((MeasurementRuntime) this.G).P;
        MeasurementRuntime.ensureInitialized(worker);
        worker.l();
    }

    public final MeasurementLog getLogger() {
        MeasurementRuntime host = (MeasurementRuntime) this.G;
        MeasurementRuntime.ensureInitialized(host.Z);
        return host.Z;
    }

    public final t3_2 getMetaDataStore() {
        t3_2 store = ((MeasurementRuntime) this.G).V;
        MeasurementRuntime.ensureInitialized(store);
        return store;
    }

    public final i4_2 getAppMeasurement() {
        i4_2 measurement = ((MeasurementRuntime) this.G).U;
        MeasurementRuntime.ensureInitialized(measurement);
        return measurement;
    }

    public final w4_2 getEventMonitor() {
        w4_2 monitor = ((MeasurementRuntime) this.G).Q;
        MeasurementRuntime.ensureInitialized(monitor);
        return monitor;
    }

    public final f2_2 getAdapter() {
        return ((MeasurementRuntime) this.G).p();
    }

    public final m4_2 getClock() {
        return ((MeasurementRuntime) this.G).r();
    }
}
