// Stand-in for the Google Analytics measurement flag keys.
package app.measurement;

public final class MeasurementFlags {
    public static final Object TRIGGER_NOTIFICATIONS = "measurement.trigger_notifications";
}
