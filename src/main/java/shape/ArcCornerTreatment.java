/*
 * Builds a corner path scaled by interpolation times radius: with radius 10 and interpolation 0.5
 * the line ends at (5, 0), because sin 90° is 1 and sin 0° is 0.
 */
package shape;

import com.google.android.gms.internal.measurement.h4_2;

public final class ArcCornerTreatment extends h4_2 {
    @Override
    public final void b(float interpolation, float radius, ShapePath shapePath) {
        shapePath.reset(interpolation * radius, 180.0f, 90.0f);
        double size = (double) radius;
        double scale = (double) interpolation;
        shapePath.lineTo((float) (Math.sin(Math.toRadians(90.0f)) * size * scale), (float) (Math.sin(Math.toRadians(0.0f)) * size * scale));
    }
}
