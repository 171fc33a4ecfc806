// Stand-in for the Google Analytics measurement runtime (R8 name f3_2): holds its parts; nothing
// runs and nothing leaves the process.
package app.measurement;

public class MeasurementRuntime {
    public final MeasurementLog logger = new MeasurementLog();
    public final a3_2 P = new a3_2();
    public final MeasurementLog Z = logger;
    public final t3_2 V = new t3_2();
    public final i4_2 U = new i4_2();
    public final w4_2 Q = new w4_2();

    public void verifyState() {
    }

    /** Throws when a part is missing. */
    public static void ensureInitialized(Object part) {
        if (part == null) {
            throw new IllegalStateException("Component not created");
        }
    }

    public f2_2 p() {
        return null;
    }

    public m4_2 r() {
        return null;
    }
}
