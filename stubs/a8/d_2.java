// Stand-in for Material RippleUtils (the app's files name it a8.d_2): the colour a ripple is
// drawn in.
package a8;

import android.content.res.ColorStateList;

public final class d_2 {
    /** The ripple colours to use; none gives a clear ripple. */
    public static ColorStateList b(ColorStateList rippleColor) {
        return rippleColor != null ? rippleColor : ColorStateList.valueOf(0);
    }
}
