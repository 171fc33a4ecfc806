// Stand-in for AndroidX ContextCompat.LegacyServiceMapHolder (the files name it
// app.compat.ServiceNames): system-service names by class for Android before 6.0; only the class
// the files look up is listed.
package app.compat;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import java.util.HashMap;

public final class ServiceNames {
    public static final HashMap<Class<?>, String> NAMES = new HashMap<>();

    static {
        NAMES.put(InputMethodManager.class, Context.INPUT_METHOD_SERVICE);
    }
}
