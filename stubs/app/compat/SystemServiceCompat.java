// Stand-in for AndroidX ContextCompat's API-23 calls (androidx.core.content.ContextCompat.Api23Impl;
// the files name it app.compat.SystemServiceCompat): system services looked up by class.
package app.compat;

import android.content.Context;

public final class SystemServiceCompat {
    public static <T> T getService(Context context, Class<T> serviceClass) {
        return context.getSystemService(serviceClass);
    }

    public static String getServiceName(Context context, Class<?> serviceClass) {
        return context.getSystemServiceName(serviceClass);
    }
}
