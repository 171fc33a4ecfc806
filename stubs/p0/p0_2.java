// Stand-in for the API-26 picture-in-picture calls that R8 outlined (androidx.core.view package,
// named p0.p0_2 by the files): PictureInPictureParams building.
package p0;

import android.app.PictureInPictureParams;
import android.util.Rational;

public final class p0_2 {
    /** The outlined API-level guard; nothing to do on API 26 and later. */
    public static void i() {
    }

    public static PictureInPictureParams.Builder e() {
        return new PictureInPictureParams.Builder();
    }

    public static PictureInPictureParams.Builder l(PictureInPictureParams.Builder builder, Rational aspectRatio) {
        return builder.setAspectRatio(aspectRatio);
    }
}
