// Stand-in for AndroidX ViewCompat's API-17 calls (androidx.core.view.ViewCompat.Api17Impl; the
// files name it viewcompat.ViewDirections and p0.g0_2): layout direction and relative padding.
package viewcompat;

import android.view.View;

public final class ViewDirections {
    public static int getLayoutDirection(View view) {
        return view.getLayoutDirection();
    }

    public static int getPaddingStart(View view) {
        return view.getPaddingStart();
    }

    public static int getPaddingEnd(View view) {
        return view.getPaddingEnd();
    }

    public static void setPaddingRelative(View view, int start, int top, int end, int bottom) {
        view.setPaddingRelative(start, top, end, bottom);
    }
}
