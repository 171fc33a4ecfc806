// Stand-in for an R8-merged class: instance side = Material's CornerTreatment (draws a shape
// corner into a ShapePath; the base draws nothing), static r = a not-null check.
package com.google.android.gms.internal.measurement;

import shape.ShapePath;

public class h4_2 {
    /** Draws the corner for the given interpolation and radius. */
    public void b(float interpolation, float radius, ShapePath shapePath) {
    }

    public static void r(Object reference) {
        if (reference == null) {
            throw new NullPointerException();
        }
    }
}
