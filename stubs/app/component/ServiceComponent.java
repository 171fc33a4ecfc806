// Stand-in for the Google Analytics measurement service-component base: context and log.
package app.component;

import android.content.Context;

import app.measurement.MeasurementLog;

public abstract class ServiceComponent {
    private final Context context;
    private final MeasurementLog storage = new MeasurementLog();

    protected ServiceComponent(Context context) {
        this.context = context;
    }

    public MeasurementLog getStorage() {
        return storage;
    }

    public Context getContext() {
        return context;
    }
}
