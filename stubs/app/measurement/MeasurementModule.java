// Stand-in for a Google Analytics measurement module (type only).
package app.measurement;

public class MeasurementModule {
}
