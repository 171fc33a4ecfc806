// Stand-in for AndroidX ViewCompat (androidx.core.view; the files name it viewcompat.ViewCompatTags,
// app.view.ViewCompatTags, app.view.ViewInsets and p0.z0_2/p0.l0_2): the static view map the
// callers read to load the class, elevation, and the window insets controller of a view.
package viewcompat;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;
import android.view.Window;

import java.util.WeakHashMap;

import app.view.InsetsController;

public final class ViewCompatTags {
    public static final WeakHashMap<View, Object> viewMap = new WeakHashMap<>();

    public static void setElevation(View view, float elevation) {
        view.setElevation(elevation);
    }

    public static float getElevation(View view) {
        return view.getElevation();
    }

    /** The controller of the window the view is in, or null when it is in none. */
    public static InsetsController getController(View view) {
        Context context = view.getContext();
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                Window window = ((Activity) context).getWindow();
                return window == null ? null : new InsetsController(window, view);
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
